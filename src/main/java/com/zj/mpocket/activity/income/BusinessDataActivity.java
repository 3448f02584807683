/*
 * Shows the merchant's monthly income as a paged list, with pull-to-refresh at the top and
 * load-more at the bottom. onRefresh sets pageNum to 1 and calls loadData, while onLoadMore calls
 * loadData after a one-second delay with whatever page is next. The response handler AES-decrypts
 * the body, parses the JSON and either replaces the shared list (page 1) or appends to it, then
 * moves pageNum on after each non-empty page. Tapping a month works out how its real income
 * differs from the entry below it and opens DayIncomeListActivity with both values. Success and
 * failure both go through finishLoading, which hides the spinner and lets the user pull again.
 */
package com.zj.mpocket.activity.income;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.MonthIncomeAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.MonthIncome;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.view.DividerItemDecoration;
import com.zj.mpocket.view.LoadMoreRecyclerView;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayout;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 月交易量查询界面
 */

public class BusinessDataActivity extends BaseActivity implements LoadMoreRecyclerView.OnLoadMoreListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * These three views are filled in by BusinessDataActivity_ViewBinding, which looks each one up
     * by id when the layout is bound.
     */
    @BindView(R.id.month_trade_num_list)
    LoadMoreRecyclerView monthTradeNumList;
    @BindView(R.id.swiperefreshlayout)
    SwipyRefreshLayout swiperefreshlayout;
    @BindView(R.id.no_data)
    TextView noDataView;

    /**
     * Sent unchanged with every month-income request, alongside lastMonth.
     */
    private String currentMonth;
    /**
     * Read from the "lastMonth" intent extra in initView, before the first request goes out.
     */
    private String lastMonth;
    /**
     * Next page to request. onRefresh resets it to 1, and only a non-empty reply moves it on, so a
     * failed or empty page is asked for again next time.
     */
    private int pageNum = 1;
    /**
     * Page size sent to the server; a reply with more items than this has its last item dropped.
     */
    private int pageSize = 20;

    MonthIncomeAdapter monthAdapter;
    /**
     * Shared with the adapter through setIncomes. A refresh replaces it, load-more appends to it,
     * and the click handler reads neighbouring entries from it.
     */
    List<MonthIncome> monthIncomeList = new ArrayList<>();
    /**
     * Set back to 0 in finishLoading.
     */
    int requestState = 0;

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected int getTitleRes() {
        return R.string.business_data;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_data;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected void initView() {
        setLeftIcon(R.drawable.analysis_arrow_left);
        // Read here so it is in place before onRefresh sends the first request at the end of this
        // method.
        lastMonth = getIntent().getStringExtra("lastMonth");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        monthTradeNumList.setLayoutManager(manager);
        //下拉刷新
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swiperefreshlayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        swiperefreshlayout.setOnRefreshListener(this);


        monthTradeNumList.setLoadMoreListener(this);
        monthTradeNumList.setHasFixedSize(true);
        // Auto load-more stays off until the first non-empty page arrives and turns it on, so an
        // empty list doesn't start paging.
        monthTradeNumList.setAutoLoadMoreEnable(false);
        monthAdapter = new MonthIncomeAdapter(this, monthIncomeList);
        //月交易量列表的点击事件
        monthAdapter.setOnMonthClickListener(new MonthIncomeAdapter.OnMonthClickListener() {
            @Override
            public void onMonthClick(int position) {
                double changeNum = -987654;//与上月相比金额变化量，如果是-987654表示无上月数据
                // The entry at position + 1 is taken as the month before. For example, real_income
                // "1200.50" at 0 and "1000.00" at 1 give changeNum 200.5, and the last row keeps
                // the marker value. parseDouble throws NumberFormatException if either value is
                // not a number.
                if (position < monthIncomeList.size() - 1) {//还有上个月的数据
                    MonthIncome thisMonth = monthIncomeList.get(position);
                    MonthIncome lastMonth = monthIncomeList.get(position + 1);
                    changeNum = Double.parseDouble(thisMonth.getReal_income()) - Double.parseDouble(lastMonth.getReal_income());
                }
                // MonthIncome travels as an intent extra, so it has to fit one of putExtra's
                // Serializable or Parcelable overloads.
                startActivity(new Intent(BusinessDataActivity.this, DayIncomeListActivity.class)
                        .putExtra("monthIncome", monthIncomeList.get(position))
                        .putExtra("changeNum", changeNum));
            }
        });
        monthTradeNumList.setAdapter(monthAdapter);
        monthTradeNumList.addItemDecoration(new DividerItemDecoration(BusinessDataActivity.this,
                1, 1, R.color.ui_base_gray));
        // Starts the first load as page 1 with the spinner showing.
        onRefresh();//加载数据
    }

    private void loadData() {
        // Uses the fields as they are when it is called, so pageNum at this moment decides which
        // page is fetched and which branch handles the reply.
        MerchantApi.getMerIncomeListByMonth(BusinessDataActivity.this, currentMonth, lastMonth, pageNum, pageSize, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Called before any parsing so the spinner clears even when the body is null or
                // can't be parsed.
                finishLoading();
                if (bytes != null) {
                    String monthIncomeListResult = new String(bytes);
                    try {
                        // If decryption throws, the error is only printed and the undecrypted text
                        // goes on to JSON parsing.
                        monthIncomeListResult = AesUtil.decryptAes(monthIncomeListResult, "YOUR_AES_KEY_16B");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    try {
                        JSONObject monthIncomeListObj = new JSONObject(monthIncomeListResult);
                        LogUtil.log("monthIncomeListResult----" + monthIncomeListResult);
                        String resultCode = monthIncomeListObj.getString("resultCode");
                        // Only "00" is handled. Any other code ends quietly, with the spinner
                        // already hidden.
                        if ("00".equals(resultCode)) {
                            List<MonthIncome> list1 = JSON.parseArray(monthIncomeListObj.getString("monthsIncomeList"), MonthIncome.class);
                            if (pageNum == 1) {//刷新
                                if (list1 != null && list1.size() > 0) {
                                    // Trims an over-long reply, so 21 items with pageSize 20 keeps
                                    // the first 20.
                                    if (list1.size() > pageSize) {
                                        list1.remove(list1.size() - 1);
                                    }
                                    // The field is swapped for the new list and handed to the
                                    // adapter, so later addAll calls grow the same list the
                                    // adapter shows.
                                    monthIncomeList = list1;
                                    monthAdapter.setIncomes(monthIncomeList);
                                    pageNum++;
                                    monthAdapter.notifyDataSetChanged();
                                    monthTradeNumList.setAutoLoadMoreEnable(true);
                                    noDataView.setVisibility(View.GONE);
                                } else {
                                    // An empty first page shows the no-data text and leaves
                                    // pageNum at 1.
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                            } else {//加载下一条
                                if (list1 != null && list1.size() > 0) {
                                    if (list1.size() > pageSize) {
                                        list1.remove(list1.size() - 1);
                                    }
                                    monthIncomeList.addAll(list1);
                                    monthAdapter.setIncomes(monthIncomeList);
                                    pageNum++;
                                    // true tells the list that more pages may follow; the
                                    // empty-page branch passes false to end paging.
                                    monthTradeNumList.notifyMoreFinish(true);
                                } else {
                                    showToast(getString(R.string.no_data));
                                    monthTradeNumList.notifyMoreFinish(false);
                                }

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                finishLoading();
                // A failed later page still completes the load-more with true, and pageNum is
                // unchanged, so the next load-more asks for the same page again.
                if (pageNum > 1) {
                    monthTradeNumList.notifyMoreFinish(true);
                }
                if (bytes != null) {
                    String errorMessage = new String(bytes);
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(errorMessage);
                        // Error bodies produce a toast only when they are JSON with a "msg" field;
                        // anything else is just printed.
                        if (obj.has("msg")) {
                            showToast(obj.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    @Override
    public void onRefresh() {
        showRefreshing();
        // Reset before loadData so the reply takes the replace branch instead of appending.
        pageNum = 1;
        loadData();
    }

    /**
     * Shared end step for both success and failure of loadData.
     */
    public void finishLoading() {
        hideRefreshing();
        requestState = 0;
    }

    private void showRefreshing() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(true);
            // Swiping is disabled while a request is in flight so a second pull can't start
            // another refresh; hideRefreshing turns it back on.
            swiperefreshlayout.setEnabled(false);
        }
    }

    private void hideRefreshing() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(false);
            swiperefreshlayout.setEnabled(true);
        }
    }

    //加载更多
    @Override
    public void onLoadMore() {
        // The Handler is created on the calling thread's looper, so loadData runs there one second
        // later using the current pageNum.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 1000);
    }
}
