/*
 * Shows the merchant's current settlement way. On start it reads the saved bank id, requests the
 * settlement data and decrypts the reply. It then fills the name label, the discount label and a
 * grid of pay ways, all from the first entry of the returned list. The fields settleWayList and
 * discount keep that reply, so the change button can later pass the first entry's settle cycle and
 * the discount text to ChangeCalWayActivity. That button first asks the server, through
 * checkSettleWay, whether a change is allowed. Failure bodies are read as plain JSON, and only
 * their "msg" is shown.
 */
package com.zj.mpocket.activity.my.cycle;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.WebViewActivity;
import com.zj.mpocket.adapter.PayWayAdapter2;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.CalWayInfo;
import com.zj.mpocket.model.PayWayInfo;
import com.zj.mpocket.model.SettleWay;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.view.OneButtonDialog;
import com.zj.mpocket.view.CustomGridView;

import cz.msebera.android.httpclient.Header;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CurrentCalWayActivity extends BaseActivity {

    @BindView(R.id.tv_cal_way)
    TextView calWay;
    @BindView(R.id.current_pay_way_grid)
    CustomGridView currentPayGrid;
    @BindView(R.id.line)
    View line;
    PayWayAdapter2 adapter;

    /**
     * Read once in initView from private preferences; it is null when nothing is saved, and it is
     * only used as the tail of the help page address.
     */
    String bankId;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    int selectedIndex = -1;
    /**
     * Kept as the raw server text rather than a number, because it is forwarded unchanged to
     * ChangeCalWayActivity; it stays "1.0" when the reply has no "discount" key.
     */
    String discount = "1.0";

    /**
     * Starts empty rather than null, so the change flow's size check still works if the button is
     * pressed before loadSettleWay has succeeded; it is replaced only by a non-empty parsed list.
     */
    List<SettleWay> settleWayList = new ArrayList<>();
    List<PayWayInfo> payWayList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_current_cal_way;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected void initView() {
        bankId = SharedPrefsUtil.getString2(CurrentCalWayActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "bank_id", null);
        loadSettleWay();
    }

    private void loadSettleWay(){
        showLoading();
        MerchantApi.getMerSettleWay(this, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                hideLoading();
                if(bytes != null){
                    String result = new String(bytes);
                    try {
                        // If decryption throws, result keeps the raw body and goes to the JSON
                        // parser below; a JSONException there ends the handler with nothing shown.
                        result = AesUtil.decryptAes(result, "YOUR_AES_KEY_16B");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("getCurrentSettleWay----", result);
                    try {
                        JSONObject json = new JSONObject(result);
                        String resultCode = json.getString("resultCode");
                        // Only "00" counts as success, and any other code shows the reply's "msg"
                        // when present; a missing "resultCode" throws JSONException and nothing is
                        // shown.
                        if("00".equals(resultCode)){
                            List<SettleWay> settleWayList_station = JSON.parseArray(json.getString("settleWayList"), SettleWay.class);

                            if(json.has("discount")){
                                discount = json.getString("discount");
                                // These three spellings of one are shown as "10折" directly. Any
                                // other value is scaled by ten through BigDecimal, so "0.85"
                                // becomes 8.50, then 8.5 as a double, then "8.5折", while "1.000"
                                // gives "10.0折". Text that is not a number throws
                                // NumberFormatException and leaves the label as it was.
                                if(discount.equals("1.0") || discount.equals("1.00") || discount.equals("1")){
                                    tvDiscount.setText("10折");
                                }else{
                                    try {
                                        Double d = new BigDecimal(discount.trim()).multiply(BigDecimal.TEN).doubleValue();
                                        tvDiscount.setText(d + "折");
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // An empty or null list counts as a failed load: the fields keep their
                            // previous values and a toast is shown.
                            if(settleWayList_station != null && settleWayList_station.size() > 0){
                                settleWayList = settleWayList_station;
                                // Only the first settlement way is used, both for this grid and
                                // for the name label and the cycle that the change button passes
                                // on.
                                payWayList = settleWayList.get(0).getSettleClassList();

                                adapter = new PayWayAdapter2(payWayList, CurrentCalWayActivity.this);
                                currentPayGrid.setAdapter(adapter);

                                // The divider takes the grid's height after a one-second delay,
                                // because a view reports no height until it has been laid out with
                                // the new adapter. The line, 1dp wide and centred, stays hidden
                                // until then.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        int height = currentPayGrid.getHeight();
                                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(CommonUtil.dip2px(CurrentCalWayActivity.this, 1), height);
                                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                        line.setLayoutParams(layoutParams);
                                        line.setVisibility(View.VISIBLE);
                                    }
                                },1000);

                                CalWayInfo settleWay = settleWayList.get(0).getSettleWay();
                                calWay.setText(settleWay.getSettle_name());
                            }else{
                                CommonUtil.showToastMessageDiss(CurrentCalWayActivity.this, "获取数据失败");
                            }
                        }else{
                            if(json.has("msg")){
                                CommonUtil.showToastMessage(CurrentCalWayActivity.this, json.getString("msg"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                hideLoading();
                // Failure bodies are parsed without decryption, unlike success bodies; a body that
                // is not JSON only reaches printStackTrace.
                if(bytes !=null){
                    String result = new String(bytes);
                    try {
                        JSONObject json = new JSONObject(result);
                        if(json.has("msg")){
                            CommonUtil.showToastMessage(CurrentCalWayActivity.this, json.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected int getTitleRes() {
        return R.string.store_discount;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @OnClick({R.id.iv_help, R.id.change_cal_way})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_help:
                // The stored bank id is appended after the "#" of the help page address.
                startActivity(WebViewActivity.createIntent(CurrentCalWayActivity.this, "http://www.merchant-help.example/WxO2O/merchant/payhelp/payhelp.html#"+bankId, true, false, "帮助"));
                break;
            case R.id.change_cal_way:
                showLoading();
                // The server decides whether a change is allowed before any screen opens; the
                // loading indicator is hidden in both callbacks.
                MerchantApi.checkSettleWay(CurrentCalWayActivity.this, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        hideLoading();
                        if(bytes != null){
                            String result = new String(bytes);
                            try {
                                result = AesUtil.decryptAes(result, "YOUR_AES_KEY_16B");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            LogUtil.log("checkSettleWayResult----", result);
                            try {
                                JSONObject json = new JSONObject(result);
                                String resultCode = json.getString("resultCode");
                                if("00".equals(resultCode)){
                                    String check = json.getString("check");
                                    // A "check" of "1" only shows a tip dialog with an empty OK
                                    // listener, "0" opens ChangeCalWayActivity, and any other
                                    // value does nothing.
                                    if("1".equals(check)){
                                        OneButtonDialog.showDialogRes(CurrentCalWayActivity.this, R.string.tip, R.string.change_cal_way_suc_tip, R.string.ok, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {

                                            }
                                        }).show();
                                    }else if("0".equals(check)){
                                        // If the settlement data never loaded, settleWayList is
                                        // still the empty starting list and the press has no
                                        // effect.
                                        if(settleWayList != null && settleWayList.size() > 0){
                                            String settleCycle = settleWayList.get(0).getSettleWay().getSettle_cycle();
                                            // The first entry's settle cycle and the unconverted
                                            // discount text, for example "0.85", are the only data
                                            // handed to the next screen.
                                            startActivity(new Intent(CurrentCalWayActivity.this, ChangeCalWayActivity.class).putExtra("settle_cycle",settleCycle).putExtra("discount",discount));
                                        }
                                    }
                                }else{
                                    if(json.has("msg")){
                                        CommonUtil.showToastMessage(CurrentCalWayActivity.this, json.getString("msg"));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        hideLoading();
                        if(bytes !=null){
                            String result = new String(bytes);
                            handleFailureResponse(result);
                        }
                    }
                });

                break;
        }
    }

    /**
     * A failure body is plain JSON, as in loadSettleWay: its "msg", when there is one, is shown.
     */
    private void handleFailureResponse(String result) {
        try {
            JSONObject json = new JSONObject(result);
            if (json.has("msg")) {
                CommonUtil.showToastMessage(CurrentCalWayActivity.this, json.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
