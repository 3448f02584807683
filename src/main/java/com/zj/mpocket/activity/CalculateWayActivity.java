/*
 * Lets the user choose a settlement way and a discount and returns both to the activity that
 * started it. loadSettleWays reads bankId, isCooperative, merchant_industry and payment from the
 * launching intent and fetches ways for the current discount, building a fresh adapter on each
 * load. Tapping the discount row fetches the discount list into a DiscountPicker; choosing an
 * entry updates discount and its label, then reloads the ways. Tapping a way sets a RESULT_OK
 * intent with its name, ids, the discount value and the discount text, then finishes.
 */
package com.zj.mpocket.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.SettleWayAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.Discount;
import com.zj.mpocket.model.SettleWay;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.view.wheel.DiscountPicker;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CalculateWayActivity extends BaseActivity implements SettleWayAdapter.OnSettleWayClickListener {

    @BindView(R.id.calWayList)
    RecyclerView calWayList;
    @BindView(R.id.no_data)
    TextView noDataView;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.rl_whole)
    RelativeLayout wholeView;

    /**
     * Null until the first non-empty response; each reload replaces it with a new instance.
     */
    SettleWayAdapter settleWayAdapter;

    /**
     * Replaced by the parsed list on each successful load; onSettleWayClick reads positions from
     * it.
     */
    List<SettleWay> settleWays = new ArrayList<>();

    //选列表
    String bankId, isCooperative, merchantIndustry, payment;

    //折扣列表
    String discount = "1.0";
    /**
     * Rebuilt on every discount-list response. The discount field above starts at "1.0" and is
     * sent with each settle-way request, so the first load uses that value.
     */
    DiscountPicker discountDialog;

    @Override
    protected void initView() {
        setRightTextColor(getResources().getColor(R.color.help_col));
        setRightText(R.string.help);

        LinearLayoutManager llManager = new LinearLayoutManager(this);
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        calWayList.setLayoutManager(llManager);

        // No adapter is attached yet; the first non-empty response creates and attaches one.
        loadSettleWays();

        findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // bankId is appended as the page anchor; it is set by loadSettleWays, which runs
                // before this listener is installed.
                startActivity(WebViewActivity.createIntent(CalculateWayActivity.this, "http://www.merchant-help.example/WxO2O/merchant/payhelp/payhelp.html#" + bankId, true, false, "帮助"));
            }
        });
    }

    private void loadSettleWays() {
        // Each reload re-reads the same extras, so these stay fixed; only discount differs between
        // calls.
        bankId = getIntent().getStringExtra("bankId");
        isCooperative = getIntent().getStringExtra("isCooperative");
        merchantIndustry = getIntent().getStringExtra("merchant_industry");
        payment = getIntent().getStringExtra("payment");

        showLoading();
        // After a pick, discount holds the chosen Discount's getDiscount value, so the list
        // reflects that discount.
        MerchantApi.getSettleWaysWithDiscount(this, bankId, isCooperative, merchantIndustry, payment, discount, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                hideLoading();
                if (bytes != null) {
                    String jsonStr = new String(bytes);
                    try {
                        // If decryption throws, the raw body is parsed as JSON unchanged.
                        jsonStr = AesUtil.decryptAes(jsonStr, "AES_KEY_PLACEHOLDER");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("getSettleWays----", jsonStr);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        String resultCode = jsonObject.getString("resultCode");
                        if ("00".equals(resultCode)) {
                            settleWays = JSON.parseArray(jsonObject.getString("settleWayList"), SettleWay.class);
                            // An empty result detaches any adapter already attached and shows
                            // the no-data view.
                            if (settleWays != null && settleWays.size() > 0) {
                                noDataView.setVisibility(View.GONE);
                                // A new adapter per reload drops any row selection from the
                                // previous list, and the click listener has to be set again on it.
                                settleWayAdapter = new SettleWayAdapter(settleWays, CalculateWayActivity.this);
                                calWayList.setAdapter(settleWayAdapter);
                                settleWayAdapter.setOnSettleWayClickListener(CalculateWayActivity.this);
                            } else {
                                calWayList.setAdapter(null);
                                noDataView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // On a non-"00" code the previous list and adapter stay in place, and
                            // msg is shown only if present.
                            if (jsonObject.has("msg")) {
                                CommonUtil.showToastMessage(CalculateWayActivity.this, jsonObject.getString("msg"));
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
                if (bytes != null) {
                    // The failure body is parsed without decryption, and only its msg is shown.
                    String jsonStr = new String(bytes);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        if (jsonObject.has("msg"))
                            CommonUtil.showToastMessage(CalculateWayActivity.this, jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cal_way;
    }

    @Override
    protected int getTitleRes() {
        return R.string.store_discount;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    public void onSettleWayClick(int position) {
        // Marks the tapped row's isSelect view, then packs the way's settle_name and ids with the
        // current discount and whatever tv_discount shows into the result.
        calWayList.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.isSelect).setSelected(true);
        setResult(RESULT_OK, new Intent(this, NewRegisterActivity.class)
                .putExtra("calWay", settleWays.get(position).getSettleWay().getSettle_name())
                .putExtra("calWayId", settleWays.get(position).getSettleWay().getIds())
                .putExtra("discount", discount)
                .putExtra("discountTxt", tvDiscount.getText().toString()));
        // Finishing returns the RESULT_OK intent set above to the caller.
        finish();
    }

    @OnClick(R.id.rl_discount)
    public void onClick(View view) {
        // The binding class wires only rl_discount to this method.
        if (view.getId() == R.id.rl_discount) {
            loadDiscounts();
        }
    }

    private void loadDiscounts() {
        showLoading();
        // Uses bankId and payment, which loadSettleWays has already read from the intent during
        // initView.
        MerchantApi.getDiscountList(this, bankId, payment, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                hideLoading();
                if (bytes != null) {
                    String result = new String(bytes);
                    try {
                        result = AesUtil.decryptAes(result, "AES_KEY_PLACEHOLDER");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("discountsResult----" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String resultCode = jsonObject.getString("resultCode");
                        if ("00".equals(resultCode)) {
                            // A null or empty discountList still opens the picker, only with no
                            // names in it.
                            final List<Discount> discounts = JSON.parseArray(jsonObject.getString("discountList"), Discount.class);
                            final ArrayList<String> discountNames = new ArrayList<>();
                            if (discounts != null && discounts.size() > 0) {
                                for (Discount discount : discounts) {
                                    discountNames.add(discount.getDiscountName());
                                }
                            }
                            discountDialog = new DiscountPicker(CalculateWayActivity.this);
                            discountDialog.setData(discountNames);
                            discountDialog.setOnSelectListener(new DiscountPicker.OnDiscountSelectListener() {
                                // The picker reports three indexes and only the first is used, as
                                // a position into discounts and discountNames, which share order;
                                // index 1 picks the second Discount and its name.
                                @Override
                                public void onSelect(int provinceId, int cityId, int districtId) {
                                    discount = discounts.get(provinceId).getDiscount();
                                    tvDiscount.setText(discountNames.get(provinceId));

                                    //刷新结算方式列表
                                    loadSettleWays();
                                }
                            });
                            // Shown as a popup anchored to the bottom of the root layout.
                            discountDialog.showAtLocation(wholeView, Gravity.BOTTOM, 0, 0);
                        } else {
                            // This endpoint reports errors under resultMsg, not msg; without it
                            // the toast shows the fixed prefix followed by the raw code, such as
                            // the prefix plus 05.
                            if (jsonObject.has("resultMsg"))
                                showToast(jsonObject.getString("resultMsg"));
                            else
                                showToast("返回的响应码" + resultCode);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                hideLoading();
                if (bytes != null) {
                    // The raw failure body is shown as the toast text, with no JSON parsing or
                    // decryption.
                    showToast(new String(bytes));
                }
            }
        });
    }
}
