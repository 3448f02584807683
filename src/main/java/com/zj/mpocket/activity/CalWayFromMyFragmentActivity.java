/*
 * Lists the settlement ways the merchant can use and asks for confirmation before requesting a
 * change to one of them. initView attaches a vertical RecyclerView to a single SettleWayAdapter
 * backed by settleWays. loadSettleWays then reads the bank, industry and current cal_way values
 * from the "user_info_gd_pu" preferences and fetches the list. A "00" response swaps the adapter's
 * data and highlights the row whose settle cycle matches cal_way; other codes show the server's
 * msg. Tapping a different row opens a confirm dialog whose positive button posts the change, and
 * the outcome is only reported by toast.
 */
package com.zj.mpocket.activity;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.SettleWayAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.SettleWay;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.view.CommonDialog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class CalWayFromMyFragmentActivity extends BaseActivity implements SettleWayAdapter.OnSettleWayClickListener {

    @BindView(R.id.calWayList)
    RecyclerView calWayList;
    /**
     * Created once in initView and reused; later responses swap its data with setSettleWays
     * instead of replacing the adapter.
     */
    SettleWayAdapter settleWayAdapter;

    /**
     * Starts as the empty list handed to the adapter; onSuccess reassigns it to the parsed list,
     * and onSettleWayClick indexes into whichever list was assigned last.
     */
    List<SettleWay> settleWays = new ArrayList<>();

    /**
     * Filled from preferences in loadSettleWays; calWay is compared with each entry's settle_cycle
     * to find the merchant's current way.
     */
    String bankId, bankFlag, merchantIndustry,calWay;

    /**
     * Adapter position of the current settle way, or -1 when none matched; onSettleWayClick
     * ignores taps on this position, and only loadSettleWays assigns it.
     */
    int selectedIndex = -1;
    @BindView(R.id.no_data)
    TextView noDataView;

    @Override
    protected void initView() {
        setRightText(R.string.help);
        setRightTextColor(getResources().getColor(R.color.help_col));

        LinearLayoutManager llManager = new LinearLayoutManager(this);
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        calWayList.setLayoutManager(llManager);
        // The adapter starts on the still-empty settleWays, so rows appear only once
        // loadSettleWays swaps in the server list.
        settleWayAdapter = new SettleWayAdapter(settleWays, this);
        calWayList.setAdapter(settleWayAdapter);
        settleWayAdapter.setOnSettleWayClickListener(this);

        // Runs after the adapter is attached because the response callback calls setSettleWays on
        // settleWayAdapter.
        loadSettleWays();

        findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(WebViewActivity.createIntent(CalWayFromMyFragmentActivity.this, "http://www.merchant-help.example/WxO2O/merchant/payhelp/payhelp.html", true, false, "帮助"));
            }
        });
    }

    private void loadSettleWays() {
        // A missing preference comes back as null and is passed to getSettleWays as null.
        bankId = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "bank_id", null);
        bankFlag = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "bank_flag", null);
        merchantIndustry = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_industry", null);
        calWay = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "cal_way", null);

        // Both callbacks call hideLoading before anything else, so the spinner clears even when
        // the body is null or cannot be parsed.
        showLoading();
        MerchantApi.getSettleWays(this, bankId, bankFlag, merchantIndustry, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                hideLoading();
                if (bytes != null) {
                    String jsonStr = new String(bytes);
                    try {
                        // If decryption throws, the error is only printed and jsonStr keeps the
                        // raw body, which is then parsed as JSON as it is.
                        jsonStr = AesUtil.decryptAes(jsonStr, "AES_KEY_PLACEHOLDER");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("getSettleWays----", jsonStr);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        // getString throws JSONException when resultCode is absent; the catch
                        // below only prints it, so nothing is shown to the user.
                        String resultCode = jsonObject.getString("resultCode");
                        if ("00".equals(resultCode)) {
                            // Assigning the field keeps the click handler and the adapter on the
                            // same list; a null parse result falls through to the empty branch.
                            settleWays = JSON.parseArray(jsonObject.getString("settleWayList"), SettleWay.class);
                            if (settleWays != null && settleWays.size() > 0) {
                                settleWayAdapter.setSettleWays(settleWays);
                                settleWayAdapter.notifyDataSetChanged();

                                // The loop does not break, so when several entries share the cycle
                                // the last one wins; matches at positions 0 and 2 give
                                // selectedIndex 2.
                                for (int i1 = 0; i1 < settleWays.size(); i1++) {
                                    if(calWay!=null&&calWay.equals(settleWays.get(i1).getSettleWay().getSettle_cycle()))
                                        selectedIndex=i1;
                                }
                                if(selectedIndex!=-1){
                                    // The delay gives the RecyclerView time to bind the new rows;
                                    // findViewHolderForAdapterPosition returns null for a position
                                    // with no bound view, and then no row is highlighted.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            RecyclerView.ViewHolder holder = calWayList.findViewHolderForAdapterPosition(selectedIndex);
                                            if (holder != null) {
                                                holder.itemView.findViewById(R.id.rl_item).setSelected(true);
                                            }
                                        }
                                    },1000);
                                }

                            } else {
                                // A null or empty list clears the rows and shows the no-data view.
                                settleWays = new ArrayList<>();
                                settleWayAdapter.setSettleWays(settleWays);
                                settleWayAdapter.notifyDataSetChanged();
                                noDataView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Non-"00" codes show msg only when the body has one; otherwise the
                            // screen stays as it was.
                            if (jsonObject.has("msg")) {
                                CommonUtil.showToastMessage(CalWayFromMyFragmentActivity.this, jsonObject.getString("msg"));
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
                // Failure bodies are parsed as plain JSON, without the decryption step used on
                // success.
                if (bytes != null) {
                    String jsonStr = new String(bytes);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        if (jsonObject.has("msg"))
                            CommonUtil.showToastMessage(CalWayFromMyFragmentActivity.this, jsonObject.getString("msg"));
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
        return R.string.cal_way;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    public void onSettleWayClick(int position) {
        // Taps on the current row are ignored; while selectedIndex is -1, every tap asks for
        // confirmation.
        if (position != selectedIndex) {
            // The way's ids are what is sent to the server; settle_name is used only in the dialog
            // text.
            confirmChangeSettleWay(settleWays.get(position).getSettleWay().getIds(), settleWays.get(position).getSettleWay().getSettle_name(), position);
        }
    }

    private void confirmChangeSettleWay(final String settleWayIds, String settleName, final int index) {

        // Nothing is sent until the dialog's positive button is clicked.
        CommonDialog.createConfirmDialog(this, "确定", "取消", "是否更改为" + settleName + "的结算方式?", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                MerchantApi.updateMerSettleCycle(CalWayFromMyFragmentActivity.this, settleWayIds, new String("验证码"), new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        hideLoading();
                        if (bytes != null) {
                            String jsonStr = new String(bytes);
                            try {
                                jsonStr = AesUtil.decryptAes(jsonStr, "AES_KEY_PLACEHOLDER");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            LogUtil.log("changeSettleWay----", jsonStr);
                            try {
                                JSONObject jsonObject = new JSONObject(jsonStr);
                                // A "00" code only means the request was submitted for review; the
                                // list and selectedIndex are left unchanged.
                                if ("00".equals(jsonObject.getString("resultCode"))) {
                                    CommonUtil.showToastMessage(CalWayFromMyFragmentActivity.this, "您的申请已提交审核，请耐心等候");
                                } else {
                                    if (jsonObject.has("msg"))
                                        CommonUtil.showToastMessage(CalWayFromMyFragmentActivity.this, jsonObject.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        hideLoading();
                        if (responseBody != null) {
                            String jsonStr = new String(responseBody);
                            try {
                                JSONObject jsonObject = new JSONObject(jsonStr);
                                if (jsonObject.has("msg")) {
                                    String msg = jsonObject.getString("msg");
                                    CommonUtil.showToastMessage(CalWayFromMyFragmentActivity.this, msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }).show();
    }
}
