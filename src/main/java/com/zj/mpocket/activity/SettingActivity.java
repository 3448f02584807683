/*
 * Shows the merchant settings screen and stores its choices in the "user_info_gd_pu" preferences:
 * push notifications, spoken announcements, cache clearing, the update check, and links to other
 * screens. initView reads the stored flags and the cache size into the views, and onClick handles
 * each row through one switch on the view id. The notification switch shows as on only when
 * notifications are enabled and push registration has happened, and the announcement row is
 * visible only while that switch is on. The update check may first ask for storage permission and
 * then continues in onRequestPermissionsResult.
 */
package com.zj.mpocket.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.merchant.SessionManager;
import com.zj.mpocket.storage.AvatarStore;
import com.zj.mpocket.utils.ActivityHelper;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.UpdateChecker;
import com.zj.mpocket.view.CommonDialog;

import java.io.File;

@Deprecated
public class SettingActivity extends BaseActivity {
    /**
     * Runs the version check, either straight from the version row or once storage permission is
     * granted.
     */
    UpdateChecker storageHelper;
    /**
     * Holds the avatar bytes that count toward the shown cache size and are deleted when the cache
     * is cleared.
     */
    AvatarStore cacheStore;

    @BindView(R.id.sw_tts)
    ImageView swTTS;
    @BindView(R.id.sw_notice)
    ImageView swNotice;
    @BindView(R.id.tvVersionName)
    TextView tvVersionName;
    @BindView(R.id.rlly_setting_tts)
    RelativeLayout rllyTTS;
    @BindView(R.id.driveText)
    TextView driveText;
    @BindView(R.id.tv_version)
    TextView version;
    @BindView(R.id.tv_file_size)
    TextView fileSize;

    /**
     * Whether push registration has happened; read from and written to "xg_register_result".
     */
    boolean xgRegistered;
    /**
     * Absolute path of the app's own cache directory from StorageUtils; both the cache size and
     * cache clearing use it.
     */
    String cachePath;
    private BluetoothAdapter bluetoothAdapter = null;
    /**
     * Request code for the storage permission request; onStoragePermissionResult ignores results
     * with any other code.
     */
    private static int permissionRequestCode = 1;


    @Override
    protected int getTitleRes() {
        return R.string.setting;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initView() {
        cachePath = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "koudai/cache").getAbsolutePath();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Context.MODE_PRIVATE and the literal 0 passed elsewhere are the same value, so every
        // read here uses the same preferences file.
        xgRegistered = SharedPrefsUtil.getBoolean2(this, "user_info_gd_pu", Context.MODE_PRIVATE,
                "xg_register_result", false);
        boolean notification = SharedPrefsUtil.getBoolean2(this, "user_info_gd_pu",
                0, "is_notification", true);
        // Example: is_notification true but xg_register_result false shows the switch as off and
        // hides the announcement row.
        swNotice.setSelected(notification && xgRegistered);
        boolean tts = SharedPrefsUtil.getBoolean2(this, "user_info_gd_pu", Context.MODE_PRIVATE,
                "is_tts", true);
        swTTS.setSelected(tts);
        rllyTTS.setVisibility(notification && xgRegistered ? View.VISIBLE : View.GONE);

        tvVersionName.setText("当前版本" + CommonUtil.getVersionName(this));
        version.setText(CommonUtil.getVersionName(this));
        cacheStore = new AvatarStore(this);
        // true adds the stored avatar's size to the cache directory's size.
        updateCacheSize(cachePath, fileSize, true);
        storageHelper = new UpdateChecker(this, false, true);
    }


