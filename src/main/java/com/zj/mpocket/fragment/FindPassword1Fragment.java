/*
 * First step of password recovery: it gathers the real name, ID card number, phone and login
 * account, checks them locally, then makes two chained server calls. The first call looks up the
 * payment provider for the login account, and only a non-blank provider leads to the second call,
 * which verifies the merchant details. A successful, matching reply puts the returned account data
 * into the step-two fragment held by FindPasswordActivity and swaps it into the content frame.
 */
package com.zj.mpocket.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.FindPasswordActivity;
import com.zj.mpocket.base.BaseFragment;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.StringUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查找密码第1步的fragment
 */

public class FindPassword1Fragment extends BaseFragment {
    @BindView(R.id.etName)
    EditText etName; //真实姓名
    @BindView(R.id.etIdCard)
    EditText etIdCard; //身份证号
    @BindView(R.id.etTellphone)
    EditText etTellphone; //手机号码
    @BindView(R.id.etLoginAccount)
    EditText etLoginAcccount; //登录账号
    /**
     * Set in initViews by casting the host, so this fragment must be hosted by
     * FindPasswordActivity or the cast throws ClassCastException.
     */
    FindPasswordActivity activity;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password1;
    }

    @Override
    protected void initViews(View view) {
        activity = (FindPasswordActivity) getActivity();
    }

    @OnClick(R.id.tvNextStep)
    public void onClick(){
        submitVerification();
    }

    /**
     * Checks run in order (blank fields, then phone format, then ID card), and the first failure
     * shows a toast and returns before any request is made.
     */
    private void submitVerification() {
        final String name = etName.getText().toString().trim();
        final String idCard = etIdCard.getText().toString().trim();
        final String tellphone = etTellphone.getText().toString().trim();
        final String loginAccount = etLoginAcccount.getText().toString().trim();
        if (StringUtil.isBlank(name)||StringUtil.isBlank(idCard)||StringUtil.isBlank(tellphone)||StringUtil.isBlank(loginAccount)){
            showToast("资料未填完整");
            return;
        }
        if (!StringUtil.isPhoneNumber(tellphone)){
            showToast("手机号码格式填写错误");
            return;
        }
        if (!CommonUtil.checkIdCard(idCard)){
            showToast("身份证格式填写错误");
            return;
        }
        showLoading();
        //先根据登录账号查得商户的支付服务商,然后再进行第2步
        MerchantApi.getPayment(getActivity(), loginAccount, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (responseBody!=null)
                {
                    try {
                        String result = new String(responseBody);
                        // If decryption throws, the raw body is kept and parsed as it is; a body
                        // that is not JSON ends in the JSONException handler below.
                        try {
                            result = AesUtil.decryptAes(result,"AES_KEY_16_CHARS");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("getPaymentFindPassword----"+result);
                        JSONObject jsonObject = new JSONObject(result);
                        // "00" marks success in both replies; any other code shows the server's
                        // msg when present, or a generic provider lookup failure.
                        if ("00".equals(jsonObject.getString("resultCode"))){
                            String payment = jsonObject.getString("payment");
                            // A blank provider hides the loading indicator and ends the flow here.
                            if (StringUtil.isBlank(payment))
                            {
                                hideLoading();
                                CommonUtil.showToastMessage(getActivity(),"获取该账号的支付服务商失败");
                            }else {
                                //开始第2步
                                MerchantApi.checkMerchantInfo(getActivity(), name, idCard, tellphone, payment, new AsyncHttpResponseHandler() {
                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                        // Loading is hidden as soon as the second reply arrives,
                                        // before parsing, so every branch below leaves it hidden.
                                        hideLoading();
                                        if (responseBody!=null)
                                        {
                                            try {
                                                String result = new String(responseBody);
                                                try {
                                                    result = AesUtil.decryptAes(result,"AES_KEY_16_CHARS");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                LogUtil.log("checkMerchantInfo----"+result);
                                                JSONObject jsonObject = new JSONObject(result);
                                                String resultCode = jsonObject.getString("resultCode");
                                                // getString throws JSONException when a field is
                                                // absent, so a reply lacking msg or any account
                                                // field falls through to the retry toast.
                                                String msg = jsonObject.getString("msg");
                                                if ("00".equals(resultCode)){
                                                    String responseLoginAccount = jsonObject.getString("loginAccount");
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("loginAccount",responseLoginAccount);
                                                    bundle.putString("merchantId",jsonObject.getString("merchantId"));
                                                    bundle.putString("tellphone",jsonObject.getString("tellphone"));
                                                    bundle.putString("loginAccountId",jsonObject.getString("loginAccountId"));
                                                    bundle.putString("payment",payment);
                                                    // The account returned by the server must equal the
                                                    // trimmed typed account exactly (case-sensitive); on
                                                    // a mismatch the bundle is dropped and the user
                                                    // stays on step one.
                                                    if (!responseLoginAccount.equals(loginAccount)){
                                                        CommonUtil.showToastMessage(getActivity(),"输入的账号有误");
                                                        return;
                                                    }
                                                    FindPassword2Fragment findPasswordFragment2 = activity.step2Fragment;
                                                    // Arguments are set before the transaction so step
                                                    // two can read the account data once it is created.
                                                    findPasswordFragment2.setArguments(bundle);
                                                    FragmentManager supportFragmentManager = getFragmentManager();
                                                    FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                                                    // Animations must be set before replace to apply to
                                                    // this transaction.
                                                    fragmentTransaction.setCustomAnimations(R.anim.in_to_right,R.anim.out_to_left);
                                                    fragmentTransaction.replace(R.id.content_frame,findPasswordFragment2).commit();
                                                    // Runs right after commit, which is only queued, so
                                                    // the flag is set before the swap is carried out.
                                                    activity.setStep2Shown(true);
                                                }else {
                                                    showToast(msg);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                showToast("失败，请重试");
                                            }
                                        }

                                    }

                                    @Override
                                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                        hideLoading();
                                        showToast("失败，请重试");
                                    }
                                });
                            }

                        }else {
                            hideLoading();
                            if (jsonObject.has("msg"))
                            {
                                CommonUtil.showToastMessage(getActivity(),jsonObject.getString("msg"));
                            }else {
                                CommonUtil.showToastMessage(getActivity(),"获取该账号的支付服务商失败");
                            }

                        }
                    } catch (JSONException e) {
                        // Unparseable JSON in the first reply hides loading and reports a provider
                        // lookup failure.
                        hideLoading();
                        e.printStackTrace();
                        CommonUtil.showToastMessage(getActivity(),"获取该账号的支付服务商失败");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Network or HTTP failure on the first request.
                hideLoading();
                CommonUtil.showToastMessage(getActivity(),"获取支付服务商接口请求失败，请重试");
            }
        });

    }
}
