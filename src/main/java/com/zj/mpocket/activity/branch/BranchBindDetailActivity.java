/*
 * Shows one branch-binding application and lets the merchant agree to it or refuse it. The
 * application's Ids arrive as an intent extra, in initView and again in onNewIntent. Either path
 * calls loadBranchInfo, which fetches the record through MerchantApi, decrypts the reply with
 * AesUtil and fills the views according to its status field. The refuse and agree buttons first
 * open a confirmation dialog, whose listener calls MerchantApi.reviewBranch with the same Ids and
 * a status code. On success the header switches to the matching final state and the button row is
 * hidden.
 */
package com.zj.mpocket.activity.branch;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.MerchantManageActivity;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.BranchModel;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.view.CommonDialog;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分店绑定申请详情界面
 **/

public class BranchBindDetailActivity extends BaseActivity {
    /**
     * Icon for the application state: the applying, pass or no-pass drawable.
     */
    @BindView(R.id.iv_apply_status)
    ImageView applyStatus;
    /**
     * Status caption; its text and colour change once the application is no longer pending.
     */
    @BindView(R.id.tv_status_detail)
    TextView statusDeatil;
    @BindView(R.id.tv_store_name)
    TextView storeName;
    @BindView(R.id.tv_owner)
    TextView owner;
    @BindView(R.id.tv_phone)
    TextView phone;
    @BindView(R.id.tv_address)
    TextView address;
    /**
     * Row holding the agree and refuse buttons. It is made INVISIBLE rather than GONE in every
     * decided state, so it keeps its space in the layout.
     */
    @BindView(R.id.ll_apply_able)
    LinearLayout applyAble;

    //申请细节的Ids
    String ids;
    /**
     * Read from the intent's newTask extra in loadBranchInfo. When true, going back opens
     * MerchantManageActivity before this screen closes.
     */
    boolean newTaskFlag;
    String merchantBranchIds;

