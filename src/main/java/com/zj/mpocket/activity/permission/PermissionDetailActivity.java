/*
 * Shows one staff account passed in as the "bean" extra and offers dial, edit, password reset and
 * delete. The account's ids drives both server calls, deleteMerchantAccount and
 * resetMerchantAccountPwd. Their replies are AES-decrypted JSON with resultCode and msg, and "00"
 * means success. Deleting returns the list position with RESULT_OK and closes the screen. Editing
 * goes through PermissionReviseActivity, whose returned model replaces account and ids and is
 * handed back to the caller as the result. A reset keeps this screen open and shows the new
 * credentials in PermissionSuccessActivity.
 */
package com.zj.mpocket.activity.permission;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.McerchAccountModel;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.ConfirmDialog;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Comments: 其他详情
 */
public class PermissionDetailActivity extends BaseActivity {

    @BindView(R.id.real_name)
    TextView realName;
    @BindView(R.id.real_js)
    TextView realJs;
    @BindView(R.id.real_login_zh)
    TextView realZh;
    @BindView(R.id.real_phone)
    TextView realPhone;
    @BindView(R.id.tv_authorize_refund)
    TextView authorizeRefund;

    /**
     * Account on display; replaced when the edit screen returns a model.
     */
    McerchAccountModel account;
    /**
     * Server id of the account, used by delete and reset. It is refreshed together with account
     * after an edit.
     */
    String ids;
    /**
     * Row index received from the caller and sent back as a string on delete.
     */
    int position;

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission_detail;
    }

    @Override
    protected int getTitleRes() {
        return R.string.detail;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    /**
     * Reads the extras before anything uses account; getInt gives 0 when "position" is missing.
     * The header's right text becomes a delete action that asks for confirmation first.
     */
    @Override
    protected void initView() {
        setRightText(R.string.delete);
        setRightTextColor(getResources().getColor(R.color.col_666666));
        account = (McerchAccountModel) getIntent().getSerializableExtra("bean");
        position = getIntent().getExtras().getInt("position");
        LogUtil.error("position" + position);
        ids = account.getIds();

        findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfirmDialog.showConfirm(PermissionDetailActivity.this, "确定", "取消", "确定删除该店员？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the ids field at confirm time, so after an edit the refreshed id
                        // is the one deleted.
                        deleteAccount(ids);
                    }
                }).show();
            }
        });
        showAccountInfo();
    }

    /**
     * Runs without a loading indicator, and the network-failure callback does nothing, leaving the
     * screen open.
     */
    private void deleteAccount(String ids) {
        MerchantApi.deleteMerchantAccount(PermissionDetailActivity.this, ids, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (responseBody != null) {
                    try {
                        String result = new String(responseBody);
                        try {
                            // If decryption throws, the raw text is parsed. A non-JSON reply then
                            // reaches the catch and shows the delete-failed toast.
                            result = AesUtil.decryptAes(result, "AES_KEY_16_BYTES");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("result----" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        final String resultCode = jsonObject.getString("resultCode");
                        final String msg = jsonObject.getString("msg");
                        if ("00".equals(resultCode)) {
                            Intent intent = new Intent(PermissionDetailActivity.this,
                                    PermissionActivityNew.class);
                            // Position goes back as a string; 2 becomes "2".
                            intent.putExtra("position",position+"");
                            setResult(RESULT_OK, intent);
                            finish();
                            CommonUtil.showToastMessage(PermissionDetailActivity.this, "删除成功");
                        } else {
                            CommonUtil.showToastMessage(PermissionDetailActivity.this, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CommonUtil.showToastMessage(PermissionDetailActivity.this, "删除失败");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

            }
        });
    }


    /**
     * Fills the four text rows and maps canRefund: "A" shows yes, any other non-blank value shows
     * no, and a blank value leaves the label as the layout set it.
     */
    private void showAccountInfo() {
        realName.setText(account.getUsername());
        realJs.setText(account.getRole_name());
        realZh.setText(account.getLogin_account());
        realPhone.setText(account.getPhone());

        String canRefund=account.getCanRefund();
        if (!StringUtil.isBlank(canRefund)) {
            if (canRefund.equals("A")) {
                authorizeRefund.setText("是");
            } else  {
                authorizeRefund.setText("否");
            }
        }
    }

    /**
     * Dial opens the dialer with the number filled in but does not place the call. Edit waits for
     * a result under request code 0, which onActivityResult matches. Reset asks for confirmation
     * first.
     */
    @OnClick({R.id.reset_password, R.id.revise_butten, R.id.real_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.real_phone://拨打电话
                if (!StringUtil.isBlank(account.getPhone())) {
                    Intent phoneIntent = new Intent(
                            "android.intent.action.DIAL");
                    phoneIntent.setData(Uri.parse("tel:" + account.getPhone()));
                    // 启动
                    startActivity(phoneIntent);
                }
                break;
            case R.id.revise_butten://修改
                Intent intent = new Intent(PermissionDetailActivity.this,
                        PermissionReviseActivity.class);
                intent.putExtra("bean", account);

                startActivityForResult(intent, 0);
                break;
            case R.id.reset_password://重置密码
                ConfirmDialog.showConfirm(this, "确定", "取消", "确定重置密码？",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                resetPassword(ids);
                            }
                        }).show();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a progress message, then on "00" reads login_account and login_password from the
     * nested loginInfo JSON and opens PermissionSuccessActivity with type 0; this screen stays
     * open. Other codes show msg, and a JSON error shows a reset-failed toast.
     */
    private void resetPassword(final String ids) {
        showLoadingMessage("正在重置密码...");
        MerchantApi.resetMerchantAccountPwd(this, ids, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Hidden before parsing so the message clears on every success path.
                    hideLoading();
                    if (responseBody != null) {
                        String result = new String(responseBody);
                        try {
                            result = AesUtil.decryptAes(result, "AES_KEY_16_BYTES");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        JSONObject jsonObject = new JSONObject(result);
                        final String resultCode = jsonObject.getString("resultCode");
                        // the response carries the new password, so only the code is logged
                        LogUtil.log("resultCode----" + resultCode);
                        String msg = jsonObject.getString("msg");
                        if ("00".equals(resultCode)) {
                            //登陆信息 
                            String loginInfo = jsonObject.getString("loginInfo");
                            JSONObject json = new JSONObject(loginInfo);
                            Intent intent = new Intent(PermissionDetailActivity.this,
                                    PermissionSuccessActivity.class);
                            intent.putExtra("login_account", json.getString("login_account"));
                            intent.putExtra("login_password", json.getString("login_password"));
                            intent.putExtra("type", 0);
                            startActivity(intent);
                        } else {
                            CommonUtil.showToastMessage(PermissionDetailActivity.this, msg);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonUtil.showToastMessage(PermissionDetailActivity.this, "重置密码失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                hideLoading();
            }
        });
    }

    /**
     * Only request code 0 is handled, and the result code is not checked, so any returned intent
     * counts. The returned "model" replaces account and the rows are redrawn with the same refund
     * mapping as showAccountInfo. ids is refreshed so later deletes and resets use the edited
     * account.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (data != null) {
                account = (McerchAccountModel) data.getSerializableExtra("model");
                realName.setText(account.getUsername());
                realJs.setText(account.getRole_name());
                realZh.setText(account.getLogin_account());
                realPhone.setText(account.getPhone());

                String canRefund=account.getCanRefund();
                if (!StringUtil.isBlank(canRefund)) {
                    if (canRefund.equals("A")) {
                        authorizeRefund.setText("是");
                    } else  {
                        authorizeRefund.setText("否");
                    }
                }
                ids = account.getIds();

                Intent intent = new Intent();
                intent.putExtra("model", account);
                // Hands the updated model to the caller under RESULT_CANCELED, while delete uses
                // RESULT_OK, so the two outcomes carry different codes.
                setResult(RESULT_CANCELED, intent);
            }
        }
    }

}
