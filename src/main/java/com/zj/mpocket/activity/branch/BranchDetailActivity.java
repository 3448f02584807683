/*
 * Shows one branch with three actions: opening its income details, dialling its phone and
 * unbinding it. initView copies the BranchIncomeModel passed in the intent onto the screen,
 * keeping its merchant_branch_ids and phone for the actions. When those ids equal the logged-in
 * merchant_id from shared preferences, the entry is the merchant's own store: the labels switch to
 * store wording and unbinding is hidden. A confirmed unbind calls MerchantApi.deleteBranch and, on
 * success, finishes with RESULT_OK.
 */
package com.zj.mpocket.activity.branch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.income.IncomeListActivity;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.BranchIncomeModel;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.view.CommonDialog;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class BranchDetailActivity extends BaseActivity {
    @BindView(R.id.tv_store_name)
    TextView storeName;
    @BindView(R.id.tv_address)
    TextView address;
    @BindView(R.id.tv_owner)
    TextView owner;
    @BindView(R.id.tv_phone)
    TextView phone;
    @BindView(R.id.tv_cancel_bind)
    TextView cancelBind;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.tv_own)
    TextView tvOwn;

    /**
     * Logged-in merchant id read from the user_info_gd_pu preferences file. It is compared with
     * the branch's ids to detect the merchant's own store.
     */
    String merchantId;
    BranchIncomeModel branchIncome;
    String merchantBranchIds;
    /**
     * Phone number kept for the dial action. It stays null when no model was passed, in which case
     * tapping the call row does nothing.
     */
    String tel;

    /**
     * 初始化数据
     */
    @Override
    protected void initView() {
        merchantId = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        branchIncome = (BranchIncomeModel) getIntent().getSerializableExtra("BranchIncomeModel");
        // Without a BranchIncomeModel extra the views keep their layout text, and the fields used
        // by the actions stay null.
        if (branchIncome != null) {
            storeName.setText(branchIncome.getName());
            address.setText(branchIncome.getAddr());
            owner.setText(branchIncome.getContacts());
            phone.setText(branchIncome.getTellphone());
            merchantBranchIds = branchIncome.getMerchant_branch_ids();
            tel = branchIncome.getTellphone();

            // For example, if merchant_id is "M1" and the branch also reports "M1", the entry is
            // the merchant's own store. cancelBind is then set to GONE and cannot be tapped.
            if (merchantId.equals(merchantBranchIds)) {
                tvName.setText("店铺名称");
                tvAddr.setText("店铺地址");
                tvOwn.setText("店铺负责人");
                cancelBind.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.tv_income_detail, R.id.tv_cancel_bind, R.id.rl_call})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_income_detail://查看收入明细
                Intent intent = new Intent(this, IncomeListActivity.class);
                // IncomeListActivity receives the branch ids plus isShow as the string "false",
                // not as a boolean extra.
                intent.putExtra("merchant_branch_id", merchantBranchIds);
                intent.putExtra("isShow", "false");
                startActivity(intent);
                break;
            case R.id.rl_call:// 点击拨打电话
                if (tel != null) {
                    // ACTION_DIAL only opens the dialer with the number filled in. The user still
                    // places the call, so no call permission is required.
                    Intent intentTel = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + tel);
                    intentTel.setData(data);
                    startActivity(intentTel);
                }
                break;
            case R.id.tv_cancel_bind://取消绑定
                CommonDialog dialog = (CommonDialog) CommonDialog.createTwoButtonDialog(this, "确定", "取消", "是否解除绑定分店?", "解除绑定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showLoading();
                        // The delete request uses the model's ids field, not merchant_branch_ids.
                        MerchantApi.deleteBranch(BranchDetailActivity.this, branchIncome.getIds(), new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                hideLoading();
                                if (responseBody != null) {
                                    try {
                                        String result = new String(responseBody);
                                        try {
                                            result = AesUtil.decryptAes(result, "YOUR_AES_KEY");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        LogUtil.log("result----" + result);
                                        JSONObject jsonObject = new JSONObject(result);
                                        String resultCode = jsonObject.getString("resultCode");
                                        String msg = jsonObject.getString("msg");
                                        if ("00".equals(resultCode)) {
                                            showToast("解除成功");
                                            // RESULT_OK reports the removal to an activity that
                                            // started this one for a result, and finish then
                                            // closes the screen.
                                            setResult(RESULT_OK);
                                            finish();
                                        } else CommonUtil.showToastMessage(BranchDetailActivity.this, msg);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        showToast("解除绑定失败，请重试");
                                    }
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                hideLoading();
                                // Unlike a failed reply on success, a network failure always shows
                                // the same retry toast and ignores the response body.
                                showToast("解除绑定失败，请重试");
                            }
                        });
                    }
                });
                dialog.show();
                break;
        }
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
    protected int getTitleRes() {
        return R.string.branch_detail;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_branch_detail;
    }
}
