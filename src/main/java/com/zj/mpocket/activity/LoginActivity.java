/*
 * Runs the merchant login screen. It restores remembered credentials and agreement state from
 * shared preferences, and it makes the user accept a privacy dialog and grant the phone-state
 * permission before the application's init() runs. Login is two chained HTTP requests. The first
 * fetches the payment provider and storage settings for the account. Only when its resultCode is
 * "00" and the payment value is non-blank does the second request log in with that payment value;
 * the token and login info are then saved and the merchant management screen opens. Up to five
 * remembered accounts feed a dropdown, and a broadcast receiver lets other screens close this one.
 */
package com.zj.mpocket.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.AppConfig;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.PocketApplication;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.password.FindAccountPasswordActivity;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.utils.ActivityHelper;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.CommonDialog;
import com.zj.mpocket.view.popup.PopupListWindow;

import cz.msebera.android.httpclient.Header;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built on BaseActivity, which supplies the layout, title and menu through the overridden getters.
 * The view fields are injected by ButterKnife from the activity_login layout, so they are usable
 * only from initView onward.
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.etLoginAccount)
    EditText etLoginAccount;
    @BindView(R.id.etLoginPwd)
    EditText etLoginPwd;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.cb_account)
    CheckBox cbAccount;
    @BindView(R.id.cb_password)
    CheckBox cbPassword;
    @BindView(com.zj.gdpu.mpocket.R.id.iv_pwd_visibility)
    ImageView ivPwdVisility;
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;
    @BindView(R.id.text_login_ser)
    TextView loginSer;
    @BindView(R.id.scrollview)
    ScrollView scrollView;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.account_list_img)
    ImageView accountlistImg;
    @BindView(R.id.lin_account)
    LinearLayout lin_account;
    PopupListWindow accountPopup;
    /**
     * Remembered accounts, each mapped to its saved password, which is empty when the password was
     * not kept. It is reloaded from the "account_list" preference in every onResume and read and
     * changed by the dropdown callbacks in onBtnClick.
     */
    private LinkedHashMap<String, String> accountMap;
    /**
     * Kept so that showFirstPrivacyDialog can skip creating a second copy while this one is still
     * on screen.
     */
    private Dialog firstPrivacyDialog;
    /**
     * Kept for the same reason as the first dialog: showSecondPrivacyDialog builds a new one only
     * when none is showing.
     */
    private Dialog secondPrivacyDialog;
    /**
     * Used only to post scrollRunnable after a delay. Its callbacks are cleared in onDestroy so no
     * scroll runs against a destroyed view.
     */
    private LoginHandler handler = new LoginHandler(LoginActivity.this);
    /**
     * Posted 300 ms after a touch-up on either input field. It scrolls the ScrollView down by the
     * bottom layout's height, so the lower part of the form is brought into view after the field
     * has taken focus.
     */
    EmptyRunnable scrollRunnable = new EmptyRunnable() {
        @Override
        public void run() {
            scrollView.scrollTo(0, bottomLayout.getHeight());
        }
    };
    /**
     * Set to true once PocketApplication.init() has been called from this activity. Only the API
     * 23+ branch of initSdkIfPermitted reads it, so that a repeated check through onRestart does
     * not initialize twice.
     */
    boolean sdkInitialized = false;

    /**
     * A Handler bound to the looper of the thread that constructs the activity. It holds the
     * activity only through a WeakReference and overrides no message handling; here it serves only
     * to run posted Runnables.
     */
    private static class LoginHandler extends Handler {
        WeakReference<LoginActivity> activityRef;

        public LoginHandler(LoginActivity activity) {
            this.activityRef = new WeakReference(activity);
        }
    }

    /**
     * A Runnable that does nothing, used as the base type for the anonymous scrollRunnable.
     */
    private static class EmptyRunnable implements Runnable {
        @Override
        public void run() {
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_activity_login;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected boolean showBackButton() {
        return false;
    }

    protected boolean isFullScreen() {
        return true;
    }

    /**
     * Sets up the screen in a set order. It copies any protocol map passed in the intent into
     * preferences, checks privacy consent (which may show a dialog), marks the window secure, and
     * builds the clickable agreement text. It then wires the field listeners, restores saved
     * account, password and agreement state, and registers the finish receiver.
     */
    @Override
    protected void initView() {
        String accountMapStr = "";
        // The "savedMapString" extra holds "key'value" pairs joined by "^". It is parsed and saved
        // under "protocol_popup" only when it is present and non-empty. The copy into a
        // LinkedHashMap follows the HashMap's iteration order, not the order of the pairs in the
        // string.
        if (getIntent().hasExtra("savedMapString")) {
            accountMapStr = getIntent().getStringExtra("savedMapString");
            if (accountMapStr != null && accountMapStr.length() > 0) {
                Map<String, String> saveMap = parseSavedMap(accountMapStr);
                LogUtil.log("dev 协议更新 弹窗 LoginActivity 首先判断之前本地是否有保存 map：" + saveMap);
                LinkedHashMap<String, String> accountMap = new LinkedHashMap<>();
                if (saveMap.size() > 0) {
                    for (String key : saveMap.keySet()) {
                        String value = saveMap.get(key);
                        System.out.println("Key = " + key + ", Value = " + value);
                        accountMap.put(key, value);
                    }
                }
                SharedPrefsUtil.saveMap(this, "protocol_popup", accountMap);
            }
        }
        LogUtil.log("dev 协议更新 弹窗 LoginActivity 首先判断之前本地是否有保存 savedMapString：" + accountMapStr);
        LogUtil.log("dev 协议更新 弹窗 LoginActivity 首先判断之前本地是否有保存 savedMap：" + SharedPrefsUtil.getMap(this, "protocol_popup"));
        // Runs before the rest of the view setup. On a first launch it therefore shows the privacy
        // dialog over a screen that is still being built.
        checkPrivacyPermission();
        // FLAG_SECURE blocks screenshots of the login screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // The span offsets are fixed character positions in the login_service string: characters 0
        // to 4 are black, and 4 to 29 are orange with two clickable ranges at 4 to 17 and 18 to
        // 29. The string resource must be at least 29 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        SpannableString spanString = new SpannableString(getResources().getString(R.string.login_service));
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_black)), 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_eb8c24)), 4, 29, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The first clickable range opens the registration agreement page in WebViewActivity.
        // updateDrawState keeps the link orange and removes the underline that ClickableSpan would
        // draw by default.
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LoginActivity.this.startActivity(WebViewActivity.createIntent(LoginActivity.this, "https://agreement.example/WxO2O/merchant/deal_ynjk/deal_register.html", true, false));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(LoginActivity.this.getResources().getColor(R.color.color_eb8c24));
                ds.setUnderlineText(false);
            }
        }, 4, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second clickable range opens the service agreement page. It is styled the same way
        // as the first link.
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LoginActivity.this.startActivity(WebViewActivity.createIntent(LoginActivity.this, "https://agreement.example/WxO2O/merchant/deal/deal_service_qt.html", true, false));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(LoginActivity.this.getResources().getColor(R.color.color_eb8c24));
                ds.setUnderlineText(false);
            }
        }, 18, 29, 33);
        // ClickableSpan.onClick fires only when the TextView has a LinkMovementMethod, so this
        // line must stay for the two agreement links to respond.
        this.loginSer.setMovementMethod(LinkMovementMethod.getInstance());
        this.loginSer.setText(spanString);
        // Only warns the user with a long toast on a rooted device. Login stays available.
        if (CommonUtil.isRooted()) {
            CommonUtil.showToastMessageLong(this, "您的设备已经Root,继续使用将承担被攻击风险");
        }
        // The listener returns false so the EditText still gets the touch and handles focus and
        // cursor placement. The delayed scroll is added on top of that.
        this.etLoginPwd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    LoginActivity.this.handler.postDelayed(LoginActivity.this.scrollRunnable, 300);
                }
                return false;
            }
        });
        // Keeps tvLogin selected only while both fields are non-blank. The else-if condition is
        // the exact negation of the if, so one of the two branches always runs. For example,
        // clearing the password while the account still reads "abc" deselects the button.
        this.etLoginPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtil.isBlank(s.toString()) && !StringUtil.isBlank(LoginActivity.this.etLoginAccount.getText().toString())) {
                    LoginActivity.this.tvLogin.setSelected(true);
                } else if (StringUtil.isBlank(LoginActivity.this.etLoginAccount.getText().toString()) || StringUtil.isBlank(s.toString())) {
                    LoginActivity.this.tvLogin.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Same rule as the password watcher, checked from the account side, so editing either
        // field updates the login button's selected state.
        this.etLoginAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtil.isBlank(s.toString()) && !StringUtil.isBlank(LoginActivity.this.etLoginPwd.getText().toString())) {
                    LoginActivity.this.tvLogin.setSelected(true);
                } else if (StringUtil.isBlank(LoginActivity.this.etLoginPwd.getText().toString()) || StringUtil.isBlank(s.toString())) {
                    LoginActivity.this.tvLogin.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Toggles the password between masked and visible input types. The icon's selected state
        // records which mode is on: selected means visible.
        this.ivPwdVisility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginActivity.this.ivPwdVisility.isSelected()) {
                    LoginActivity.this.ivPwdVisility.setSelected(false);
                    LoginActivity.this.etLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    LoginActivity.this.ivPwdVisility.setSelected(true);
                    LoginActivity.this.etLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
            }
        });
        // Same delayed scroll as for the password field, so tapping either field brings the lower
        // part of the form into view.
        this.etLoginAccount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    LoginActivity.this.handler.postDelayed(LoginActivity.this.scrollRunnable, 300);
                }
                return false;
            }
        });
        // Restores the form from the "user_info_gd_pu" preferences. A saved agreement flag
        // re-checks the box and marks login_service again, the same way the checkbox handler does
        // when it is ticked.
        boolean isSavePwd = SharedPrefsUtil.getBoolean2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "save_password", false);
        if (SharedPrefsUtil.getBoolean2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "aggress_login_service", false)) {
            this.cbAgreement.setChecked(true);
            SharedPrefsUtil.putString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "login_service", "isNewapp");
        }
        // The last logged-in account is filled in whenever one is stored, whatever save_account
        // says. The cursor goes to the end of the text.
        String account = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_account", null);
        if (account != null) {
            this.etLoginAccount.setText(account);
            this.etLoginAccount.setSelection(account.length());
        }
        // The stored password is restored only when save_password is true. The checkbox is ticked
        // even if no password string is stored.
        if (isSavePwd) {
            String pwd = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_pwd", null);
            this.cbPassword.setChecked(true);
            if (pwd != null) {
                this.etLoginPwd.setText(pwd);
                this.etLoginPwd.setSelection(pwd.length());
            }
        }
        // The receiver lets another component close this screen by broadcasting
        // "action.finish.login.activity". Each registration here is matched by the
        // unregisterReceiver call in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.finish.login.activity");
        registerReceiver(this.finishReceiver, filter);
    }

    // Parses "key'value^key'value..." into a map; a key without a value maps to null
    public static Map<String, String> parseSavedMap(String accountMapStr) {
        Map<String, String> addMap = new HashMap<>();
        StringTokenizer entryTokenizer = new StringTokenizer(accountMapStr, "^");
        while (entryTokenizer.hasMoreTokens()) {
            StringTokenizer pairTokenizer = new StringTokenizer(entryTokenizer.nextToken(), "'");
            addMap.put(pairTokenizer.nextToken(), pairTokenizer.hasMoreTokens() ? pairTokenizer.nextToken() : null);
        }
        return addMap;
    }

    /**
     * Reads private_agree through the application context. If it is true, the code goes straight
     * to the permission and initialization step; otherwise it shows the first privacy dialog. This
     * runs from initView and again from onRestart, so coming back from the settings screen checks
     * the state again.
     */
    public void checkPrivacyPermission() {
        LogUtil.log("登陆界面 获取用户权限");
        boolean isagree = SharedPrefsUtil.getBoolean2(PocketApplication.getAppContext(), "user_info_gd_pu", Context.MODE_PRIVATE, "private_agree", false);
        LogUtil.log("登陆界面 isagree：" + isagree);
        if (isagree) {
            LogUtil.log("登陆界面 获取用户手机权限 已授权");
            initSdkIfPermitted();
            return;
        }
        LogUtil.log("登陆界面 获取用户手机权限 未授权");
        showFirstPrivacyDialog();
    }

    /**
     * A new dialog is created only when none exists or the previous one has been dismissed, so
     * repeated calls from onRestart do not stack dialogs. Cancel moves on to the second dialog,
     * and OK continues to initSdkIfPermitted.
     */
    public void showFirstPrivacyDialog() {
        if (this.firstPrivacyDialog == null || !this.firstPrivacyDialog.isShowing()) {
            this.firstPrivacyDialog = CommonDialog.createPrivacyDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.log("第一个弹窗 点击");
                    switch (v.getId()) {
                        case R.id.cancel:
                            LogUtil.log("第一个弹窗 点击 不同意");
                            LoginActivity.this.showSecondPrivacyDialog();
                            return;
                        case R.id.ok:
                            LogUtil.log("第一个弹窗 点击 同意");
                            LoginActivity.this.initSdkIfPermitted();
                            return;
                        default:
                            return;
                    }
                }
            });
            this.firstPrivacyDialog.show();
        }
    }

    /**
     * The follow-up shown when the user declines the privacy terms. Cancel ends the process
     * through exitApp, and OK shows the first dialog again. Like the first dialog, it is not
     * recreated while a copy is still showing.
     */
    public void showSecondPrivacyDialog() {
        LogUtil.log("显示 第二个 弹窗");
        if (this.secondPrivacyDialog == null || !this.secondPrivacyDialog.isShowing()) {
            this.secondPrivacyDialog = CommonDialog.createReadAgainDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.log("第一个弹窗 点击");
                    switch (v.getId()) {
                        case R.id.cancel:
                            LogUtil.log("第一个弹窗 点击 不同意");
                            LoginActivity.this.exitApp();
                            return;
                        case R.id.ok:
                            LogUtil.log("第一个弹窗 点击 重新阅读");
                            LoginActivity.this.showFirstPrivacyDialog();
                            return;
                        default:
                            return;
                    }
                }
            });
            this.secondPrivacyDialog.show();
        }
    }

    /**
     * System.exit(0) stops the whole process, not just this activity.
     */
    public void exitApp() {
        LogUtil.log("关闭APP");
        System.exit(0);
    }

    /**
     * On API 23 and above, the READ_PHONE_STATE permission must be granted at runtime before
     * init() runs. If it is missing, the permission is requested with request code 10, which
     * handlePermissionResult matches, and the method returns without initializing. Below API 23
     * the method calls init() directly without checking sdkInitialized, so every call on those
     * versions initializes again.
     */
    public void initSdkIfPermitted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                LogUtil.log("登陆界面 获取用户手机权限 未授权");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 10);
                return;
            }
            LogUtil.log("登陆界面 获取用户手机权限 已授权");
            LogUtil.log("登陆界面 checkCurrentUserAuth 获取用户手机权限 isSDKinit：" + this.sdkInitialized);
            if (this.sdkInitialized) {
                LogUtil.log("登陆界面 checkCurrentUserAuth 已经初始化过SDK 不再重复初始化SDK");
                return;
            } else {
                LogUtil.log("登陆界面 checkCurrentUserAuth 没有 来自登录界面 初始化SDK");
                this.sdkInitialized = true;
                ((PocketApplication) getApplication()).init();
                return;
            }
        }
        LogUtil.log("华为CHE-TL00H 闪退问题 登陆界面 app.init()");
        ((PocketApplication) getApplication()).init();
        this.sdkInitialized = true;
    }

    /**
     * Forwards to super first, then passes the code and results to handlePermissionResult. The
     * third log prints the array reference, not its contents.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.log("权限回调 requestCode:" + requestCode);
        LogUtil.log("权限回调 grantResults:" + Arrays.toString(grantResults));
        LogUtil.log("权限回调 permissions:" + permissions);
        handlePermissionResult(requestCode, grantResults);
    }

    /**
     * Handles only request code 10. An empty result array, which Android delivers when the request
     * was interrupted, is ignored: no init and no dialog. Only the first result is checked,
     * because just one permission was requested. A grant calls init() without looking at
     * sdkInitialized; a denial shows the settings dialog.
     */
    private void handlePermissionResult(int requestCode, int[] grantResults) {
        if (requestCode == 10) {
            if (grantResults.length == 0) {
                return;
            }
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtil.log("用户点击接受");
                ((PocketApplication) getApplication()).init();
                this.sdkInitialized = true;
                return;
            }
            LogUtil.log("用户点击拒绝");
            showPermissionDeniedDialog();
        }
    }

    /**
     * Cannot be dismissed by back or an outside tap, so the user must choose. The positive button
     * opens the app's permission settings through ActivityHelper, and returning from there
     * triggers onRestart and a new check. The negative button ends the process.
     */
    public void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("权限设置");
        builder.setMessage("应用缺乏必要的权限，是否前往手动赋予该权限？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtil.log("确定");
                new ActivityHelper(LoginActivity.this).openPermissionSettings();
            }
        });
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtil.log("关闭");
                System.exit(0);
            }
        });
        builder.create().show();
    }

    /**
     * Rechecks consent and permission every time the activity returns from being stopped, for
     * example after the settings screen or after the FindAccountPasswordActivity screen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        checkPrivacyPermission();
        LogUtil.log("dev LoginActivity onRestart");
    }

    /**
     * Bound to tvLogin. It validates the input, requires the agreement box, then chains two
     * requests. getPayment resolves the payment provider and storage settings for the account, and
     * login then uses that payment value. A success in both stores the session and leaves for
     * MerchantManageActivity.
     */
    @OnClick({R.id.tvLogin})
    public void doLogin() {
        CommonUtil.hideSoftKeybord(this);
        final String account = this.etLoginAccount.getText().toString();
        final String pwd = this.etLoginPwd.getText().toString();
        // Both fields blank ends silently; a single empty field shows a hint toast instead. Blank
        // here means whatever StringUtil.isBlank accepts, while the next checks use
        // TextUtils.isEmpty.
        if (StringUtil.isBlank(account) && StringUtil.isBlank(pwd)) {
            return;
        }
        if (TextUtils.isEmpty(account)) {
            CommonUtil.showToastMessage(this, getString(R.string.hint_login_new_account));
        } else if (TextUtils.isEmpty(pwd)) {
            CommonUtil.showToastMessage(this, getString(R.string.hint_login_new_account));
        } else if (this.cbAgreement.isChecked()) {
            showLoading();
            MerchantApi.getPayment(this, account, null, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    LoginActivity.this.hideLoading();
                    if (responseBody != null) {
                        try {
                            JSONObject jsonObj;
                            String resultCode;
                            String result = new String(responseBody);
                            // The body is expected to be AES-encrypted. If decryption throws,
                            // result keeps the raw text and is parsed as JSON anyway, so a plain
                            // JSON body still goes through.
                            try {
                                result = AesUtil.decryptAes(result, "YOUR_AES_KEY");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Set before the body is parsed, so any successful HTTP response marks
                            // app_safe, even one whose JSON later fails.
                            SharedPrefsUtil.putBoolean2(LoginActivity.this, "app_config", Context.MODE_PRIVATE, "app_safe", true);
                            LogUtil.log("getPaymentResult----");
                            jsonObj = new JSONObject(result);
                            resultCode = jsonObj.getString("resultCode");
                            if ("00".equals(resultCode)) {
                                // getString throws JSONException when payment or
                                // uploadInterfaceUrl is absent; the outer catch then shows the
                                // provider-failure toast. The payment value is saved before those
                                // later fields are read.
                                String payment = jsonObj.getString("payment");
                                SharedPrefsUtil.putString2(LoginActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", payment);
                                String uploadUrl = jsonObj.getString("uploadInterfaceUrl");
                                String qrUrl;
                                String dishes_pic_path;
                                // The storage settings are read only when upload_switch is
                                // present. Once it is, every listed key must exist, or the whole
                                // branch ends in the JSONException toast and none of the remaining
                                // values are saved. unionpayQrc and dishes_pic_path are optional
                                // and saved only when present.
                                if (jsonObj.has("upload_switch")) {
                                    qrUrl = jsonObj.getString("upload_switch");
                                    SharedPrefsUtil.putString2(LoginActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "cos_isopen", qrUrl);
                                    String bucket_name = jsonObj.getString("bucket_name_pri");
                                    String secretKey = jsonObj.getString("secretKey");
                                    String region = jsonObj.getString("region");
                                    String secretId = jsonObj.getString("secretId");
                                    String accessKey = jsonObj.getString("appId");
                                    String bucket_name_pub = jsonObj.getString("bucket_name_pub");
                                    String picture_download_domain = jsonObj.getString("access_path_pub");
                                    String loan_pic_path = jsonObj.getString("loan_pic_path");
                                    String access_path_pri = jsonObj.getString("access_path_pri");
                                    if (jsonObj.has("unionpayQrc")) {
                                        qrUrl = jsonObj.getString("unionpayQrc");
                                        SharedPrefsUtil.putString2(LoginActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "unionpay", qrUrl);
                                    }
                                    if (jsonObj.has("dishes_pic_path")) {
                                        dishes_pic_path = jsonObj.getString("dishes_pic_path");
                                        SharedPrefsUtil.putString2(LoginActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "cos_dishes_path", dishes_pic_path);
                                    }
                                    SharedPrefsUtil.putString2(LoginActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "cos_path_pri", access_path_pri);
                                    LogUtil.error("loan_pic_path" + loan_pic_path);
                                    SharedPrefsUtil.putString2(LoginActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "loan_anyang_pic_path", loan_pic_path);
                                    SharedPrefsUtil.putString2(LoginActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "cos_PATH_PUB", picture_download_domain);
                                    SharedPrefsUtil.putString2(LoginActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "cos_public_name", bucket_name_pub);
                                    LogUtil.error("bucket_name_pub" + bucket_name_pub);
                                    SharedPrefsUtil.putString2(LoginActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "appId", accessKey);
                                    SharedPrefsUtil.putString2(LoginActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "cos_bucket_name", bucket_name);
                                    SharedPrefsUtil.putString2(LoginActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "secretId", secretId);
                                    SharedPrefsUtil.putString2(LoginActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "secretKey", secretKey);
                                    SharedPrefsUtil.putString2(LoginActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "region", region);
                                }
                                // Saved even when payment turns out blank, because the blank check
                                // comes after this write.
                                SharedPrefsUtil.putString2(LoginActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "upload_image_address", uploadUrl);
                                // A blank payment ends the flow with a toast, so login is never
                                // attempted without a provider.
                                if (StringUtil.isBlank(payment)) {
                                    CommonUtil.showToastMessage(LoginActivity.this, "获取支付服务商失败");
                                } else {
                                    LoginActivity.this.showLoadingRes(R.string.logining);
                                    // Runs only inside the first request's success path, so a
                                    // login request always follows a completed getPayment. account
                                    // and pwd are the values captured when the button was pressed,
                                    // not whatever the fields hold now.
                                    MerchantApi.login(LoginActivity.this, account, pwd, payment, new AsyncHttpResponseHandler() {
                                        @Override
                                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                            LoginActivity.this.hideLoading();
                                            if (responseBody != null) {
                                                JSONObject jsonObj;
                                                try {
                                                    String result = new String(responseBody);
                                                    // Same fallback as the first response: a decryption
                                                    // failure leaves the raw text to be parsed.
                                                    try {
                                                        result = AesUtil.decryptAes(result, "YOUR_AES_KEY");
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    LogUtil.log("result----");
                                                    jsonObj = new JSONObject(result);
                                                    String resultCode = jsonObj.getString("resultCode");
                                                    // msg is read before resultCode is checked. A
                                                    // response without msg therefore fails with the
                                                    // generic login-failure toast even when resultCode
                                                    // is "00".
                                                    String msg = jsonObj.getString("msg");
                                                    if ("00".equals(resultCode)) {
                                                        // Optional: the static picture domain in AppConfig
                                                        // is changed only when the response carries it.
                                                        if (jsonObj.has("picture_download_domain")) {
                                                            AppConfig.pictureDownloadDomain = jsonObj.getString("picture_download_domain");
                                                        }
                                                        String accessToken = jsonObj.getString("accessToken");
                                                        // loginInfo arrives as a JSON string nested inside
                                                        // the response and is parsed a second time. Missing
                                                        // ids, merchant_id, login_account or role sends the
                                                        // flow to the JSONException handler.
                                                        JSONObject loginInfoObj = new JSONObject(jsonObj.getString("loginInfo"));
                                                        String ids = loginInfoObj.getString("ids");
                                                        String mid = loginInfoObj.getString("merchant_id");
                                                        LogUtil.log("merchantId" + mid);
                                                        String loginAccount = loginInfoObj.getString("login_account");
                                                        int role = loginInfoObj.getInt("role");
                                                        SharedPrefsUtil.putString2(LoginActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "token", accessToken);
                                                        SharedPrefsUtil.putString2(LoginActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", ids);
                                                        SharedPrefsUtil.putString2(LoginActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", mid);
                                                        SharedPrefsUtil.putString2(LoginActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_account", loginAccount);
                                                        // When "remember password" is unticked, an empty
                                                        // string is stored instead of the password. That
                                                        // same value goes into the remembered-account list,
                                                        // so the dropdown later fills in nothing for this
                                                        // account.
                                                        String savedPwd = LoginActivity.this.cbPassword.isChecked() ? pwd : "";
                                                        SharedPrefsUtil.putString2(LoginActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_pwd", savedPwd);
                                                        SharedPrefsUtil.putInt2(LoginActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "role", role);
                                                        SharedPrefsUtil.putBoolean2(LoginActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "save_account", LoginActivity.this.cbAccount.isChecked());
                                                        SharedPrefsUtil.putBoolean2(LoginActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "save_password", LoginActivity.this.cbPassword.isChecked());
                                                        // last_loginId is written only when none exists yet,
                                                        // so it keeps the ids of the first account that ever
                                                        // logged in and is not updated by later logins.
                                                        String last_loginId = SharedPrefsUtil.getString2(LoginActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "last_loginId", null);
                                                        LogUtil.error("last_loginId" + last_loginId);
                                                        if (last_loginId == null) {
                                                            SharedPrefsUtil.putString2(LoginActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "last_loginId", ids);
                                                        }
                                                        LoginActivity.this.saveAccount(loginAccount, savedPwd);
                                                        // Opens the management screen and finishes this one,
                                                        // then broadcasts "action.finish.main_activity" so a
                                                        // main screen still open from an earlier session
                                                        // closes too. The JPush alias is set to the
                                                        // account's ids, after which xg_register_result is
                                                        // marked true.
                                                        Intent intent = new Intent(LoginActivity.this, MerchantManageActivity.class);
                                                        intent.putExtra("isLogin", false);
                                                        LoginActivity.this.startActivity(intent);
                                                        LoginActivity.this.finish();
                                                        LoginActivity.this.sendBroadcast(new Intent("action.finish.main_activity"));
                                                        LogUtil.log("极光推送设置别名:" + ids);
                                                        JPushInterface.setAlias(LoginActivity.this.getApplicationContext(), 0, ids);
                                                        SharedPrefsUtil.putBoolean2(LoginActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "xg_register_result", true);
                                                        return;
                                                    }
                                                    // Any resultCode other than "00" shows the server's
                                                    // msg and leaves the form as it is for another try.
                                                    CommonUtil.showToastMessage(LoginActivity.this, msg);
                                                    return;
                                                } catch (JSONException e) {
                                                    LoginActivity.this.hideLoading();
                                                    e.printStackTrace();
                                                    CommonUtil.showToastMessage(LoginActivity.this, "登录失败");
                                                    return;
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                            LoginActivity.this.hideLoading();
                                            if (responseBody != null) {
                                                LogUtil.log("responseBody----" + new String(responseBody));
                                                LoginActivity.this.showToast("出错：" + new String(responseBody));
                                            }
                                        }
                                    });
                                }
                            } else if (jsonObj.has("msg")) {
                                resultCode = jsonObj.getString("msg");
                                CommonUtil.showToastMessage(LoginActivity.this, resultCode);
                            } else {
                                CommonUtil.showToastMessage(LoginActivity.this, "未选择支付服务商");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            CommonUtil.showToastMessage(LoginActivity.this, "获取支付服务商失败");
                        }
                    }
                }

                // A transport failure of the first request shows a fixed provider-selection
                // failure toast; the login request is never sent.
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    LoginActivity.this.hideLoading();
                    CommonUtil.showToastMessage(LoginActivity.this, "选择支付服务商失败");
                }
            });
        } else {
            showToast("请先同意《商户技术和系统服务协议》");
        }
    }

    // Keeps at most five remembered accounts, dropping the oldest
    private void saveAccount(String account, String pwd) {
        LinkedHashMap<String, String> accountMap = SharedPrefsUtil.getMap(this, "account_list");
        if (accountMap == null) {
            accountMap = new LinkedHashMap<>();
        }
        accountMap.put(account, pwd);
        if (accountMap.size() > 5) {
            String firstKey = "";
            Iterator<String> it = accountMap.keySet().iterator();
            if (it.hasNext()) {
                firstKey = it.next();
            }
            if (!"".equals(firstKey)) {
                accountMap.remove(firstKey);
            }
        }
        SharedPrefsUtil.saveMap(this, "account_list", accountMap);
    }

    /**
     * Reloads the list each time the screen comes to the front, so changes made elsewhere show up.
     * The dropdown arrow is visible only with two or more accounts, since one account is already
     * in the field.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.accountMap = SharedPrefsUtil.getMap(this, "account_list");
        if (this.accountMap == null || this.accountMap.size() <= 1) {
            this.accountlistImg.setVisibility(View.GONE);
        } else {
            this.accountlistImg.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.account_list_img, R.id.forget_password, 2131755536})
    public void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.forget_password:
                startActivityForResult(new Intent(this, FindAccountPasswordActivity.class), 1);
                return;
            case R.id.account_list_img:
                Set<String> accountSet = this.accountMap.keySet();
                final List<String> accountList = new ArrayList<>();
                // The popup opens only with at least two accounts. It lists them in the map's
                // iteration order, and accounts keeps a fixed snapshot used to resolve selections.
                if (accountSet.size() >= 2) {
                    accountList.addAll(accountSet);
                    final String[] accounts = accountList.toArray(new String[accountList.size()]);
                    this.accountPopup = new PopupListWindow(this, this.lin_account, new PopupListWindow.PopupListener() {
                        @Override
                        public void onSelect(int position) {
                            LoginActivity.this.etLoginAccount.setText(accounts[position]);
                            // The saved password is filled in only when the chosen account is the
                            // last one that logged in; any other choice clears the password field.
                            // For that account it may be an empty string if the password was not
                            // remembered.
                            String current_login_name = SharedPrefsUtil.getString2(LoginActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_account", null);
                            if (accounts[position].equals(current_login_name)) {
                                LoginActivity.this.etLoginPwd.setText(LoginActivity.this.accountMap.get(accounts[position]));
                            } else {
                                LoginActivity.this.etLoginPwd.setText("");
                            }
                            LoginActivity.this.accountPopup.dismiss();
                        }

                        @Override
                        public void onRemove(int position) {
                            LoginActivity.this.accountMap.remove(accountList.get(position));
                            SharedPrefsUtil.saveMap(LoginActivity.this, "account_list", LoginActivity.this.accountMap);
                            accountList.remove(position);
                            String[] accountArray = accountList.toArray(new String[accountList.size()]);
                            LoginActivity.this.accountPopup.setData(accountArray);
                            if (accountList.size() <= 1) {
                                LoginActivity.this.accountlistImg.setVisibility(View.GONE);
                            } else {
                                LoginActivity.this.accountlistImg.setVisibility(View.VISIBLE);
                            }
                        }
                    }, accounts);
                    this.accountPopup.showAsDropDown(this.lin_account);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Handles only a successful result from the forget-password screen (request code 1). It fills
     * in whichever of the new password and the account came back; a null extra leaves that field
     * as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            String pwd = data.getStringExtra("pwd");
            String account = data.getStringExtra("account");
            if (pwd != null) {
                this.etLoginPwd.setText(pwd);
            }
            if (account != null) {
                this.etLoginAccount.setText(account);
                this.etLoginAccount.setSelection(account.length());
            }
        }
    }

    /**
     * Enforces the rule that saving the password implies saving the account. Unticking the account
     * box also unticks the password box, and ticking the password box also ticks the account box,
     * with each change written straight to preferences. The agreement box records its state and,
     * when ticked, marks login_service the same way initView does.
     */
    @OnClick({R.id.cb_account, R.id.cb_password, R.id.cb_agreement})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_agreement:
                SharedPrefsUtil.putBoolean2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "aggress_login_service", this.cbAgreement.isChecked());
                if (this.cbAgreement.isChecked()) {
                    SharedPrefsUtil.putString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "login_service", "isNewapp");
                    return;
                }
                return;
            case R.id.cb_account:
                SharedPrefsUtil.putBoolean2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "save_account", this.cbAccount.isChecked());
                if (!this.cbAccount.isChecked()) {
                    this.cbPassword.setChecked(false);
                    SharedPrefsUtil.putBoolean2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "save_password", this.cbPassword.isChecked());
                    return;
                }
                return;
            case R.id.cb_password:
                SharedPrefsUtil.putBoolean2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "save_password", this.cbPassword.isChecked());
                if (this.cbPassword.isChecked()) {
                    this.cbAccount.setChecked(true);
                    SharedPrefsUtil.putBoolean2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "save_account", this.cbAccount.isChecked());
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Unregisters the receiver registered in initView and drops any pending scroll Runnable, so
     * nothing runs against this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.finishReceiver);
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Closes this activity when the "action.finish.login.activity" broadcast registered in
     * initView arrives. The intent's contents are not read.
     */
    BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LoginActivity.this.finish();
        }
    };
}
