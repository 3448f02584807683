/*
 * Shows one day's orders as a paged list under day totals (income, order count, fee, settled
 * amount), fetched from MerchantApi either through the today-revenues endpoint or the general
 * order listing, chosen by the "today" extra. Each response body is AES-decrypted, parsed as JSON
 * and accepted only when resultCode is "00"; page 1 replaces the rows, later pages append to them,
 * and pageIndex advances after each accepted page. The fields pageIndex, hasMore, loadState,
 * beginTime, endTime and endTimeOriginal are shared by the load-more callback, swipe refresh, the
 * filter screen result and a transaction push receiver, all of which end in loadOrders. Tapping a
 * row opens the order detail screen, or for "DL" rows first fetches the refund detail and opens
 * the refund screen.
 */
package com.zj.mpocket.activity.income;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.OrderAdapter2;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.model.OrderModel;
import com.zj.mpocket.model.RefundDetail;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.utils.DateUtil;
import com.zj.mpocket.view.LoadMoreRecyclerView;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayout;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own load-more and swipe-refresh listener; initView registers this instance with both
 * the list and the refresh layout.
 */
public class OrderListActivity extends BaseActivity implements LoadMoreRecyclerView.OnLoadMoreListener, SwipyRefreshLayout.OnRefreshListener {

