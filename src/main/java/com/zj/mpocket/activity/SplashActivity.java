/*
 * Shows a full-screen launch page that either sends a first-time user to the guide screen or shows
 * a stored start-up advert with a countdown, then routes to the merchant home or the login screen.
 * onCreate reads preferences to choose the path. CountdownTask posts tick messages (what 100) and
 * a finish message (what 101) to the handler, which updates the skip label or calls goToNextPage.
 * Tapping the advert opens its link in a web view with request code 8 and cancels the countdown.
 * Returning from that view, tapping the skip label, or the countdown ending while splashState is
 * still 1 all lead to goToNextPage.
 */
package com.zj.mpocket.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zj.mpocket.R;
import com.zj.mpocket.countdown.CountdownTask;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.ImageLoadUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.StringUtil;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created only when an advert image URI is stored and stays null otherwise, which is why
     * onDestroy checks it before use.
     */
    private CountdownTask adCountdown;

    /**
     * Countdown length handed to CountdownTask when the advert is shown.
     */
    private int countdownSeconds = 3;
    /**
     * Holds 1 while the splash is showing and is set to 2 once the advert link is opened, so a
     * later countdown-finish message (101) no longer navigates.
     */
    private int splashState = 1;

    private TextView adTipView;

    /**
     * Receives CountdownTask messages on the thread that built the activity. The arg1 of a tick is
     * shown in front of the skip label, so arg1 3 displays "3跳过".
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // countdown tick
                case 100:
                    adTipView.setText(msg.arg1 + "跳过");
                    break;
                // countdown finished
                case 101:
                    // Skipped after the advert link was opened, because the return from the web
                    // view drives navigation instead.
                    if (splashState == 1)
                        goToNextPage();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // The flag defaults to true, so a device with no saved config goes to the guide screen and
        // this activity finishes without showing an advert.
        boolean newInstall = SharedPrefsUtil.getBoolean2(this, "app_config", Context.MODE_PRIVATE, "new_install", true);
        if (newInstall) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        } else {
            ImageView imageView = (ImageView) findViewById(R.id.adImageView);

            adTipView = (TextView) findViewById(R.id.tvAdTip);

            // A blank stored image URI skips both the advert and the countdown and navigates at
            // once.
            String imageUri = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "app_start21", "");
            LogUtil.log(">>>>>>>>>imageUri>>>>>" + imageUri);

            if (!StringUtil.isBlank(imageUri)) {
                ImageLoadUtil.loadImage(imageView, imageUri, 0);
                adTipView.setVisibility(View.VISIBLE);
                adTipView.setOnClickListener(this);
                imageView.setOnClickListener(this);
                adCountdown = new CountdownTask(handler, countdownSeconds);
                adCountdown.start();
            } else {
                goToNextPage();
            }

        }
    }

    protected void goToNextPage() {
        // Several paths can call this: countdown end, a skip tap and the web view return. Once
        // finish() has run, later calls do nothing, which prevents a second screen from being
        // started.
        if (isFinishing()) {
            return;
        }

        // All three values are read before the else branch writes them back, so the remembered
        // account and any saved password survive the trip to the login screen.
        boolean savePassword = SharedPrefsUtil.getBoolean2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "save_password", false);
        String account = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_account", null);
        String password = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_pwd", null);

        // Only a user who is logged in and also chose to save the password goes straight to the
        // merchant home; everyone else goes to login.
        if (CommonUtil.isLogin(this) && savePassword) {
            Intent intent = new Intent(this, MerchantManageActivity.class);
            intent.putExtra("isLogin", true);
            startActivity(intent);
            finish();

        } else {
            //初始化上次的账号
            clearPushAlias();
            // Writes back the account read at the top of this method under the same key.
            SharedPrefsUtil.putString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_account", account);
            //记住密码的用户
            if (savePassword) {
                SharedPrefsUtil.putBoolean2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "save_password", savePassword);
                SharedPrefsUtil.putString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_pwd", password);
            }
            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
            finish();
        }
    }

    /**
     * Deletes the push alias, using sequence 0, only when a non-blank "ids" value is stored.
     */
    public void clearPushAlias() {
        if (!StringUtil.isBlank(SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", ""))) {
            JPushInterface.deleteAlias(this, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.adImageView:
                // When no link is stored the tap does nothing and the countdown keeps running.
                String advertiseLinkUrl = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "app_start21_url", "");
                if (!StringUtil.isBlank(advertiseLinkUrl)) {
                    splashState = 2;
                    startActivityForResult(WebViewActivity.createIntent(this, advertiseLinkUrl, true, false), 8);
                    // Stops the countdown. splashState 2, set above, already blocks navigation
                    // from any finish message that is still queued.
                    adCountdown.cancelled = true;
                }
                break;
            case R.id.tvAdTip:
                goToNextPage();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 8 matches the advert web view launched in onClick, and the user moves on
        // whatever result comes back.
        if (requestCode == 8) {
            goToNextPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Flags the countdown as cancelled, but only when an advert started one.
        if (adCountdown != null) {
            adCountdown.cancelled = true;
        }
    }

}
