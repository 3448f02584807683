/*
 * getSMSCode disables the code button, sets the shared Globe counting-down flag and starts a
 * CountdownTask thread that posts to handler, while the code request runs alongside. handler drops
 * every message once that flag is false. onDestroy clears the flag and marks the task cancelled,
 * so late ticks after the screen closes change no views.
 */
package com.zj.mpocket.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.Globe;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.countdown.CountdownTask;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends an SMS code to the merchant's phone (extra "phone") and runs a countdown on the code button.
 * Submitting only switches layouts on screen.
 */
public class ChangePhoneActivity extends BaseActivity {
    @BindView(R.id.tv_code)
    TextView getCode;
    @BindView(R.id.successLayout)
    RelativeLayout successLayout;
    @BindView(R.id.submitLayout)
    LinearLayout submitLayout;

    private CountdownTask countDownTask;

    @Override
    protected void initView() {

    }

    @OnClick(R.id.tv_code)
    public void getSMSCode() {
        // The button stays disabled until handler receives message 101, whether or not the request
        // succeeds.
        getCode.setEnabled(false);

        //发送验证码
        Globe.INSTANCE.setCountingDown(true);
        // handler treats what 100 as a tick, showing arg1 on the button, and what 101 as the end
        // that re-enables it.
        countDownTask = new CountdownTask(handler, 60);
        new Thread(countDownTask).start();

        // The phone comes from the merchant-info screen that opened this one.
        MerchantApi.requestVerifyCode(this, getIntent().getStringExtra("phone"), "B02", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if (bytes != null) {
                    try {
                        String result = new String(bytes);
                        try {
                            result = AesUtil.decryptAes(result, "AES_KEY_PLACEHOLDER");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("getSMSCode----" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        String resultCode = jsonObject.getString("resultCode");
                        // msg is read with getString, so a body without msg throws before any
                        // toast, even on success.
                        String msg = jsonObject.getString("msg");
                        if ("00".equals(resultCode)) {
                            showToast("获取验证码成功");
                        } else
                            showToast(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed request only toasts; the countdown keeps running and the button stays
                // disabled until it ends.
                showToast("获取验证码失败，请重试");
            }
        });
    }

    @OnClick(R.id.tvSubmit)
    public void doSubmit() {
        successLayout.setVisibility(View.VISIBLE);
        submitLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.tvSure)
    public void back() {
        onBackPressed();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // After onDestroy clears the flag, queued messages return here without touching the
            // destroyed views.
            if (!Globe.INSTANCE.isCountingDown()) {
                return;
            }
            switch (msg.what) {
                case 100:
                    getCode.setTextColor(getResources().getColor(R.color.gray_99));
                    // arg1 45 shows "45秒" in gray.
                    getCode.setText(msg.arg1 + "秒");
                    break;
                case 101:
                    getCode.setTextColor(getResources().getColor(R.color.get_code_col));
                    getCode.setText(getString(R.string.getcode));
                    getCode.setEnabled(true);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is cleared before cancelling the task so any message already queued is ignored
        // by handler.
        Globe.INSTANCE.setCountingDown(false);
        if (countDownTask != null)
            countDownTask.cancelled = true;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    protected int getTitleRes() {
        return R.string.change_phone;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

}
