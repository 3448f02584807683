/*
 * Runs the settings screen. initView reads stored flags from the "user_info_gd_pu" preferences and
 * the system notification state. It uses them to set up the notification toggle, the
 * voice-broadcast row, the version text and the cache size. One onClick method handles the bound
 * rows by view id and writes the notification, voice and update-check choices back under
 * is_notification, is_tts and is_first_click. Results from outside come back through callbacks:
 * the system app-settings screen through onActivityResult with request code 0, and the storage
 * permission prompt through onRequestPermissionsResult with code 1. onResume refreshes the
 * connected Bluetooth device label each time the screen returns.
 */
package com.zj.mpocket.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.zj.mpocket.R;
import com.zj.mpocket.storage.AvatarStore;
import com.zj.mpocket.activity.closeaccount.CloseDetailActivity;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.merchant.SessionManager;
import com.zj.mpocket.utils.ActivityHelper;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.UpdateChecker;
import com.zj.mpocket.view.CommonDialog;

import io.rong.pushperm.PushPermissionChecker;
import io.rong.pushperm.ResultCallback;

import java.io.File;

/**
 * 设置页面
 *
 */
public class NewSettingActivity extends BaseActivity {
    @BindView(R.id.rl_bro)
    RelativeLayout rlVoice;
    @BindView(R.id.checkbox_toggle)
    ImageView noti;
    /**
     * Absolute path of the app's own cache directory under "koudai/cache". It is set in initView
     * and used both for showing the size and for clearing.
     */
    String cachePath;
    @BindView(R.id.tv_version)
    TextView tvVersionName;
    @BindView(R.id.tv_file_size)
    TextView tvFileSize;
    UpdateChecker versionUpdater;
    ActivityHelper activityHelper;
    /**
     * Mirrors the stored xg_register_result flag. It is set to true when notifications are
     * switched back on through the system settings screen.
     */
    boolean xgRegistered;
    /**
     * Source of the stored avatar bytes, which are counted in the cache size and deleted along
     * with the cache.
     */
    AvatarStore cacheManager;
    BluetoothAdapter bluetoothAdapter;
    @BindView(R.id.driveText)
    TextView driveText;
    @BindView(R.id.checkbox_voice_toggle)
    CheckBox voiceNoti;
    /**
     * Request code for the storage permission prompt. Its value, 1, must match case 1 in
     * onRequestPermissionsResult.
     */
    private static int storagePermissionRequest = 1;
    /**
     * System notification state as read in initView. It is not refreshed later; onClick and
     * onActivityResult query the system again instead.
     */
    boolean notificationsEnabled;
    @BindView(R.id.rl_close_account)
    RelativeLayout rl_close_account;

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_new;
    }

    @Override
    protected int getTitleRes() {
        return R.string.system_setting;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initView() {
        LogUtil.log("来到 系统设置 界面");

        // The close-account row is shown only for stored role 1. Any other role, or no stored role
        // (-1), keeps the layout's own visibility.
        int role = SharedPrefsUtil.getInt2(NewSettingActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "role", -1);
        if (role == 1) {
            rl_close_account.setVisibility(View.VISIBLE);
        }
        NotificationManagerCompat notificationCompat = NotificationManagerCompat.from(this.getApplicationContext());
        notificationsEnabled = notificationCompat.areNotificationsEnabled();

        activityHelper = new ActivityHelper(this);
        cachePath = StorageUtils.getOwnCacheDirectory(getApplicationContext(),
                "koudai/cache").getAbsolutePath();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean isNotificationOn = SharedPrefsUtil.getBoolean2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "is_notification", true);
        xgRegistered = SharedPrefsUtil.getBoolean2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "xg_register_result", false);
        boolean isTtsOn = SharedPrefsUtil.getBoolean2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "is_tts", true);
        // The toggle is selected only when the system allows notifications and the stored
        // is_notification flag (default true) is on. For example, system on but flag false leaves
        // it unselected, and isSelected then hides the voice row.
        noti.setSelected(notificationsEnabled&&isNotificationOn);
        rlVoice.setVisibility(noti.isSelected() ? View.VISIBLE : View.GONE);
        /**播报默认开启*/
        voiceNoti.setChecked(isTtsOn);

        /**设置当前版本名称*/
        tvVersionName.setText(CommonUtil.getVersionName(this));

        cacheManager = new AvatarStore(this);

        // The first size shown includes the stored avatar bytes.
        updateFileSize(cachePath, tvFileSize, true);

        // The checker is created here but runs only from the version row, once storage permission
        // is settled.
        versionUpdater = new UpdateChecker(NewSettingActivity.this, false, true);
    }

    /**
     * Shows the size CommonUtil.getFileSizes reports for path. When includeAvatar is true and an
     * avatar is stored, the avatar's byte length is added. For example, 3,000,000 bytes in the
     * directory plus a 20,000-byte avatar give 3,020,000, which is then formatted by
     * CommonUtil.formetFileSize with 2 as its second argument and shown with an "M" suffix. A null
     * avatar adds nothing. Any exception is printed and leaves the label's previous text.
     */
    public void updateFileSize(String path, TextView sizeView, boolean includeAvatar) {
        File file = new File(path);
        try {
            long size = CommonUtil.getFileSizes(file);
            if (includeAvatar) {
                byte[] avatarCache = cacheManager.loadAvatar();
                if (avatarCache != null) {
                    size += avatarCache.length;
                }
            }
            sizeView.setText(Double.valueOf(CommonUtil.formetFileSize(size, 2)) + "M");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.rl_print, R.id.rl_version, R.id.rl_cache, R.id.btn_logout, R.id.checkbox_toggle, R.id
            .checkbox_voice_toggle, R.id.tv_push_size,R.id.rl_close_account, R.id.rl_bro})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.checkbox_toggle:
                // Turning on needs system permission first. If the system has notifications off,
                // the app's details screen opens with request code 0 and the toggle stays
                // unselected until onActivityResult re-reads the system state. Otherwise only the
                // stored flag and the UI change.
                if (!noti.isSelected()) {
                    NotificationManagerCompat notification = NotificationManagerCompat.from(this.getApplicationContext());
                    if (!notification.areNotificationsEnabled()) {
                        //提示说开了后再来操作
                        Intent i = new Intent();
                        i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        i.setData(Uri.fromParts("package", this.getApplicationContext().getPackageName(), null));
                        this.startActivityForResult(i, 0);
                    }else {
                        SharedPrefsUtil.putBoolean2(this, "user_info_gd_pu", MODE_PRIVATE, "is_notification", true);
                        noti.setSelected(true);
                        rlVoice.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Turning off only writes is_notification false and hides the voice row; the
                    // system setting is left as it is.
                    SharedPrefsUtil.putBoolean2(this, "user_info_gd_pu", MODE_PRIVATE, "is_notification", false);
                    noti.setSelected(false);
                    rlVoice.setVisibility(View.GONE);
                }
                break;
            case R.id.checkbox_voice_toggle:
                // A CheckBox flips its checked state before the click listener runs, so isChecked
                // here is the new value being saved.
                SharedPrefsUtil.putBoolean2(this, "user_info_gd_pu", MODE_PRIVATE, "is_tts", voiceNoti.isChecked());
                break;
            case R.id.rl_print:
                startActivity(new Intent(this, BlueDriveActivity.class));
                break;
            case R.id.rl_version:
                // The update check runs only while "is_first_click" is true. The flag is cleared
                // before the permission request and set again by the check's answer or a denial.
                boolean isFirstClick = SharedPrefsUtil.getBoolean2(this, "user_info_gd_pu", Context.MODE_PRIVATE,
                        "is_first_click", true);
                if (isFirstClick) {
                    SharedPrefsUtil.putBoolean2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "is_first_click", false);
                    // Only WRITE_EXTERNAL_STORAGE is checked. Without it, the prompt's answer
                    // comes back in onRequestPermissionsResult under storagePermissionRequest.
                    // With it, the check starts at once.
                    int hasWriteContactsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission
                            .WRITE_EXTERNAL_STORAGE);
                    if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(NewSettingActivity.this, new String[]{Manifest.permission
                                        .WRITE_EXTERNAL_STORAGE},
                                storagePermissionRequest);
                    } else {
                        versionUpdater.checkUpdate();
                    }
                }
                break;
            case R.id.rl_cache:
                // Clearing runs only from the confirm button of this two-button dialog.
                CommonDialog.createTwoButtonDialog(NewSettingActivity.this, "确定", "取消", "是否确定清除缓存？",
                        "清除缓存", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removes both the cache directory and the stored avatar. The
                                // label is recomputed 500 ms later with includeAvatar false, since
                                // the avatar has just been deleted. The Handler is created on the
                                // UI thread, so the recount also runs there.
                                CommonUtil.deleteFile(new File(cachePath));
                                cacheManager.deleteAvatar();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateFileSize(cachePath, tvFileSize, false);
                                    }
                                }, 500);

                            }
                        }).show();
                break;
            case R.id.rl_close_account:
                // Only the positive button opens CloseDetailActivity. The negative button has no
                // listener and just closes the dialog.
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setMessage(R.string.setting_close_des);
                alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(NewSettingActivity.this, CloseDetailActivity.class));
                    }
                });
                alert.setNegativeButton("取消", null);
                alert.create().show();
                break;
            case R.id.tv_push_size:
                // pushCleanSucceeded is only ever set to true, in onBeforeShowDialog. Once the
                // checker has reached a dialog in this activity instance, later failures show no
                // toast.
                PushPermissionChecker.checkAndShowDialog(this, new ResultCallback() {
                    @Override
                    public boolean onBeforeShowDialog(String s) {
                        pushCleanSucceeded = true;
                        return false;
                    }

                    @Override
                    public void onFailed(String s, FailedType failedType) {
                        LogUtil.log("onFailed~~"+s+"~~"+failedType);
                        //【Failed】无需清理: NO_CLEAN
                        if (!pushCleanSucceeded&&s.equals("no_clean") && FailedType.NO_SUPPORT == failedType) {
                            CommonUtil.showToastMessage(NewSettingActivity.this, "您的手机暂不需要设置");
                        }
                    }

                    @Override
                    public void onAlreadyOpened(String s) {

                    }

                    @Override
                    public void onGoToSetting(String s) {

                    }
                });
                break;
            case R.id.btn_logout:
                SessionManager sessionManager = new SessionManager();
                sessionManager.confirmLogout(this);
                // Runs right after confirmLogout returns and cancels the notification posted under
                // id 10001.
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(10001);
                break;
        }
    }

    /**
     * Shared with the anonymous push-permission callback in onClick. It starts false for each new
     * activity instance.
     */
    boolean pushCleanSucceeded = false;

    @Override
    protected void onResume() {
        super.onResume();

        String connectDrive = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE,
                "blue_name_connct_save", null);
        // With a saved device name, the label shows it only while Bluetooth is enabled; if
        // Bluetooth is off, the previous text stays. With no saved name, the label is cleared.
        if (connectDrive != null) {
            //判断蓝牙是否启用
            if (bluetoothAdapter.isEnabled()) {
                driveText.setText("已连接：" + connectDrive);
            }
        } else {
            driveText.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==0){//开启或者关闭了系统的通知
            // The result code is not consulted. The system state is re-read after returning from
            // the settings screen, whatever the user did there.
            NotificationManagerCompat notification = NotificationManagerCompat.from(this.getApplicationContext());
            boolean enable = notification.areNotificationsEnabled();
            noti.setSelected(enable);
            rlVoice.setVisibility(noti.isSelected() ? View.VISIBLE : View.GONE);
            if (noti.isSelected()) {//关了再开
                // Re-enabling sets the stored ids string (empty if none) as the JPush alias with
                // sequence 0. It then records xg_register_result and is_notification as true.
                String ids = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", "");
                JPushInterface.setAlias(this,0,ids);
                xgRegistered = true;
                SharedPrefsUtil.putBoolean2(this,"user_info_gd_pu", Context.MODE_PRIVATE,"xg_register_result",xgRegistered);
                SharedPrefsUtil.putBoolean2(this, "user_info_gd_pu", MODE_PRIVATE, "is_notification", true);

                rlVoice.setVisibility(View.VISIBLE);
            } else {//从开到关
                SharedPrefsUtil.putBoolean2(this, "user_info_gd_pu", MODE_PRIVATE, "is_notification", false);
                rlVoice.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Case 1 is the storage request: a grant starts the update check and a denial shows a
        // toast and lets the next tap ask again. Code 10 sets the notification toggle and its stored flag from the first grant
        // result.
        switch (requestCode) {
            case 1:
                if (requestCode == storagePermissionRequest) {
                    // An empty grantResults array counts as a denial.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        versionUpdater.checkUpdate();
                    } else {
                        SharedPrefsUtil.putBoolean2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "is_first_click", true);
                        showToast("权限被拒绝了,将影响应用的正常使用");
                    }
                }
                break;
            case 10:
                // A grant selects the toggle without touching the voice row. A denial also hides
                // that row and shows the same toast as the storage case.
                if(grantResults.length>0&&grantResults[0] ==PackageManager.PERMISSION_GRANTED){
                    noti.setSelected(true);
                    SharedPrefsUtil.putBoolean2(this, "user_info_gd_pu", MODE_PRIVATE, "is_notification", true);
                }else{
                    noti.setSelected(false);
                    SharedPrefsUtil.putBoolean2(this, "user_info_gd_pu", MODE_PRIVATE, "is_notification", false);
                    rlVoice.setVisibility(View.GONE);
                    showToast("权限被拒绝了,将影响应用的正常使用");
                }
                break;
            default:
                break;
        }
    }
}