    /**
     * 初始化数据
     */
    @Override
    protected void initView() {
        // Without an Ids extra nothing is requested, and the detail views keep their layout
        // defaults.
        ids = getIntent().getStringExtra("Ids");
        if (ids != null) loadBranchInfo();
        // leftButton comes from BaseActivity. Routing it through onBackPressed makes the on-screen
        // back button run the same newTask check as the system back key.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * 加载分店信息
     */
    private void loadBranchInfo() {
        // The flag is only read when an Ids extra exists. Without one it stays false, and going
        // back never opens MerchantManageActivity.
        newTaskFlag = getIntent().getBooleanExtra("newTask", false);
        // The loading indicator is hidden as the first step of both onSuccess and onFailure, so
        // every finished request clears it.
        showLoading();
        MerchantApi.getBranchInfo(this, ids, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseEntity) {
                hideLoading();
                if (responseEntity != null) {
                    String result = new String(responseEntity);
                    try {
                        // If decryption throws, the raw response text is kept and passed on to
                        // JSON parsing unchanged.
                        result = AesUtil.decryptAes(result, "YOUR_AES_KEY");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("getBranchInfo----", result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // resultCode "00" marks success. With any other code, the server's msg is
                        // shown only when the reply has one; otherwise nothing is shown.
                        if ("00".equals(jsonObject.getString("resultCode"))) {
                            String merInfo = jsonObject.getString("merchantBranch");
                            // fastjson maps the merchantBranch JSON string onto BranchModel. Its
                            // status then picks which of the branches below fills the screen.
                            BranchModel branchModel = JSON.parseObject(merInfo, BranchModel.class);
                            int status = branchModel.getStatus();
                            merchantBranchIds = branchModel.getMerchant_branch_ids();
                            // Status codes handled here are 0 agreed, 1 and 3 refused, 2 pending
                            // and 4 cancelled; any other value leaves the views untouched. The
                            // buttons below send 0 and 3, so a reload shows the same state the
                            // buttons set.
                            if (status == 0) {//同意
                                applyStatus.setImageResource(R.drawable.apply_pass);
                                statusDeatil.setText("已同意申请");
                                statusDeatil.setTextColor(getResources().getColor(R.color.main_black));
                                // Decided states add a top margin to storeName: 30 is passed to
                                // CommonUtil.dip2px and the result is used as the margin in
                                // pixels, which setLayoutParams then reapplies. The cast requires
                                // storeName's parent to be a RelativeLayout.
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) storeName.getLayoutParams();
                                params.topMargin = CommonUtil.dip2px(BranchBindDetailActivity.this, 30);
                                storeName.setLayoutParams(params);
                                storeName.setText(branchModel.getName());
                                owner.setText(branchModel.getContacts());
                                phone.setText(branchModel.getTellphone());
                                address.setText(branchModel.getAddr());
                                applyAble.setVisibility(View.INVISIBLE);
                            } else if (status == 1) {//拒绝
                                applyStatus.setImageResource(R.drawable.apply_no_pass);
                                statusDeatil.setText("已拒绝申请");
                                statusDeatil.setTextColor(getResources().getColor(R.color.main_black));
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) storeName.getLayoutParams();
                                params.topMargin = CommonUtil.dip2px(BranchBindDetailActivity.this, 30);
                                storeName.setLayoutParams(params);
                                storeName.setText(branchModel.getName());
                                owner.setText(branchModel.getContacts());
                                phone.setText(branchModel.getTellphone());
                                address.setText(branchModel.getAddr());
                                applyAble.setVisibility(View.INVISIBLE);
                            } else if (status == 2) {//申请中
                                applyStatus.setImageResource(R.drawable.applying);
                                statusDeatil.setText("分店绑定申请");
                                storeName.setText(branchModel.getName());
                                owner.setText(branchModel.getContacts());
                                phone.setText(branchModel.getTellphone());
                                address.setText(branchModel.getAddr());
                            } else if (status == 3) {//已拒绝
                                applyStatus.setImageResource(R.drawable.apply_no_pass);
                                statusDeatil.setText("已拒绝申请");
                                statusDeatil.setTextColor(getResources().getColor(R.color.main_black));
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) storeName.getLayoutParams();
                                params.topMargin = CommonUtil.dip2px(BranchBindDetailActivity.this, 30);
                                storeName.setLayoutParams(params);
                                storeName.setText(branchModel.getName());
                                owner.setText(branchModel.getContacts());
                                phone.setText(branchModel.getTellphone());
                                address.setText(branchModel.getAddr());
                                applyAble.setVisibility(View.INVISIBLE);
                            } else if (status == 4) {//已取消
                                applyStatus.setImageResource(R.drawable.apply_no_pass);
                                statusDeatil.setText("已取消申请");
                                statusDeatil.setTextColor(getResources().getColor(R.color.main_black));
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) storeName.getLayoutParams();
                                params.topMargin = CommonUtil.dip2px(BranchBindDetailActivity.this, 30);
                                storeName.setLayoutParams(params);
                                storeName.setText(branchModel.getName());
                                owner.setText(branchModel.getContacts());
                                phone.setText(branchModel.getTellphone());
                                address.setText(branchModel.getAddr());
                                applyAble.setVisibility(View.INVISIBLE);
                            }
                        } else if (jsonObject.has("msg")) {
                            CommonUtil.showToastMessage(BranchBindDetailActivity.this, jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                // A failed request that has a body shows that body verbatim as a toast; without a
                // body nothing is shown.
                if (responseBody != null)
                    CommonUtil.showToastMessage(BranchBindDetailActivity.this, new String(responseBody));
            }
        });
    }