    @BindView(R.id.day_income_detail_list)
    LoadMoreRecyclerView dayIncomeDetailList;
    @BindView( R.id.ll_01 )
    LinearLayout ll_01;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.ll_02)
    LinearLayout ll_02;
    @BindView(R.id.no_data)
    TextView noDataView;
    /**
     * Built once in initView over orders; after each accepted page, updateData is given the
     * current rows together with the totals.
     */
    private OrderAdapter2 adapter;
    @BindView(R.id.sum)
    TextView sum;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.pay)
    TextView pay;
    @BindView(R.id.clearAll)
    TextView clearAll;
    @BindView(R.id.date)
    TextView tradeDate;
    @BindView(R.id.refund_money)
    TextView refund_money;
    @BindView(R.id.rl_head)
    LinearLayout headLayout;
    @BindView(R.id.freeLin)
    LinearLayout freeLin;

    /**
     * Rows requested per page, sent as the page size on every list request.
     */
    int pageSize = 20;
    /**
     * 1-based index of the next page to request; set back to 1 for full reloads and incremented
     * only after a response with resultCode "00", so a failed page is requested again on the next
     * load.
     */
    int pageIndex = 1;
    /**
     * True while pageIndex is below the server's totalPage; it is false until the first response
     * arrives, which keeps auto load-more off at setup.
     */
    boolean hasMore;
    private String date;
    private String paywayCode; //交易方式
    private String ids;
    String merchantBranchId;//门店id
    TextView titleView;
    /**
     * Set when the intent has a "today" extra, whatever its value; selects the today-revenues
     * endpoint in loadOrders.
     */
    boolean todayOnly;
    /**
     * Order state filter passed to every list request; the value "R" also hides freeLin and sets
     * the refund_money text to the trade_amt string.
     */
    private String state;
    String name;
    /**
     * Read from the "come_from_manager" extra; hides the filter button and is forwarded to the
     * detail and refund screens under the key "come_from_manger".
     */
    boolean fromManager;
    @BindView(R.id.swiperefreshlayout)
    SwipyRefreshLayout swiperefreshlayout;
    /**
     * Rows shown by the adapter; replaced by the page-1 result and appended to for later pages.
     * The item click listener reads this field at click time, so it follows a replaced list.
     */
    private List<OrderModel> orders = new ArrayList<>();
    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_day_income_list;
    }

    @Override
    protected int getTitleRes() {
        return R.string.trade_record;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }


    //标志位
    int loadState = 0;
    /**
     * Query bounds in the form date plus a six-digit time; when either is blank, loadOrders fills
     * both with the whole day.
     */
    String beginTime = "";
    String endTime = "";
    /**
     * End bound chosen on the filter screen, empty until then; full reloads copy it back into
     * endTime, undoing any change made by updateEndTime.
     */
    String endTimeOriginal = "";

    /**
     * Reads the filters from the intent, places the header, formats the date, wires the list,
     * adapter and push receiver, then starts the first load through onLoadMore. The "date" extra
     * must be present, since the date formatting step below depends on it.
     */
    @Override
    protected void initView() {
        if (getIntent().hasExtra("paywayCode")) {
            paywayCode = getIntent().getStringExtra("paywayCode");
        }

        fromManager = getIntent().getBooleanExtra("come_from_manager", false);

        if (getIntent().hasExtra("today")) {
            todayOnly = true;
        }

        if (getIntent().hasExtra("ids")) {
            ids = getIntent().getStringExtra("ids");
            name = getIntent().getStringExtra("name");
        }
        // With a translucent status bar the layout extends under it, so the header is pushed down
        // by the status bar height a few lines below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        hideHeader();

        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swiperefreshlayout.setDirection(SwipyRefreshLayoutDirection.TOP);

        swiperefreshlayout.setOnRefreshListener(this);

        RelativeLayout headerRel=(RelativeLayout) findViewById(R.id.headerRel); //将标题栏往下拖
        // The cast requires headerRel to sit inside a LinearLayout; any other parent type gives a
        // ClassCastException.
        LinearLayout.LayoutParams headerLp= (LinearLayout.LayoutParams) headerRel.getLayoutParams();
        int statusBarHeight= CommonUtil.getStatusBarHeight(this);
        headerLp.topMargin=statusBarHeight ;
        headerRel.setLayoutParams(headerLp);

        titleView = (TextView)findViewById(R.id.header_title1);
        TextView rightBt = (TextView)findViewById(R.id.header_right1);
        ImageView leftBt=(ImageView)findViewById(R.id.header_left1);


        rightBt.setText(R.string.select);

        // The filter button is hidden for the manager entry and when a "choose" extra is present;
        // otherwise it opens the filter screen.
        if(fromManager) {
            rightBt.setVisibility(View.GONE);
        }

        titleView.setText(R.string.trade_record);

        if(getIntent().hasExtra("choose")) {
            rightBt.setVisibility(View.GONE);
        }

        if(getIntent().hasExtra("state")){
            state = getIntent().getStringExtra("state");
            if(state.equals("R")){
                //退款详情隐藏清算金额
                freeLin.setVisibility(View.GONE);
                refund_money.setText(R.string.trade_amt);

            }
        }

        setLeftIcon(R.drawable.analysis_arrow_left);
        // The back arrow closes the screen with a slide animation instead of the default
        // transition.
        leftBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_leftx);

            }
        });
        headerRel.setBackgroundColor(getResources().getColor(R.color.bg_rset));

        SharedPrefsUtil.getInt2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "role", 0);

        ll_01.setVisibility( View.GONE );
        ll_02.setVisibility( View.VISIBLE );

        // Expected as yyyyMMdd; it is reformatted below, used for the default query bounds and
        // passed on to the filter screen.
        date = getIntent().getStringExtra("date");

        rightBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderListActivity.this,NewFilterSortActivity.class );

                // Request code 0 matches the check in onActivityResult; the filter screen is given
                // the current day.
                intent.putExtra( "type", "today" ).putExtra( "date", date );

                startActivityForResult(intent, 0);
            }
        });



        // Branch id sent with every list request and forwarded to the detail and refund screens.
        merchantBranchId = getIntent().getStringExtra("merchant_branch_id");

        // yyyyMMdd -> yyyy-MM-dd
        StringBuilder sb = new StringBuilder(date);
        // Trace: "yyyyMMdd" becomes "yyyy-MMdd" after the first insert, which moves the second
        // insert point to index 7, giving "yyyy-MM-dd". A null date makes the StringBuilder
        // constructor throw, and fewer than 6 characters push an insert index out of range.
        sb.insert(4, "-").insert(7, "-");
        final String dateText = sb.toString();
        tradeDate.setText(dateText);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        dayIncomeDetailList.setLayoutManager(layoutManager);
        dayIncomeDetailList.setLoadMoreListener(this);
        // hasMore is still false at this point, so auto load-more stays off until the first
        // response enables it.
        dayIncomeDetailList.setAutoLoadMoreEnable(hasMore);

        adapter = new OrderAdapter2(this, orders, "0" , dateText ,"0" , null, "0", "0");

        adapter.setOnItemClickListener(new OrderAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                OrderModel order = orders.get(position);
                String orderId = order.getIds();
                // Rows with display type "DL" are opened through loadRefund using their refund
                // order id; a null display type would throw here.
                if(orders.get(position).getDisplayType().equals("DL")) {
                    loadRefund(order.getRefundOrderId(), order.getOrder_date());
                } else {
                    // The detail screen gets the order date converted by
                    // DateUtil.convertFromCompact with the pattern yyyyMMdd, plus the manager flag
                    // under the key "come_from_manger".
                    String today = DateUtil.convertFromCompact("yyyyMMdd", order.getOrder_date());
                    startActivity( new Intent( OrderListActivity.this , OrderDetailActivity.class )
                            .putExtra( "orderId" , orderId ).putExtra("come_from_manger",fromManager)
                            .putExtra("merchant_branch_id",merchantBranchId)
                            .putExtra("date",today));
                }
            }
        });
        dayIncomeDetailList.setAdapter(adapter);


        // Registered once here and unregistered in onDestroy, so the two calls must stay paired.
        registerPushReceiver();


        //请求订单数据
        onLoadMore();

    }


    /**
     * Fetches one refund's detail for the given order date and, on resultCode "00", opens
     * RefundActivity with the parsed RefundDetail. Any other code shows the server msg if present,
     * a transport failure shows a fixed retry toast, and the loading dialog is hidden on both
     * paths.
     */
    private void loadRefund(String refundOrderId, final String orderDate) {

        showLoading();
        MerchantApi.getRefundDetail(this, refundOrderId, orderDate, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                hideLoading();

                if (bytes != null) {
                    String resp = new String(bytes);
                    try {
                        // If decryption throws, resp keeps the raw body, so a plain JSON body
                        // still parses below and anything else ends in the JSONException catch.
                        resp = AesUtil.decryptAes(resp, "RESPONSE_AES_KEY");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    LogUtil.log("refund~~" + resp);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(resp);
                        String resultCode = jsonObject.getString("resultCode");
                        if ("00".equals(resultCode)) {
                            // The refundDetail field holds JSON that fastjson parses into the
                            // model passed as an extra.
                            RefundDetail refundDetail = JSON.parseObject(jsonObject.getString("refundDetail"), RefundDetail.class);
                            Intent refundIntent = new Intent( OrderListActivity.this , RefundActivity.class );
                            refundIntent.putExtra("refundDetail" , refundDetail );
                            refundIntent.putExtra("come_from_manger",fromManager)
                                    .putExtra("merchant_branch_id",merchantBranchId)
                                    .putExtra("date",orderDate);
                            startActivity( refundIntent );
                        } else {
                            if (jsonObject.has("msg")) {
                                showToast(jsonObject.getString("msg"));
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
                showToast("请求失败，请稍后重试");
            }
        });
    }

    /**
     * Called once from initView for the first load and afterwards as the list's load-more
     * listener.
     */
    @Override
    public void onLoadMore() {

        // loadState 1 means a full reload is in flight; finishLoad sets it back to 0. Once a page
        // has loaded, this appends the next page; otherwise it restarts from page 1 and clears the list.
        if (pageIndex > 1) {
            // An append runs only when no load is in flight and the last response reported more
            // pages; otherwise the call is dropped, so repeated triggers during an append do not
            // request the same page twice.
            if (loadState == 0 && hasMore) {
                loadState = 2;
                loadOrders(paywayCode, ids, state, name);
            }
            return;
        }
        if (loadState != 1) {

            // The rows are cleared and the adapter notified first, so stale rows are not shown
            // during the reload; setLoadingMore(false) is also called on the list.
            orders.clear();
            adapter.notifyDataSetChanged();
            showRefreshing();
            dayIncomeDetailList.setLoadingMore(false);

            pageIndex = 1;


            loadState = 1;
            // Restores the filter's end bound; when no filter was used it is empty, so loadOrders
            // falls back to the whole day.
            endTime = endTimeOriginal;
            LogUtil.log("trace 初始化起始时间：" + "endTime" + endTime);
            loadOrders(paywayCode, ids, state, name);
        }
    }


    /**
     * Ends a load of either kind: onLoadMore uses loadState 1 for a full reload and 2 for an
     * appended page, and 0 here lets it start the next one. Both callbacks of both list requests
     * call this; loadRefund does not.
     */
    public void finishLoad() {
        hideRefreshing();
        loadState = 0;
    }

    /**
     * Shows the spinner and disables swiping, so onRefresh cannot start another request during a
     * full reload; hideRefreshing enables swiping again.
     */
    private void showRefreshing() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing( true );
            swiperefreshlayout.setEnabled(false);
        }
    }

    private void hideRefreshing() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing( false );
            swiperefreshlayout.setEnabled(true);
        }
    }
    /**
     * Requests page pageIndex with the current bounds and filters, then updates the rows, the
     * paging flags and the totals. The two branches differ only in the endpoint and the log tag,
     * so any change to response handling has to be made in both.
     */
    private void loadOrders(String payway, String ids, String state, String name) {

        // Example: with date "yyyyMMdd" and no filter, the bounds become "yyyyMMdd000000" and
        // "yyyyMMdd235959". Both are replaced even when only one of them is blank.
        if( StringUtil.isBlank(  beginTime) || StringUtil.isBlank( endTime ) ) {
             beginTime = date + "000000";
             endTime = date + "235959";
        }

        if (todayOnly) {

            showLoading();
            MerchantApi.getTodayRevenuesList(this, merchantBranchId, beginTime, endTime, pageIndex, pageSize, payway, ids, state, name, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {

                    hideLoading();
                    if (bytes != null) {
                        String resp = new String(bytes);
                        try {
                            resp = AesUtil.decryptAes(resp, "RESPONSE_AES_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        LogUtil.log("OrderListGetOrderList 111" , resp);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(resp);
                            final String resultCode = jsonObject.getString("resultCode");
                            if ("00".equals(resultCode)) {
                                // Sent on every accepted page; only receivers holding the named
                                // permission get it.
                                OrderListActivity.this.sendBroadcast( new Intent( "action.yesterday_amt_read" ),"com.android.permission.RECV_ZJ_PU" );

                                List<OrderModel> models = JSON.parseArray(jsonObject.getString("data"), OrderModel.class);
                                // Example: totalPage "3" gives hasMore true for pages 1 and 2 and
                                // false for page 3, because pageIndex is advanced only after this
                                // comparison.
                                if (pageIndex < Integer.parseInt(jsonObject.getString("totalPage"))) {
                                    hasMore = true;
                                } else {
                                    hasMore = false;
                                }



                                String real_income = jsonObject.getString("real_income");
                                String num = jsonObject.getString("num");
                                String fee = jsonObject.getString( "fee" );//手续费
                                String clearAmt = jsonObject.getString( "clear_amt" );//结算金额
                                // A later page appends to orders and hands the whole list to the
                                // adapter; the page-1 branch below replaces it instead.
                                if (pageIndex != 1) {

                                    if (models != null && models.size() > 0) {
                                        orders.addAll(models);
                                        if ( null != real_income && null != num) {
                                            adapter.updateData(orders,real_income,num,payway,fee,clearAmt);
                                            dayIncomeDetailList.notifyMoreFinish(hasMore);
                                        }
                                    }

                                    // loadState is 1 for every full reload made through onLoadMore
                                    // or the push receiver.
                                    if (loadState == 1) {
                                        adapter.notifyDataSetChanged();
                                        dayIncomeDetailList.setAutoLoadMoreEnable(hasMore);
                                    } else {
                                        dayIncomeDetailList.notifyMoreFinish(hasMore);
                                    }
                                } else {
                                    // An empty first page shows the no-data views and still gives
                                    // the adapter an empty list with the totals, so the summary is
                                    // filled in.
                                    if (models == null || models.size() == 0) {

                                        noDataView.setVisibility(View.VISIBLE);
                                        ll.setVisibility(View.VISIBLE);
                                        ll_02.setVisibility(View.VISIBLE);

                                        if ( null != real_income && null != num) {
                                            adapter.updateData(new ArrayList<OrderModel>(),real_income,num,payway,fee,clearAmt);
                                            adapter.notifyDataSetChanged();
                                            dayIncomeDetailList.setAutoLoadMoreEnable(hasMore);
                                        }

                                        headLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        // The field now refers to the parsed list, which later
                                        // pages append to.
                                        orders = models;
                                        if ( null != real_income && null != num) {
                                            adapter.updateData(models,real_income,num,payway,fee,clearAmt);
                                            adapter.notifyDataSetChanged();
                                            dayIncomeDetailList.setAutoLoadMoreEnable(hasMore);
                                        }
                                        // INVISIBLE keeps the no-data view's space in the layout,
                                        // while ll_02 is removed from it with GONE.
                                        noDataView.setVisibility(View.INVISIBLE);
                                        ll_02.setVisibility(View.GONE);

                                    }
                                }
                                // The totals are overwritten from every accepted response, on page
                                // 1 and on later pages alike.
                                sum.setText("￥"+ StringUtil.formatTwoDecimals(real_income));
                                OrderListActivity.this.num.setText("共"+num+"笔");
                                clearAll.setText(StringUtil.formatTwoDecimals(clearAmt));
                                // A non-negative fee is shown as a deduction formatted by
                                // formatTwoDecimals; a negative fee is shown as a credit of its
                                // unformatted absolute value, e.g. fee "-0.3" shows "+￥0.3".
                                if(StringUtil.parseDoubleOrZero(fee) >= 0){
                                    pay.setText("-￥"+ StringUtil.formatTwoDecimals(fee));
                                }else{
                                    pay.setText("+￥"+ Math.abs(StringUtil.parseDoubleOrZero(fee)));
                                }
                                // Advanced only here, so a rejected result code or a failed
                                // request leaves the same page to be requested again.
                                pageIndex++;

                            } else {
                                // For codes other than "00" the server msg is shown when present,
                                // and the rows and totals stay as they were.
                                if (jsonObject.has("msg")) {
                                    showToast(jsonObject.getString("msg"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    // Clears loadState and the refresh spinner, whether or not a body arrived.
                    finishLoad();

                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    hideLoading();
                    finishLoad();

                    // The error body is parsed without decryption, unlike the success path, and
                    // only its msg is used.
                    if (bytes != null) {
                        String resp = new String(bytes);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(resp);
                            if (jsonObject.has("msg")) {
                                showToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });


        }else {
            // Same handling as the todayOnly branch above, against the general order listing
            // endpoint.
            showLoading();
            MerchantApi.listOrders(this,merchantBranchId,beginTime,endTime,pageIndex,pageSize,
                    payway,ids,state,name,
                    new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {

                    hideLoading();
                    if (bytes != null) {
                        String resp = new String(bytes);
                        try {
                            resp = AesUtil.decryptAes(resp, "RESPONSE_AES_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        LogUtil.log("OrderListGetOrderList 222" , resp);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(resp);
                            final String resultCode = jsonObject.getString("resultCode");
                            if ("00".equals(resultCode)) {
                                OrderListActivity.this.sendBroadcast( new Intent( "action.yesterday_amt_read" ),"com.android.permission.RECV_ZJ_PU" );

                                List<OrderModel> models = JSON.parseArray(jsonObject.getString("data"), OrderModel.class);
                                if (pageIndex < Integer.parseInt(jsonObject.getString("totalPage"))) {
                                    hasMore = true;
                                } else {
                                    hasMore = false;
                                }



                                String real_income = jsonObject.getString("real_income");
                                String num = jsonObject.getString("num");
                                String fee = jsonObject.getString( "fee" );//手续费
                                String clearAmt = jsonObject.getString( "clear_amt" );//结算金额
                                if (pageIndex != 1) {

                                    if (models != null && models.size() > 0) {
                                        orders.addAll(models);
                                        if ( null != real_income && null != num) {
                                            adapter.updateData(orders,real_income,num,payway,fee,clearAmt);
                                            dayIncomeDetailList.notifyMoreFinish(hasMore);
                                        }
                                    }

                                    if (loadState == 1) {
                                        adapter.notifyDataSetChanged();
                                        dayIncomeDetailList.setAutoLoadMoreEnable(hasMore);
                                    } else {
                                        dayIncomeDetailList.notifyMoreFinish(hasMore);
                                    }
                                } else {
                                    if (models == null || models.size() == 0) {

                                        noDataView.setVisibility(View.VISIBLE);
                                        ll.setVisibility(View.VISIBLE);
                                        ll_02.setVisibility(View.VISIBLE);

                                        if ( null != real_income && null != num) {
                                            adapter.updateData(new ArrayList<OrderModel>(),real_income,num,payway,fee,clearAmt);
                                            adapter.notifyDataSetChanged();
                                            dayIncomeDetailList.setAutoLoadMoreEnable(hasMore);
                                        }

                                        headLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        orders = models;
                                        if ( null != real_income && null != num) {
                                            adapter.updateData(models,real_income,num,payway,fee,clearAmt);
                                            adapter.notifyDataSetChanged();
                                            dayIncomeDetailList.setAutoLoadMoreEnable(hasMore);
                                        }
                                        noDataView.setVisibility(View.INVISIBLE);
                                        ll_02.setVisibility(View.GONE);

                                    }
                                }
                                sum.setText("￥"+ StringUtil.formatTwoDecimals(real_income));
                                OrderListActivity.this.num.setText("共"+num+"笔");
                                clearAll.setText(StringUtil.formatTwoDecimals(clearAmt));
                                if(StringUtil.parseDoubleOrZero(fee) >= 0){
                                    pay.setText("-￥"+ StringUtil.formatTwoDecimals(fee));
                                }else{
                                    pay.setText("+￥"+ Math.abs(StringUtil.parseDoubleOrZero(fee)));
                                }
                                pageIndex++;

                            } else {
                                if (jsonObject.has("msg")) {
                                    showToast(jsonObject.getString("msg"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    finishLoad();

                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    hideLoading();
                    finishLoad();

                    if (bytes != null) {
                        String resp = new String(bytes);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(resp);
                            if (jsonObject.has("msg")) {
                                showToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Applies the filter screen's result (payway code, target ids and new bounds), then loads page
     * 1. It neither clears the list nor sets loadState, so the rows change only when the page-1
     * response arrives.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && null != data) {

            String targetId = data.getStringExtra("targetId");

            String way  = data.getStringExtra("way");
            beginTime = data.getStringExtra("beginTime");
            endTime = data.getStringExtra( "endTime" );
            // Saved so that later full reloads through onLoadMore or a push return to this end
            // bound.
            endTimeOriginal = endTime;
            LogUtil.log("trace onActivityResult beginTime:" + beginTime);
            LogUtil.log("trace onActivityResul endTime:" + endTime );
            LogUtil.log("trace onActivityResult endTimeOriginal:" + endTimeOriginal );

            paywayCode = way;

            ids = targetId;

            pageIndex = 1;

            loadOrders(paywayCode, ids, state, name);

        }
    }

    /**
     * Swipe entry point; the spinner shown by the swipe is stopped by finishLoad once the response
     * arrives.
     */
    @Override
    public void onRefresh() {


        // The reload starts one second after the swipe, from page 1, so the rows are replaced.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Before the page-1 reload, endTime is replaced with the first row's order date.
                updateEndTime();
                pageIndex = 1;
                loadOrders(paywayCode, ids, state, name);
            }
        }, 1000);

    }


    /**
     * Sets endTime to the order_date of the first row; with no rows, endTime keeps its value. Full
     * reloads restore it from endTimeOriginal.
     */
    public  void  updateEndTime(){
        if (!orders.isEmpty()) {
            this.endTime = orders.get( 0 ).getOrder_date();
            LogUtil.log("trace 今日订单流水重复优化改造 上拉刷新时获取的 endTime:" + endTime);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with registerPushReceiver, called in initView.
        unregisterReceiver(pushReceiver);
    }

    /**
     * Reacts only to the transaction push action; broadcasts with any other action return at once.
     */
    private BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context mContext, Intent intent) {
            if( !"action.umeng.push.transcation".equals( intent.getAction()) ){
                return;
            }

            // A transaction push reloads from page 1 unless a load is in flight. As in onLoadMore,
            // endTime is restored, so the new payment is inside the range.
            if(loadState != 1 ){
                orders.clear();
                adapter.notifyDataSetChanged();
                showRefreshing();
                dayIncomeDetailList.setLoadingMore(false);

                pageIndex = 1;

                loadState = 1;
                endTime = endTimeOriginal;
                loadOrders( paywayCode, ids, state, name );
            }
        }
    };

    private void registerPushReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.umeng.push.transcation");
        // From API 33 a receiver registered at runtime takes an export flag, and
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(pushReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(pushReceiver, filter);
        }
    }
}