    @OnClick({R.id.sw_notice, R.id.sw_tts, R.id.rlly_setting_psw, R.id.rlly_setting_problem, R.id.rlly_setting_about,
            R.id.rlly_setting_login_out, R.id.rlly_clear_cache, R.id.rlly_check_version, R.id.printRel, R.id.rlly_authority})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sw_notice:
                // Turning the switch on before any registration also sets a push alias from the
                // stored "ids" value and records the registration, so later toggles only change
                // the stored flag.
                if (!swNotice.isSelected()) {
                    if (!xgRegistered) {
                        JPushInterface.setAlias(this, 0,
                                SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE,
                                        "ids", ""));
                        xgRegistered = true;
                        SharedPrefsUtil.putBoolean2(this, "user_info_gd_pu", Context.MODE_PRIVATE,
                                "xg_register_result", xgRegistered);
                        setNotificationEnabled(true);
                    } else {
                        setNotificationEnabled(true);
                    }
                } else {
                    setNotificationEnabled(false);
                }
                break;
            case R.id.sw_tts:
                // Flips and saves the announcement flag; initView reads the saved value back on
                // the next visit.
                swTTS.setSelected(!swTTS.isSelected());
                SharedPrefsUtil.putBoolean2(this, "user_info_gd_pu", Context.MODE_PRIVATE,
                        "is_tts", swTTS.isSelected());
                break;
            case R.id.rlly_setting_psw:
                String permission = SharedPrefsUtil.getString2(this, "user_info_gd_pu",
                        0, "permission", "");
                // Opens only when the stored permission list has the entry "M15"; otherwise the
                // click does nothing. The empty default grants no access.
                SessionManager session = new SessionManager();
                session.setPermissions(permission);
                if (session.hasPermission("M15")) {
                    startActivity(new Intent(this, ModifyPwdActivity.class));
                }
                break;
            case R.id.rlly_setting_problem:
                startActivity(new Intent(this, QuestionsActivity.class));
                break;
            case R.id.rlly_setting_about:
                startActivity(WebViewActivity.createIntent(this,
                        "http://www.merchant-app.example/WxO2O/merchant/faq/about_us.html", true, false));
                break;
            case R.id.rlly_setting_login_out:
                new SessionManager().confirmLogout((Context) this);
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(10001);
                break;
            case R.id.rlly_clear_cache:
                CommonDialog.createTwoButtonDialog(this, "确定", "取消", "是否确定清除缓存？", "清除缓存", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After confirmation the cache directory and the stored avatar are
                        // deleted, and 500 ms later the size is recomputed from the directory
                        // alone, without adding the avatar.
                        File file = new File(cachePath);
                        CommonUtil.deleteFile(file);
                        cacheStore.deleteAvatar();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                updateCacheSize(cachePath, fileSize, false);
                            }
                        }, 500);
                    }
                }).show();
                break;
            case R.id.rlly_check_version:
                // 仅首次点击时申请存储权限，授权后再检查更新
                boolean isFirstClick = SharedPrefsUtil.getBoolean2(this,
                        "user_info_gd_pu", Context.MODE_PRIVATE, "is_first_click", true);
                // is_first_click is cleared before the request, so later taps do nothing unless a
                // denial sets it back to true. If permission is already granted, the check runs
                // now and the flag stays false.
                if (isFirstClick) {
                    SharedPrefsUtil.putBoolean2(this, "user_info_gd_pu",
                            0, "is_first_click", false);
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                permissionRequestCode);
                    } else {
                        storageHelper.checkUpdate();
                    }
                }
                break;
            case R.id.printRel:
                startActivity(new Intent(this, BlueDriveActivity.class));
                break;
            case R.id.rlly_authority:
                new ActivityHelper(this).openPermissionSettings();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every permission result is passed on to onStoragePermissionResult, which checks the
        // request code itself.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        onStoragePermissionResult(requestCode, grantResults);
    }

    private void onStoragePermissionResult(int requestCode, int[] grantResults) {
        // grantResults is empty when the request was interrupted, so its length is checked before
        // reading it. Only a grant for this request code runs the update check; otherwise the
        // next tap asks again.
        if (requestCode == permissionRequestCode && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            storageHelper.checkUpdate();
        } else if (requestCode == permissionRequestCode) {
            SharedPrefsUtil.putBoolean2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "is_first_click", true);
        }
    }

    /**
     * Shows the size of filePath, plus the avatar when showAvatarSize is true, with an "M" suffix.
     * The formatted text is parsed as a Double, so a text of "1.50" would show as "1.5M". Any
     * exception, such as text that is not a number, is printed and leaves the view unchanged.
     */
    public void updateCacheSize(String filePath, TextView textView, boolean showAvatarSize) {
        File file = new File(filePath);
        try {
            long fileSizes = CommonUtil.getFileSizes(file);
            if (showAvatarSize) {
                byte[] data = cacheStore.loadAvatar();
                if (null != data) {
                    fileSizes += data.length;
                }
            }
            Double fileSize = Double.valueOf(CommonUtil.formetFileSize(fileSizes, 2));
            textView.setText(fileSize + "M");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the notification flag and shows or hides the announcement row to match it, keeping the
     * two in step.
     */
    private void setNotificationEnabled(boolean enabled) {
        swNotice.setSelected(enabled);
        SharedPrefsUtil.putBoolean2(this, "user_info_gd_pu", Context.MODE_PRIVATE,
                "is_notification", swNotice.isSelected());
        rllyTTS.setVisibility(swNotice.isSelected() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String savedBlue = SharedPrefsUtil.getString2(this,"user_info_gd_pu",
                0, "blue_name_connct_save", null);
        // With a saved printer name, the label is set only while Bluetooth is enabled; when
        // Bluetooth is off, the previous text stays. With no saved name, the label is cleared.
        if (savedBlue != null) {
            if (bluetoothAdapter.isEnabled()) {
                driveText.setText("已连接："+savedBlue);
            }
        }else{
            driveText.setText("");
        }
    }
}
