/*
 * Shows one day's orders for a merchant branch, loaded page by page from the server and refreshed
 * from a filter screen or a broadcast. initView reads the compact date from the intent, sets up
 * the list and adapter, makes the first loadOrders call and registers the receiver. loadOrders
 * builds the time range and sends the request. On a good answer it either replaces the list (page
 * 1) or appends to it, then updates the totals and the next page index. The filter result, the
 * load-more callback and the receiver all go back through loadOrders and share pageIndex, the
 * filter fields and the time range; the filter and the receiver reset pageIndex to 1 first.
 * Tapping a row either fetches a refund detail or opens the order detail screen.
 */
package com.zj.mpocket.activity.income;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.OrderAdapter3;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.model.OrderModel;
import com.zj.mpocket.model.RefundDetail;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.utils.DateUtil;
import com.zj.mpocket.view.LoadMoreRecyclerView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MerchantOrderListActivity extends BaseActivity implements LoadMoreRecyclerView.OnLoadMoreListener{

    @BindView(R.id.day_income_detail_list)
    LoadMoreRecyclerView dayIncomeDetailList;
    @BindView(R.id.sum)
    TextView sum;

    @BindView(R.id.trade_way)
    ImageView tradeWay;

    @BindView(R.id.rl_head)
    LinearLayout headLayout;

    @BindView(R.id.ll_01)
    LinearLayout ll_01;

    @BindView(R.id.ll_02)
    LinearLayout ll_02;

    @BindView(R.id.date)
    TextView tradeDate;

    @BindView(R.id.num)
    TextView num;

    @BindView(R.id.no_data)
    TextView noDataView;

    /**
     * Set from the tapped order in the click handler, and read later by the refund callback when
     * it opens the refund screen.
     */
    String merchantId;

    private OrderAdapter3 orderAdapter;
    /**
     * Rows asked for per request; pageIndex is the 1-based page the next loadOrders call asks for.
     */
    int pageSize = 20;
    int pageIndex = 1;
    /** Counts loadOrders calls so only the latest response is applied. */
    private int requestSeq;
    /**
     * Starts false, so the first setAutoLoadMoreEnable call turns auto load-more off until a
     * response reports more pages.
     */
    boolean hasMoreData;
    private List<OrderModel> orders = new ArrayList<>();

    /**
     * Blank means the whole of queryDate; loadOrders fills these on first use, and a filter result
     * overwrites them.
     */
    String beginTime = "";
    String endTime = "";

    private String queryDate;
    /**
     * All three are null until a filter result sets wayCode and targetId; they are then sent with
     * every later request, including load-more and broadcast refreshes.
     */
    private String wayCode, targetId, extraParam;


    @Override
    protected boolean showBackButton() {
        return true;
    }


    @Override
    protected void initView() {

        setLeftIcon(R.drawable.analysis_arrow_left);
        setRightText(R.string.select);
        setRightTextColor(getResources().getColor(R.color.color_eb8c24));

        ll_01.setVisibility(View.GONE);
        ll_02.setVisibility(View.VISIBLE);

        // Compact yyyyMMdd string, used for the header date, the filter screen and the default
        // time range.
        queryDate = getIntent().getStringExtra("date");

        // Request code 0 is the one onActivityResult checks for the filter result.
        findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MerchantOrderListActivity.this, NewFilterSortActivity.class)
                                .putExtra("merchant", "merchant")
                                .putExtra("type", "today")
                                .putExtra("date", queryDate),0);
            }
        });

        // yyyyMMdd -> yyyy-MM-dd
        StringBuilder builder = new StringBuilder(queryDate);
        // The second dash goes at index 7, not 6, because the first insert already shifted the
        // month and day one place right.
        builder.insert(4,"-");
        builder.insert(7,"-");
        String s = builder.toString();

        tradeDate.setText(s);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        dayIncomeDetailList.setLayoutManager(manager);
        dayIncomeDetailList.setLoadMoreListener(this);
        dayIncomeDetailList.setAutoLoadMoreEnable(hasMoreData);
        orderAdapter = new OrderAdapter3(this, orders, "0", s ,"0",null);
        orderAdapter.setOnOrderClickListener(new OrderAdapter3.OnOrderClickListener() {
            @Override
            public void onOrderClick(int position) {
                // merchantId is stored before the refund request, because the asynchronous
                // callback needs it.
                OrderModel orderModel = orders.get(position);
                merchantId = orderModel.getMerchant_id();
                String orderIds = orderModel.getIds();
                // Rows with display type "DL" go through a refund-detail request; all other rows
                // open the order detail screen directly.
                if (orders.get(position).getDisplayType().equals("DL")) {
                    loadRefundDetail(orderModel.getRefundOrderId(),orderModel.getOrder_date());
                } else {
                    // Turns the order's compact date into the form OrderDetailActivity gets under
                    // the "date" extra.
                    String dateFormat = DateUtil.convertFromCompact("yyyyMMdd", orderModel.getOrder_date());
                    startActivity(new Intent(MerchantOrderListActivity.this, OrderDetailActivity.class).putExtra("orderId", orderIds).putExtra("isCameFromMerchantIncome",true).putExtra("date",dateFormat));
                }

            }
        });
        dayIncomeDetailList.setAdapter(orderAdapter);

        // First load, with null filter values and the default whole-day range.
        loadOrders(wayCode,targetId,extraParam);

        // Paired with unregisterReceiver in onDestroy.
        registerPushReceiver();
    }


    /**
     * Fetches one refund's detail and, on result code "00", opens RefundActivity with it, the
     * stored merchantId and the given date. Any other code only shows the server message.
     */
    private void loadRefundDetail(String refundOrderId, String date) {
        showLoading();
        MerchantApi.getRefundDetail(this, refundOrderId, date, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();

                if (responseBody != null) {
                    String result = new String(responseBody);
                    try {
                        // If decryption throws, the raw response text goes on to the JSON parse. A
                        // parse failure is only printed, so the user sees nothing.
                        result = AesUtil.decryptAes(result, "AES_KEY_PLACEHOLDER");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("refund~~" + result);

                    try {
                        JSONObject refundObj = new JSONObject(result);
                        if ("00".equals(refundObj.getString("resultCode"))) {
                            RefundDetail refundDetail = JSON.parseObject(refundObj.getString("refundDetail"), RefundDetail.class);
                            Intent intent = new Intent(MerchantOrderListActivity.this, RefundActivity.class);
                            intent.putExtra("refundDetail", refundDetail);
                            intent.putExtra("come_from_manger",true).putExtra("merchant_branch_id",merchantId).putExtra("date",date);
                            MerchantOrderListActivity.this.startActivity(intent);
                        } else {
                            if (refundObj.has("msg")) {
                                showToast(refundObj.getString("msg"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A transport failure only clears the loading state and shows a generic message;
                // no screen is opened.
                hideLoading();
                showToast("请求失败，请稍后重试");
            }
        });
    }


    /**
     * Requests page pageIndex for the current time range and filter. A successful, current
     * response fills the list and totals and then advances pageIndex. A failure or a non-"00" code
     * leaves pageIndex unchanged, so the same page is asked for again.
     */
    private void loadOrders(String wayCode, String target_id, String extra) {

        // With both bounds blank, queryDate plus "000000" and plus "235959" cover that day from
        // midnight to its last second.
        if (StringUtil.isBlank(beginTime) || StringUtil.isBlank(endTime)) {
            beginTime = queryDate + "000000";
            endTime = queryDate + "235959";
        }

        showLoading();
        // The requested page is captured at call time, and a response superseded by a later
        // call is ignored.
        final int requestPage = pageIndex;
        final int seq = ++requestSeq;
        MerchantApi.listOrders(this, getIntent().getStringExtra("merchant_branch_id"),beginTime
                , endTime, pageIndex, pageSize,wayCode
                , target_id, "", extra, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        hideLoading();
                        // A later loadOrders call has bumped requestSeq, so this answer is
                        // dropped. Only the load-more spinner is stopped, so the list does not
                        // stay stuck in its loading state.
                        if (seq != requestSeq) {
                            dayIncomeDetailList.setLoadingMore(false);
                            return;
                        }
                        if (responseBody != null) {
                            String result = new String(responseBody);
                            try {
                                result = AesUtil.decryptAes(result, "AES_KEY_PLACEHOLDER");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            LogUtil.log("OrderListGetOrderList", result);

                            try {
                                JSONObject infoObj = new JSONObject(result);
                                if ("00".equals(infoObj.getString("resultCode"))) {

                                    List<OrderModel> it = JSON.parseArray(infoObj.getString("data"), OrderModel.class);

                                    // With totalPage 3, a page-2 answer sets hasMoreData true,
                                    // while a page-3 answer sets it false and stops auto
                                    // load-more.
                                    if (requestPage < Integer.parseInt(infoObj.getString("totalPage"))) {
                                        hasMoreData = true;
                                    } else {
                                        hasMoreData = false;
                                    }

                                    String real_income = infoObj.getString("real_income");
                                    String num = infoObj.getString("num");

                                    // Later pages only append and notify when they bring rows and
                                    // both totals are present; an empty later page changes nothing
                                    // but pageIndex.
                                    if (requestPage != 1) {
                                        if (it != null && it.size() > 0) {
                                            orders.addAll(it);
                                            if (real_income != null && num != null) {
                                                orderAdapter.updateData(orders, real_income,
                                                        num, wayCode);
                                                dayIncomeDetailList.notifyMoreFinish(hasMoreData);
                                            }
                                        }
                                    } else {
                                        // An empty first page clears the adapter, shows the
                                        // no-data text and keeps the header layout visible.
                                        if (it == null || it.size() == 0) {
                                            noDataView.setVisibility(View.VISIBLE);
                                            if (real_income != null && num != null) {
                                                orderAdapter.updateData(new ArrayList<OrderModel>(), real_income,
                                                        num, wayCode);
                                                orderAdapter.notifyDataSetChanged();
                                                dayIncomeDetailList.setAutoLoadMoreEnable(hasMoreData);
                                            }

                                            headLayout.setVisibility(View.VISIBLE);

                                        } else {
                                            // The field now refers to the server's list, so later
                                            // pages append to it and the click handler indexes
                                            // into it.
                                            orders = it;
                                            if (real_income != null && num != null) {
                                                orderAdapter.updateData(it, real_income,
                                                        num, wayCode);
                                                orderAdapter.notifyDataSetChanged();
                                                dayIncomeDetailList.setAutoLoadMoreEnable(hasMoreData);
                                            }

                                            noDataView.setVisibility(View.INVISIBLE);
                                            headLayout.setVisibility(View.GONE);
                                        }
                                    }

                                    // Totals are written on every good answer, even when no rows
                                    // came back.
                                    sum.setText("\uffe5" + StringUtil.formatTwoDecimals(real_income));
                                    MerchantOrderListActivity.this.num.setText("共" + num + "笔");
                                    // The next page is worked out from the page this request asked
                                    // for, not from the current field. For example, a page-2
                                    // answer sets pageIndex to 3 even if the field changed while
                                    // the request was in flight.
                                    pageIndex = requestPage + 1;

                                } else {
                                    if (infoObj.has("msg")) {
                                        showToast(infoObj.getString("msg"));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        hideLoading();
                        // The failure body is parsed as plain JSON, without decryption, and only
                        // its "msg" is shown.
                        if (responseBody != null) {
                            String jsonStr = new String(responseBody);

                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(jsonStr);
                                if (jsonObject.has("msg")) {
                                    showToast(jsonObject.getString("msg"));
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the filter screen's result (request code 0) when it returns RESULT_OK with
        // data.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {

            String tId = data.getStringExtra("targetId");
            String statusCode = data.getStringExtra("way");

            // The filter may return blank bounds; loadOrders then falls back to the whole of
            // queryDate.
            beginTime = data.getStringExtra("beginTime");
            endTime = data.getStringExtra("endTime");

            LogUtil.log("way" + statusCode);
            wayCode = statusCode;
            // Only the exact codes "1,", "0," and "2" show one of the three trade-way icons; any
            // other value hides the icon.
            if (wayCode.equals("1,")) {
                tradeWay.setVisibility(View.VISIBLE);
                tradeWay.setImageResource(R.drawable.script_ali);
            } else if (wayCode.equals("0,")) {
                tradeWay.setVisibility(View.VISIBLE);
                tradeWay.setImageResource(R.drawable.script_wx);
            } else if (wayCode.equals("2")) {
                tradeWay.setVisibility(View.VISIBLE);
                tradeWay.setImageResource(R.drawable.script_unionpay);
            } else {
                tradeWay.setVisibility(View.GONE);
            }

            targetId = tId;

            // Back to page 1, so the filtered result replaces the list instead of appending to it.
            pageIndex = 1;

            loadOrders(wayCode, targetId, extraParam);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_merchant_day_income_list;
    }

    @Override
    protected int getTitleRes() {
        return R.string.trade_record;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }


    @Override
    public void onLoadMore() {
        // Loads the page after the last good one, after a one-second delay, with the current
        // filter.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                loadOrders(wayCode,targetId,extraParam);

            }
        }, 1000L);

    }


    private BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action triggers a refresh; other broadcasts reaching the receiver are
            // ignored.
            if ("action.umeng.push.transcation".equals(intent.getAction())) {
                // Back to page 1 so the refreshed list replaces the current one.
                pageIndex = 1;
                loadOrders(wayCode,targetId,extraParam);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in initView; the receiver is registered once per activity.
        unregisterReceiver(pushReceiver);
    }

    private void registerPushReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.umeng.push.transcation");
        // On API 33 and above the receiver is registered as not exported, so broadcasts from other
        // apps are not delivered to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(pushReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(pushReceiver, intentFilter);
        }
    }
}