    /**
     * Both buttons share this handler, and the clicked view's id decides which review is sent.
     */
    @OnClick({R.id.tv_refuse, R.id.tv_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_refuse://拒绝请求
                // The review request is sent from the dialog's listener, not directly from the
                // button tap.
                CommonDialog dialog = (CommonDialog) CommonDialog.createTwoButtonDialog(this, "确定", "取消", "确定要拒绝绑定吗?", "提示", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showLoading();
                        // Review code 3 is the status that loadBranchInfo shows as 已拒绝申请, so a
                        // later reload matches what this success branch displays.
                        MerchantApi.reviewBranch(BranchBindDetailActivity.this, ids, 3, new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseEntity) {
                                hideLoading();
                                if (responseEntity != null) {
                                    try {
                                        String result = new String(responseEntity);
                                        try {
                                            result = AesUtil.decryptAes(result, "YOUR_AES_KEY");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        LogUtil.log("merchantBranchReview----" + result);
                                        JSONObject jsonObject = new JSONObject(result);
                                        String resultCode = jsonObject.getString("resultCode");
                                        String msg = jsonObject.getString("msg");
                                        // On "00" only the icon, caption, margin and button row
                                        // change. The name, owner, phone and address already on
                                        // screen are left as loaded.
                                        if ("00".equals(resultCode)) {
                                            showToast("操作成功");
                                            applyStatus.setImageResource(R.drawable.apply_no_pass);
                                            statusDeatil.setText("已拒绝申请");
                                            statusDeatil.setTextColor(getResources().getColor(R.color.main_black));
                                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) storeName.getLayoutParams();
                                            params.topMargin = CommonUtil.dip2px(BranchBindDetailActivity.this, 30);
                                            storeName.setLayoutParams(params);
                                            applyAble.setVisibility(View.INVISIBLE);
                                        } else CommonUtil.showToastMessage(BranchBindDetailActivity.this, msg);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                hideLoading();
                                // hideLoading runs before the optional toast, so the indicator
                                // clears even when the body is empty.
                                if (responseBody != null) showToast(new String(responseBody));
                            }
                        });
                    }
                });
                dialog.show();
                break;
            case R.id.tv_agree://同意请求
                CommonDialog dialog1 = (CommonDialog) CommonDialog.createTwoButtonDialog(this, "确定", "取消", "确定要同意绑定吗?", "提示", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showLoading();
                        // Review code 0 is the status that loadBranchInfo shows as 已同意申请.
                        MerchantApi.reviewBranch(BranchBindDetailActivity.this, ids, 0, new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseEntity) {
                                hideLoading();
                                if (responseEntity != null) {
                                    try {
                                        String result = new String(responseEntity);
                                        try {
                                            result = AesUtil.decryptAes(result, "YOUR_AES_KEY");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        LogUtil.log("merchantBranchReview----" + result);
                                        JSONObject jsonObject = new JSONObject(result);
                                        String resultCode = jsonObject.getString("resultCode");
                                        String msg = jsonObject.getString("msg");
                                        if ("00".equals(resultCode)) {
                                            showToast("操作成功");
                                            applyStatus.setImageResource(R.drawable.apply_pass);
                                            statusDeatil.setText("已同意申请");
                                            statusDeatil.setTextColor(getResources().getColor(R.color.main_black));
                                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) storeName.getLayoutParams();
                                            params.topMargin = CommonUtil.dip2px(BranchBindDetailActivity.this, 30);
                                            storeName.setLayoutParams(params);
                                            applyAble.setVisibility(View.INVISIBLE);
                                        } else CommonUtil.showToastMessage(BranchBindDetailActivity.this, msg);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                hideLoading();
                                if (responseBody != null) showToast(new String(responseBody));
                            }
                        });
                    }
                });
                dialog1.show();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces ids so that a new application delivered to this existing instance is loaded
        // into it. An intent without Ids skips the reload and leaves the previous content on
        // screen.
        ids = intent.getStringExtra("Ids");
        if (ids != null) loadBranchInfo();
    }

    @Override
    public void onBackPressed() {
        // MerchantManageActivity is started before super.onBackPressed finishes this screen, so it
        // is what the user sees after leaving.
        if (newTaskFlag) startActivity(new Intent(this, MerchantManageActivity.class));
        super.onBackPressed();
    }

    @Override
    protected boolean showBackButton() {
        // Makes BaseActivity show the back button whose clicks initView routes to onBackPressed.
        return true;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected int getTitleRes() {
        return R.string.rongshu_title;
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every id bound in the ViewBinding class, because each lookup
        // there is required.
        return R.layout.activity_apply_bind;
    }
}
