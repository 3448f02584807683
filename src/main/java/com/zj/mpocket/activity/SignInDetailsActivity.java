/*
 * Shows one sign-in record's details and payment totals, and lets the user sign out an open
 * record. initView takes the record id and serial from the launching intent and calls loadDetail.
 * loadDetail decrypts and parses the reply into detailModel, and showDetail draws it. For status
 * "1", showDetail wires the header button to a confirmation dialog that calls unbindTools. A
 * successful sign-out calls loadDetail again, so the screen redraws from fresh data, and
 * refreshReceiver reloads the same way when it receives a broadcast.
 */
package com.zj.mpocket.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.model.SignDetailModel;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.ConfirmDialog;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInDetailsActivity extends BaseActivity {

    @BindView(R.id.tools_ids)
    TextView toolsId;
    @BindView(R.id.bind_time)
    TextView bindTime;
    @BindView(R.id.unbind_time)
    TextView unbindtime;
    @BindView(R.id.should_money)
    TextView shouldMoney;
    @BindView(R.id.rel_money)
    TextView relmoney;
    @BindView(R.id.all_money)
    TextView allMoney;
    @BindView(R.id.wchat_income)
    TextView wchatIncome;
    @BindView(R.id.wechat_count)
    TextView wechatCount;
    @BindView(R.id.zfbao_money)
    TextView zfbaoMoney;
    @BindView(R.id.zfbao_count)
    TextView zfbaoCount;
    @BindView(R.id.refund_money)
    TextView refundMoney;
    @BindView(R.id.refund_count)
    TextView refundCount;
    @BindView(R.id.sign_img)
    ImageView signImg;
    @BindView(R.id.lin_all)
    LinearLayout linAll;
    @BindView(R.id.lin_unbind)
    LinearLayout linUnbind;
    @BindView(R.id.store_name)
    TextView storeName;
    @BindView(R.id.unionpay_money)
    TextView unionpayMoney;
    @BindView(R.id.unionpay_count)
    TextView unionpayCount;


    /**
     * Kept from the intent so that later reloads, after a sign-out or a broadcast, query the same
     * record.
     */
    String signId, snNo;
    /**
     * The last parsed detail; showDetail does nothing while it is null.
     */
    SignDetailModel detailModel;

    @Override
    protected void initView() {
        // SignInActivity puts both extras only when both are non-null.
        signId = getIntent().getStringExtra("id");
        snNo = getIntent().getStringExtra("snNo");
        loadDetail(signId, snNo);
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getTitleRes() {
        return R.string.tools_sign_desc;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.signin_details_activity;
    }

    public void loadDetail(String id, final String snNo) {
        showLoading();
        // The API takes the serial before the id, the reverse of this method's parameter order.
        MerchantApi.queryMachineSignInfo(this, snNo, id, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                if (responseBody != null) {
                    try {
                        String temp = new String(responseBody);
                        try {
                            // If decryption throws, temp keeps the raw body and is parsed as JSON
                            // as it is.
                            temp = AesUtil.decryptAes(temp, "YOUR_16_CHAR_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("bindtoolsDes~~~~" + temp);
                        JSONObject object = new JSONObject(temp);
                        // Only "00" is success; the "data" object is parsed with fastjson into
                        // SignDetailModel and drawn at once.
                        if (object.getString("resultCode").equals("00")) {
                            String data = object.getString("data");
                            detailModel = JSON.parseObject(data, SignDetailModel.class);
                            showDetail();
                        } else {
                            // "msg" is preferred over "resultMsg" when the server reports an
                            // error.
                            if (object.has("msg")) {
                                showToast(object.getString("msg"));
                            } else {
                                showToast(object.getString("resultMsg"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure here also shows the failure toast, whereas unbindTools
                        // only prints it.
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


    private void showDetail() {
        if (detailModel != null) {
            // The store name comes from the app's private preferences, not from this reply; with
            // no saved value it is null.
            String storeN = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "user_store_name",null);
            storeName.setText(storeN);
            linAll.setVisibility(View.VISIBLE);
            toolsId.setText(detailModel.getMachineSignInfo().getSnNo());
            bindTime.setText(detailModel.getMachineSignInfo().getSigninTime());
            // With status "1" the sign-out row and stamp image stay hidden and the header text
            // button offers sign-out; any other status hides that button and shows the sign-out
            // time.
            if (detailModel.getMachineSignInfo().getStatus().equals("1")) {
                linUnbind.setVisibility(View.GONE);
                signImg.setVisibility(View.GONE);
                setRightText(R.string.fin_tools);
                setRightTextColor(getResources().getColor(R.color.bg_rset));
                // The confirm action reads the serial from detailModel when tapped, so it uses the
                // most recently loaded record.
                findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConfirmDialog.showConfirm(SignInDetailsActivity.this, "确定", "取消", "确定结账？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                unbindTools(detailModel.getMachineSignInfo().getSnNo());
                            }
                        }).show();
                    }
                });
            } else {
                findViewById(R.id.header_right).setVisibility(View.GONE);
                linUnbind.setVisibility(View.VISIBLE);
                signImg.setVisibility(View.VISIBLE);
                unbindtime.setText(detailModel.getMachineSignInfo().getSignoutTime());
            }
            // Amounts go through StringUtil.formatTwoDecimals and get a currency-sign prefix,
            // while counts are passed to setText as the model returns them; shouldMoney and
            // relmoney both show the total pay amount.
            shouldMoney.setText("￥" + StringUtil.formatTwoDecimals(detailModel.getTotalPayAmount()));
            relmoney.setText("￥" + StringUtil.formatTwoDecimals(detailModel.getTotalPayAmount()));
            allMoney.setText(detailModel.getTotalPayCount());
            // getPaySummary and getMachineSignInfo are dereferenced without null checks, so the
            // reply must contain both.
            wchatIncome.setText("￥" + StringUtil.formatTwoDecimals(detailModel.getPaySummary().getWxPayAmount()));
            wechatCount.setText(detailModel.getPaySummary().getWxPayCount());
            zfbaoMoney.setText("￥" + StringUtil.formatTwoDecimals(detailModel.getPaySummary().getAlipayAmount()));
            zfbaoCount.setText(detailModel.getPaySummary().getAlipayCount());
            refundMoney.setText("￥" + StringUtil.formatTwoDecimals(detailModel.getTotalRefundAmount()));
            refundCount.setText(detailModel.getTotalRefundCount());
            // The unionpay amount and count may be absent; when null, "￥0.00" and "0" are shown
            // instead.
            if (detailModel.getPaySummary().getUnionPayAmount() != null) {
                unionpayMoney.setText("￥" + StringUtil.formatTwoDecimals(detailModel.getPaySummary().getUnionPayAmount()));
            } else {
                unionpayMoney.setText("￥0.00");
            }
            if (detailModel.getPaySummary().getUnionPayCount() != null) {
                unionpayCount.setText(detailModel.getPaySummary().getUnionPayCount());
            } else {
                unionpayCount.setText("0");
            }

        }
    }


    /**
     * Signs the machine out by serial after the user confirms in the dialog, with its own loading
     * indicator.
     */
    private void unbindTools(String machineNo) {
        showLoading();
        MerchantApi.signOutMachine(this, machineNo, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                if (responseBody != null) {
                    try {
                        String temp = new String(responseBody);
                        try {
                            temp = AesUtil.decryptAes(temp, "YOUR_16_CHAR_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("bindtoolsDes~~~~" + temp);
                        JSONObject object = new JSONObject(temp);
                        if (object.getString("resultCode").equals("00")) {
                            showToast("结账成功");
                            // Reloads with the stored signId and snNo, so the screen switches to
                            // whatever status the server now returns.
                            loadDetail(signId, snNo);
                        } else {
                            if (object.has("msg")) {
                                showToast(object.getString("msg"));
                            } else {
                                showToast(object.getString("resultMsg"));
                            }
                        }
                    } catch (JSONException e) {
                        // A parse failure is only printed, with no toast.
                        e.printStackTrace();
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

    /**
     * Reloads the detail for the stored id and serial whenever it receives a broadcast; the
     * intent's contents are ignored.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadDetail(signId, snNo);
        }
    };

}
