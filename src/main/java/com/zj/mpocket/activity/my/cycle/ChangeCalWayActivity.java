/*
 * Lets the merchant pick a settlement cycle from a server-supplied list, optionally change the
 * discount rate, and submit the change with an SMS verification code. initView reads the current
 * discount and cycle from the intent and the merchant record from shared preferences.
 * loadSettleWays then fetches the options and preselects the row matching the current cycle.
 * Picking a discount reloads the list for that discount. selectedIndex links row clicks, reloads
 * and submission. The Globe counting-down flag and countdownHandler together drive the 120-step
 * timer on the get-code button.
 */
package com.zj.mpocket.activity.my.cycle;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.Globe;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.SettleWayAdapter2;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.countdown.CountdownTask;
import com.zj.mpocket.model.Discount;
import com.zj.mpocket.model.MerchantModel;
import com.zj.mpocket.model.SettleWay;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.OneButtonDialog;
import com.zj.mpocket.view.wheel.DiscountPicker;

import cz.msebera.android.httpclient.Header;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are assigned by ChangeCalWayActivity_ViewBinding. Clicks on tvSubmit, getCode and
 * rl_discount all arrive at onClick.
 */
public class ChangeCalWayActivity extends BaseActivity {

    @BindView(R.id.ll_whole)
    LinearLayout wholeView;
    @BindView(R.id.settle_way_list)
    RecyclerView settleWayList;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.getCode)
    TextView getCode;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;

    ArrayList<SettleWay> settleWayBuffer = new ArrayList<>();
    /**
     * The list the adapter shows and selectedIndex points into. Each non-empty successful load
     * replaces it wholesale.
     */
    List<SettleWay> settleWays = new ArrayList<>();
    SettleWayAdapter2 settleWayAdapter;

    /**
     * -1 means no row is chosen, and submit refuses to send in that case.
     */
    int selectedIndex = -1;
    String mobile;
    String bankId;
    String bankFlag;
    String merchantIndustry;
    String settleCycle;
    /**
     * Rate string sent to the server, a value like 0.95. It is shown multiplied by ten in
     * tvDiscount and replaced when a picker entry is chosen.
     */
    String discount;//折扣费率

    MerchantModel merchant;

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_settle_way;
    }

    @Override
    protected void initView() {

        // The intent must carry discount, since a missing extra makes equals throw
        // NullPointerException here.
        discount = getIntent().getStringExtra("discount");
        // These spellings of one are labelled directly. Otherwise the scaling below would render
        // 1.0 as "10.0折".
        if (discount.equals("1.0") || discount.equals("1.00") || discount.equals("1")) {
            tvDiscount.setText("10折");
        } else {
            try {
                // Other values are scaled by ten, so 0.95 becomes 9.50 and is shown as 9.5折.
                // Non-numeric text throws NumberFormatException and leaves the label as it was.
                double d = new BigDecimal(discount.trim()).multiply(BigDecimal.TEN).doubleValue();
                tvDiscount.setText(d + "折");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // The request is asynchronous. Its callback, which uses settleWayAdapter, is handled after
        // initView has assigned the adapter below.
        loadSettleWays();

        // Without cached merchant JSON, mobile stays null and the get-code button does nothing.
        String merStr = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_info", null);
        if (merStr != null) {
            merchant = JSON.parseObject(merStr, MerchantModel.class);
            mobile = merchant.getTellphone();

            // Masks the middle four of eleven digits, so 13812345678 becomes 138****5678. Text
            // without such a digit run is shown unchanged.
            phone.setText(CommonUtil.isEmpty(mobile) ? "" : mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        }

        // The adapter starts with the empty list and is handed the real one when loadSettleWays
        // succeeds.
        settleWayAdapter = new SettleWayAdapter2(settleWays, this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        settleWayList.setLayoutManager(manager);
        settleWayList.setAdapter(settleWayAdapter);
        // A tap marks only the tapped row's isSelect view. Rows that have no current view holder
        // are skipped by setRowSelected.
        settleWayAdapter.setOnSettleWayClickListener(new SettleWayAdapter2.OnSettleWayClickListener() {
            @Override
            public void onSettleWayClick(int position) {
                selectedIndex = position;
                for (int i = 0; i < settleWays.size(); i++) {
                    if (i != position) {
                        setRowSelected(i, false);
                    } else {
                        setRowSelected(i, true);
                    }
                }
            }
        });

        // Routing the header's back button through onBackPressed makes it clear the countdown flag
        // too.
        findViewById(R.id.header_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeCalWayActivity.this.onBackPressed();
            }
        });
    }

    @Override
    protected int getTitleRes() {
        return R.string.change_store_discount;
    }

    /**
     * 设置结算周期选项
     */
    private void loadSettleWays() {
        // Bank and industry keys are re-read on every call, and the current discount is sent.
        // Calling this again after a picker choice therefore fetches cycles for the new discount.
        bankId = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "bank_id", null);
        bankFlag = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "bank_flag", null);
        merchantIndustry = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_industry", null);
        // The cycle passed in the intent is the one preselected when it appears in the list.
        settleCycle = getIntent().getStringExtra("settle_cycle");
        showLoading();
        MerchantApi.getSettleWaysForToken(this, bankId, bankFlag, merchantIndustry, discount, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int rc, Header[] headers, byte[] response) {
                hideLoading();

                if (response != null) {
                    String resultStr = new String(response);
                    try {
                        // A failed decrypt leaves the raw text, which then falls into the
                        // JSONException branch with no message.
                        resultStr = AesUtil.decryptAes(resultStr, "YOUR_AES_KEY");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("getSettleWays----", resultStr);
                    try {
                        JSONObject result = new JSONObject(resultStr);
                        String resultCode = result.getString("resultCode");
                        if ("00".equals(resultCode)) {
                            List<SettleWay> list = JSON.parseArray(result.getString("settleWayList"), SettleWay.class);

                            // An empty or missing list leaves the previous rows and selection
                            // untouched.
                            if (list != null && list.size() > 0) {
                                settleWays = list;
                                settleWayAdapter.setSettleWays(settleWays);
                                settleWayAdapter.notifyDataSetChanged();
                                // selectedIndex is reset only when it falls outside the new list.
                                // If several rows match, the last one wins; if none match, the
                                // earlier value stays.
                                if (selectedIndex >= settleWays.size()) {
                                    selectedIndex = -1;
                                }
                                for (int i = 0; i < settleWays.size(); i++) {
                                    if ((settleCycle != null) && (settleCycle.equals(settleWays.get(i).getSettleWay().getSettle_cycle()))) {
                                        selectedIndex = i;
                                    }
                                }
                                // Highlighting is deferred by 1000 ms with one post per row. The
                                // selected-row runnable reads selectedIndex when it fires, while
                                // the others use their captured position.
                                if (selectedIndex != -1) {
                                    for (int i = 0; i < settleWays.size(); i++) {
                                        final int position = i;
                                        if (position == selectedIndex) {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    setRowSelected(selectedIndex, true);
                                                }
                                            }, 1000);
                                        } else {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    setRowSelected(position, false);
                                                }
                                            }, 1000);
                                        }
                                    }
                                }
                            }
                        } else if (result.has("msg")) {
                            // A non-"00" response without msg shows nothing.
                            CommonUtil.showToastMessage(ChangeCalWayActivity.this, result.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int rc, Header[] headers, byte[] response, Throwable e) {
                hideLoading();

                // Failure bodies are parsed as plain JSON without decryption, and only a msg field
                // is shown.
                if (response != null) {
                    String resultStr = new String(response);
                    try {
                        JSONObject result = new JSONObject(resultStr);
                        if (result.has("msg")) {
                            CommonUtil.showToastMessage(ChangeCalWayActivity.this, result.getString("msg"));
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    @OnClick({R.id.tvSubmit, R.id.getCode, R.id.rl_discount})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_discount:
                showLoading();
                // bankId was set by the earlier loadSettleWays call and is sent along with the
                // payment value from the same preferences file.
                String payment = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", null);
                MerchantApi.getDiscountList(this, bankId, payment, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int rc, Header[] headers, byte[] response) {
                        hideLoading();

                        if (response != null) {
                            String resultStr = new String(response);
                            try {
                                resultStr = AesUtil.decryptAes(resultStr, "YOUR_AES_KEY");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            LogUtil.log("discountsResult----" + resultStr);
                            try {
                                JSONObject result = new JSONObject(resultStr);
                                String resultCode = result.getString("resultCode");
                                if ("00".equals(resultCode)) {
                                    final List<Discount> discounts = JSON.parseArray(result.getString("discountList"), Discount.class);
                                    final ArrayList<String> discountNames = new ArrayList<>();
                                    // With an empty or missing list, the picker still opens with
                                    // no entries.
                                    if (discounts != null && discounts.size() > 0) {
                                        for (Discount discount : discounts) {
                                            discountNames.add(discount.getDiscountName());
                                        }
                                    }

                                    // A fresh picker is built on every tap, replacing the one held
                                    // in discountDialog.
                                    discountDialog = new DiscountPicker(ChangeCalWayActivity.this);
                                    discountDialog.setData(discountNames);
                                    discountDialog.setOnSelectListener(new DiscountPicker.OnDiscountSelectListener() {

                                        @Override
                                        public void onSelect(int position, int year, int month) {
                                            // Only position is used, and it indexes both lists
                                            // because they were built in the same order. The
                                            // chosen rate replaces discount, relabels tvDiscount
                                            // and reloads the settle ways, so the next submit
                                            // sends the new rate.
                                            discount = discounts.get(position).getDiscount();
                                            tvDiscount.setText(discountNames.get(position));
                                            loadSettleWays();
                                        }
                                    });
                                    discountDialog.showAtLocation(wholeView, Gravity.BOTTOM, 0, 0);
                                } else if (result.has("resultMsg")) {
                                    showToast(result.getString("resultMsg"));
                                } else {
                                    showToast("返回的响应码" + resultCode);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int rc, Header[] headers, byte[] response, Throwable e) {
                        hideLoading();

                        if (response != null) {
                            String resultStr = new String(response);
                            showToast(resultStr);
                        }
                    }
                });

                break;
            case R.id.tvSubmit:
                String code = etCode.getText().toString().trim();
                // Submission needs a non-blank code first, then a chosen row.
                if (StringUtil.isBlank(code)) {
                    CommonUtil.showToastMessageDiss(ChangeCalWayActivity.this, "请填写验证码");
                    return;
                }
                if (selectedIndex != -1) {
                    // Sends the ids of the selected SettleWay together with the code and the
                    // current discount.
                    String ids = settleWays.get(selectedIndex).getSettleWay().getIds();
                    showLoading();
                    MerchantApi.updateMerSettleCycleWithDiscount(this, ids, code, discount, new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int rc, Header[] headers, byte[] response) {
                            hideLoading();

                            if (response != null) {
                                String resultStr = new String(response);
                                try {
                                    resultStr = AesUtil.decryptAes(resultStr, "YOUR_AES_KEY");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                LogUtil.log("changeSettleWay----", resultStr);
                                try {
                                    JSONObject result = new JSONObject(resultStr);
                                    String resultCode = result.getString("resultCode");
                                    if ("00".equals(resultCode)) {
                                        // Confirming success leaves through onBackPressed, which
                                        // also resets the countdown flag.
                                        OneButtonDialog.showDialogRes(ChangeCalWayActivity.this,
                                                R.string.tip, R.string.change_cal_way_suc_tip, R.string.ok,
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        ChangeCalWayActivity.this.onBackPressed();
                                                    }
                                                })
                                                .show();
                                    } else if (result.has("msg")) {
                                        // The server's msg is shown with a button whose handler
                                        // does nothing beyond closing.
                                        OneButtonDialog.showStyledDialog(ChangeCalWayActivity.this,
                                                "提示", result.getString("msg"), "确定",
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                    }
                                                })
                                                .show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int rc, Header[] headers, byte[] response, Throwable e) {
                            hideLoading();

                            if (response != null) {
                                String resultStr = new String(response);
                                try {
                                    JSONObject result = new JSONObject(resultStr);
                                    if (result.has("msg")) {
                                        String msg = result.getString("msg");
                                        CommonUtil.showToastMessage(ChangeCalWayActivity.this, msg);
                                    }
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    });
                } else {
                    CommonUtil.showToastMessageDiss(ChangeCalWayActivity.this, "请选择一个您要更改的结算周期");
                }
                break;
            case R.id.getCode:
                // With no mobile number, taps are ignored and no timer starts.
                if (mobile != null) {
                    // The task runs on its own thread and reports to countdownHandler. getCode is
                    // disabled here, and only the handler's case 101 enables it again.
                    countdownTask = new CountdownTask(countdownHandler, 120);
                    new Thread(countdownTask).start();
                    getCode.setEnabled(false);

                    //设置标志已经处于倒计时
                    Globe.INSTANCE.setCountingDown(true);

                    // The request goes out after the timer starts, so a failed request still
                    // leaves the button locked until the countdown ends.
                    MerchantApi.requestVerifyCode(this, mobile, "B04", new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int rc, Header[] headers, byte[] response) {
                            if (response != null) {
                                try {
                                    String resultStr = new String(response);
                                    try {
                                        resultStr = AesUtil.decryptAes(resultStr, "YOUR_AES_KEY");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    LogUtil.log("getSMSCode----" + resultStr);
                                    JSONObject result = new JSONObject(resultStr);
                                    String resultCode = result.getString("resultCode");
                                    // msg is read before resultCode is checked, so a response
                                    // lacking msg throws JSONException and shows no toast, even on
                                    // success.
                                    String resultMsg = result.getString("msg");
                                    if ("00".equals(resultCode)) {
                                        showToast("获取验证码成功");
                                    } else {
                                        showToast(resultMsg);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int rc, Header[] headers, byte[] response, Throwable e) {
                            showToast("获取验证码失败，请重试");
                        }
                    });
                }
                break;
        }
    }

    /**
     * Rows without a view holder do nothing, and neither do calls after unbind has nulled
     * settleWayList.
     */
    private void setRowSelected(int position, boolean selected) {
        if (settleWayList == null) {
            return;
        }
        RecyclerView.ViewHolder holder = settleWayList.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.itemView.findViewById(R.id.isSelect).setSelected(selected);
        }
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    public void onBackPressed() {
        //设置倒计时标志位为没有开始
        Globe.INSTANCE.setCountingDown(false);
        // Globe is shared, so clearing the flag also makes countdownHandler ignore later ticks
        // from a task still running.
        super.onBackPressed();
    }


    private CountdownTask countdownTask;
    DiscountPicker discountDialog;

    /**
     * Built on the thread creating the activity, so updates reach getCode there. Message 100 shows
     * msg.arg1 seconds in grey. Message 101 restores the label, colour and clickability.
     */
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!Globe.INSTANCE.isCountingDown()) {
                return;
            }
            switch (msg.what) {
                case 100:
                    getCode.setText(msg.arg1 + "秒");
                    getCode.setTextColor(getResources().getColor(R.color.gray_99));
                    break;
                case 101:
                    getCode.setText(getString(R.string.getcode));
                    getCode.setTextColor(getResources().getColor(R.color.store_title_col));
                    //	可点击
                    getCode.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    };
}
