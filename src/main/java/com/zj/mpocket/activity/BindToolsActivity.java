/*
 * Confirms an action for a device whose id comes in the intent's "ids" extra. The "type" extra
 * chooses the action: "1" leads to bindTools, which calls MerchantApi.bindMachine, and "5" leads
 * to signIn, which calls MerchantApi.signMachine and also changes the button text. Store and bank
 * names are read from shared preferences for display only. After the user confirms in a dialog, a
 * response with resultCode "00" shows a toast, sends a broadcast for the action and closes the
 * screen. Otherwise the server's message is shown.
 */
package com.zj.mpocket.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.view.ConfirmDialog;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class BindToolsActivity extends BaseActivity {
    /**
     * Device id sent with either request and shown on screen when it is non-null. If it is empty,
     * confirming does nothing.
     */
    String ids;
    /**
     * Any value other than "1" or "5" leaves the button without an action.
     */
    String type;

    @BindView(R.id.tools_id)
    TextView toolsId;
    @BindView(R.id.bank_name)
    TextView bank_name;
    @BindView(R.id.store_name)
    TextView store_name;
    @BindView(R.id.bindText)
    TextView bindText;

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected void initView() {
        ids = getIntent().getStringExtra("ids");
        type = getIntent().getStringExtra("type");
        if (type.equals("5")) {
            bindText.setText("确认签到");
        }
        // Missing or empty values show as blank text.
        String bankName = SharedPrefsUtil.getString2(BindToolsActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "user_bank_name", null);
        String storeName = SharedPrefsUtil.getString2(BindToolsActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "user_store_name", null);
        store_name.setText(CommonUtil.isEmpty(storeName) ? "" : storeName);
        bank_name.setText(CommonUtil.isEmpty(bankName) ? "" : bankName);
        if (ids != null) {
            toolsId.setText(ids);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.bind_tools_activity;
    }

    @Override
    protected int getTitleRes() {
        return R.string.bind_j_tools;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @OnClick(R.id.bindText)
    public void onClick() {
        if (type.equals("1")) {
            ConfirmDialog.showConfirm(this, "确定", "取消", "是否绑定该智能设备？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is checked only after the user confirms, so the dialog still appears
                    // when the id is empty.
                    if (!CommonUtil.isEmpty(ids)) {
                        bindTools();
                    }
                }
            }).show();
        } else if (type.equals("5")) {
            ConfirmDialog.showConfirm(this, "确定", "取消", "是否签到该智能设备？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CommonUtil.isEmpty(ids)) {
                        signIn();
                    }
                }
            }).show();
        }
    }

    /**
     * A success callback with a null body only hides the loading indicator.
     */
    private void signIn() {//签到
        showLoading();
        MerchantApi.signMachine(this, ids, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                hideLoading();
                if (response != null) {
                    try {
                        String responseStr = new String(response);
                        try {
                            // If decryption fails, the undecrypted text is kept and then parsed,
                            // so a body that is not JSON ends in the catch below.
                            responseStr = AesUtil.decryptAes(responseStr, "YOUR_AES_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("bindtools~~~~" + responseStr);
                        JSONObject json = new JSONObject(responseStr);
                        // get returns the raw value and equals compares it with the String "00",
                        // so only a string value "00" counts as success, not a number.
                        if (json.get("resultCode").equals("00")) {
                            showToast("签到成功");
                            // Other components registered for this action can react to the
                            // completed sign-in before this screen closes.
                            sendBroadcast(new Intent("bind_sign_fin"));
                            finish();
                        } else {
                            if (json.has("msg")) {
                                showToast(json.getString("msg"));
                            } else {
                                // Without "msg", the text comes from "resultMsg". If that is
                                // missing too, getString throws and the catch says the request failed.
                                showToast(json.getString("resultMsg"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("请求失败，请稍后重试");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                showToast("请求失败，请稍后重试");
            }
        });
    }

    private void bindTools() {
        showLoading();
        MerchantApi.bindMachine(this, ids, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    // hideLoading runs inside the try, so the indicator is hidden before any
                    // parsing error can occur.
                    hideLoading();
                    if (response != null) {
                        String responseStr = new String(response);
                        try {
                            responseStr = AesUtil.decryptAes(responseStr, "YOUR_AES_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("bindtools~~~~" + responseStr);
                        JSONObject json = new JSONObject(responseStr);
                        if (json.get("resultCode").equals("00")) {
                            showToast("绑定成功");
                            // Announces the completed binding to registered receivers before this
                            // screen closes.
                            sendBroadcast(new Intent("bind_tools_fin"));
                            finish();
                        } else {
                            if (json.has("msg")) {
                                showToast(json.getString("msg"));
                            } else {
                                // If resultMsg is missing, getString throws and the catch shows
                                // the generic failure toast.
                                showToast(json.getString("resultMsg"));
                            }
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    showToast("请求失败，请稍后重试");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                showToast("请求失败，请稍后重试");
            }
        });
    }
}
