/*
 * Changes the sign-in password. savePwd checks the three fields on the device and, only when they
 * all pass, sends the old and new password through MerchantApi.updatePwd. The answer is decrypted
 * and read as JSON: resultCode "00" closes the screen, and any other code shows the server's msg.
 */
package com.zj.mpocket.activity;

import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.StringUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改登录密码：原密码和两次新密码，提交到 updatePwd
 */
public class ModifyPwdActivity extends BaseActivity {
    @BindView(R.id.etOldPwd)
    EditText etOldPwd;
    @BindView(R.id.etNewPwd)
    EditText etNewPwd;
    @BindView(R.id.etConfirmPwd)
    EditText etConfirmPwd;

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected int getTitleRes() {
        return R.string.modify_pwd;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @OnClick(R.id.tvSave)
    public void savePwd() {
        // Each value is trimmed, so surrounding spaces neither count toward the length check nor
        // get sent.
        String oldPwd = etOldPwd.getText().toString().trim();
        String newPwd = etNewPwd.getText().toString().trim();
        String confirmPwd = etConfirmPwd.getText().toString().trim();
        // Checks run in order and stop at the first failure. For example, "12345" typed in both
        // new-password fields passes the blank and match checks and fails only the length check.
        if (StringUtil.isBlank(oldPwd) || StringUtil.isBlank(newPwd) || StringUtil.isBlank(confirmPwd)) {
            showToast("资料未填完整");
        } else if (!newPwd.equals(confirmPwd)) {
            showToast("两个密码不一致");
        } else if (newPwd.length() < 6) {
            // Length is counted in chars after trimming; exactly 6 is accepted.
            showToast("密码必须6位字符以上");
        } else {
            showLoading();
            MerchantApi.updatePwd(this, oldPwd, newPwd, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    hideLoading();
                    // An empty body only hides the loading dialog and shows no message.
                    if (responseBody == null) {
                        return;
                    }
                    try {
                        String result = new String(responseBody);
                        try {
                            // If decryption throws, result keeps the raw body and parsing is tried
                            // on that instead.
                            result = AesUtil.decryptAes(result, "AES_KEY_PLACEHOLDER");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("updatePwd----" + result);
                        JSONObject json = new JSONObject(result);
                        if ("00".equals(json.getString("resultCode"))) {
                            showToast("修改密码成功");
                            finish();
                        } else {
                            // A missing msg makes getString throw, which lands in the catch below
                            // and shows the generic failure toast.
                            showToast(json.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("请求失败,请稍后重试");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    hideLoading();
                    showToast("请求失败,请稍后重试");
                }
            });
        }
    }
}
