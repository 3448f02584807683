/*
 * Second step of a password reset: shows the phone number passed in the fragment arguments, lets
 * the user request an SMS code, and submits that code with a new password. Requesting a code
 * starts a 60-second CountdownTask on a background thread, which reports through countdownHandler
 * to update the code button. The shared Globe.INSTANCE countingDown flag gates those updates:
 * sendSmsCode sets it, and a successful submit clears it. On a "00" reply to submit, the account
 * data and new password are stored in the "user_info_gd_pu" preferences, RESULT_OK is set with the
 * account name, and the activity finishes.
 */
package com.zj.mpocket.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.Globe;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.LoginActivity;
import com.zj.mpocket.base.BaseFragment;
import com.zj.mpocket.countdown.CountdownTask;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.DialogHelper;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.StringUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPassword2Fragment extends BaseFragment {

    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tv_chang_authcode)
    TextView tvChangAuthcode;
    @BindView(R.id.etCheckCode)
    EditText etCheckCode;
    @BindView(R.id.etNewPwd)
    EditText etNewPwd;
    @BindView(R.id.etConfirmPwd)
    EditText etConfirmPwd;

    /**
     * Filled from the arguments in initViews and passed unchanged to both the SMS-code and
     * set-password requests.
     */
    String payment = null;

    private String loginAccountId;
    private String merchantId;

    /**
     * Replaced each time sendSmsCode starts a countdown; onDestroyView uses it to flag the latest
     * task as cancelled.
     */
    private CountdownTask countdownRunnable;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment, and the
     * CountdownTask created in sendSmsCode posts its ticks here.
     */
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the flag is cleared, any tick still queued is dropped and the button is left as
            // it is.
            if (!Globe.INSTANCE.isCountingDown()) {
                return;
            }
            switch (msg.what) {
                // arg1 carries the seconds left, so arg1 = 45 shows "45秒".
                case 100: // 递减的消息继续发
                    int time = msg.arg1;
                    tvChangAuthcode.setText(time + "秒");
                    break;
                // Restores the label and re-enables the button so another code can be requested.
                case 101: // 发完了最后一个
                    tvChangAuthcode.setText(getString(R.string.getcode));
                    tvChangAuthcode.setEnabled(true);
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password2;
    }

    @Override
    protected void initViews(View v) {
        // getArguments() must be non-null here. The "loginAccount" key is not read here; it is
        // read later in the success dialog.
        loginAccountId = getArguments().getString("loginAccountId");
        merchantId = getArguments().getString("merchantId");
        tvPhone.setText(getArguments().getString("tellphone"));
        payment = getArguments().getString("payment");
    }

    /**
     * Checks run in order: any blank field, then a mismatch, then length. After trimming, "12345"
     * is rejected and "123456" passes.
     */
    private void submit() {
        String checkCode = etCheckCode.getText().toString().trim(); // 验证码
        String newPwd = etNewPwd.getText().toString().trim(); // 新密码
        String confirmPwd = etConfirmPwd.getText().toString().trim(); // 确认密码
        if (StringUtil.isBlank(checkCode) || StringUtil.isBlank(newPwd) || StringUtil.isBlank(confirmPwd)) {
            showToast("资料未填完整");
        } else if (!newPwd.equals(confirmPwd)) {
            showToast("两个密码不一致");
        } else if (newPwd.length() < 6) {
            showToast("密码必须6位字符以上");
        } else {
            // Each callback calls hideLoading, so the indicator clears on success and on failure.
            showLoading();
            MerchantApi.settingPassword(getActivity(), loginAccountId, merchantId, newPwd, checkCode, payment,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i, Header[] headers, byte[] bytes) {
                            hideLoading();
                            // With a null body, the loading indicator is hidden but no message is
                            // shown.
                            if (bytes != null) {
                                try {
                                    String respose = new String(bytes);
                                    // If decryption throws, the raw text is parsed instead. If
                                    // that text is not JSON, the JSONException branch shows the
                                    // retry toast.
                                    try {
                                        respose = AesUtil.decryptAes(respose, "AES_KEY_PLACEHOLDER");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    JSONObject object = new JSONObject(respose);
                                    // getString throws JSONException when a key is missing, which
                                    // also ends in the retry toast.
                                    String resultCode = object.getString("resultCode");
                                    String msg = object.getString("msg");
                                    if ("00".equals(resultCode)) {
                                        String accessToken = object.getString("accessToken");
                                        // loginInfo arrives as a JSON string inside the reply, so
                                        // it is parsed a second time.
                                        JSONObject loginInfo = new JSONObject(object.getString("loginInfo"));
                                        final String ids = loginInfo.getString("ids");
                                        // This local shadows the merchantId field, so the value
                                        // stored below comes from the server reply, not from the
                                        // arguments.
                                        final String merchantId = loginInfo.getString("merchant_id");
                                        final String merchantAccount = loginInfo.getString("login_account");

                                        // Nothing is saved until the user confirms the dialog. The
                                        // null argument gives the dialog no second handler.
                                        DialogHelper.showConfirmDialog(getActivity(), "重置密码成功，请记住密码！", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "token", accessToken);
                                                SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "ids", ids);
                                                SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", merchantId);
                                                SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_account", merchantAccount);
                                                SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_pwd", newPwd);
                                                // The result carries an empty "pwd" and the account
                                                // taken from the "loginAccount" argument.
                                                getActivity().setResult(Activity.RESULT_OK, new Intent(getActivity(), LoginActivity.class).putExtra("pwd", "").putExtra("account", getArguments().getString("loginAccount")));
                                                // Clearing the flag before finishing makes any
                                                // pending countdown ticks no-ops.
                                                Globe.INSTANCE.setCountingDown(false);
                                                getActivity().finish();
                                            }
                                        }, null);
                                    } else {
                                        showToast(msg);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    showToast("失败，请重试");
                                }
                            }
                        }

                        @Override
                        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                            hideLoading();
                            showToast("失败，请重试");
                        }
                    });
        }
    }

    /**
     * The countdown starts before the request is sent. A failed request still keeps the button
     * disabled until the 101 message arrives.
     */
    private void sendSmsCode() {
        String phone = tvPhone.getText().toString();
        if (StringUtil.isBlank(phone) || !StringUtil.isPhoneNumber(phone)) {
            showToast("手机号输入不正确");
            return;
        }

        tvChangAuthcode.setEnabled(false);
        Globe.INSTANCE.setCountingDown(true);
        countdownRunnable = new CountdownTask(countdownHandler, 60); // 60s倒计时
        new Thread(countdownRunnable).start();

        // The code type "B02" and the payment argument go to the server as they are.
        MerchantApi.requestVerifyCodeWithPayment(getActivity(), tvPhone.getText().toString().trim(), "B02", payment, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if (bytes != null) {
                    try {
                        String respose = new String(bytes);
                        try {
                            respose = AesUtil.decryptAes(respose, "AES_KEY_PLACEHOLDER");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("getSMSCode----" + respose);
                        JSONObject object = new JSONObject(respose);
                        String resultCode = object.getString("resultCode");
                        String msg = object.getString("msg");
                        if ("00".equals(resultCode)) {
                            showToast("获取验证码成功");
                        } else {
                            showToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("获取验证码失败，请重试");
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                showToast("获取验证码失败，请重试");
            }
        });
    }

    /**
     * Only the task is flagged here; the Globe countingDown flag is left unchanged.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countdownRunnable != null) {
            countdownRunnable.cancelled = true;
        }
    }

    /**
     * Both ids reach this method through the debounced listeners that the view binding installs.
     */
    @OnClick({R.id.tvSubmit, R.id.tv_chang_authcode})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSubmit:
                submit();
                break;
            case R.id.tv_chang_authcode:
                sendSmsCode();
                break;

        }
    }
}
