package com.zj.mpocket.activity.income;

import android.content.Intent;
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
import com.zj.mpocket.adapter.DayIncomeAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.DayIncome;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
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
 * Paged list of daily incomes. Pull-to-refresh restarts from page 1, and reaching the end of the
 * list loads the next page.
 */
public class IncomeListActivity extends BaseActivity implements
        LoadMoreRecyclerView.OnLoadMoreListener, SwipyRefreshLayout.OnRefreshListener {

    @BindView(R.id.swiperefreshlayout)
    SwipyRefreshLayout swiperefreshlayout;
    @BindView(R.id.day_income_list)
    LoadMoreRecyclerView dayIncomeList;
    private DayIncomeAdapter adapter;
    @BindView(R.id.no_data)
    TextView noDataView;

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_list;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_activity_merchant_come_in;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    String merchantId;

    @Override
    protected void initView() {
        setHeaderTitle(R.string.shop_statistics);
        setHeaderBackgroundColor(R.color.bg_eb8c24);
        // When merchant_branch_id is passed in, loadData queries that branch, and item clicks add
        // come_from_manager.
        if (getIntent().hasExtra("merchant_branch_id")) {
            merchantBranchId = getIntent().getStringExtra("merchant_branch_id");
        }
        if (getIntent().hasExtra("isShow")) {
            headerRightView.setVisibility(View.GONE);
        }
        // merchantId is null when nothing is stored. In that case the equals check in onItemClick
        // is false, and every item passes its own ids.
        merchantId = SharedPrefsUtil.getString2(this, "user_info_gd_pu", MODE_PRIVATE,
                "merchant_id", null);
        setHeaderLeftImage(R.drawable.analysis_arrow_left);
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swiperefreshlayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        swiperefreshlayout.setOnRefreshListener(this);
        dayIncomeList.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        dayIncomeList.setLayoutManager(manager);
        dayIncomeList.setLoadMoreListener(this);
        // hasMore is false at this point, so auto load-more stays off until a first full page
        // arrives.
        dayIncomeList.setAutoLoadMoreEnable(hasMore);
        // The click listener reads the dayIncomes field at click time. Any replacement of that
        // list must also be handed to the adapter, or positions will not match.
        adapter = new DayIncomeAdapter(this, dayIncomes);
        adapter.setListener(new DayIncomeAdapter.DayIncomeClickListener() {
            @Override
            public void onItemClick(int position) {
                DayIncome income = dayIncomes.get(position);
                String merchant_ids = income.getMerchant_ids();
                String settle_date = income.getSettle_date();
                Intent intent = new Intent(IncomeListActivity.this, OrderListActivity.class);
                // Items owned by the logged-in merchant are opened without a branch id. Any other
                // id is passed on as the branch.
                if (!merchant_ids.equals(merchantId)) {
                    intent.putExtra("merchant_branch_id", merchant_ids);
                }
                intent.putExtra("date", settle_date);
                if (merchantBranchId != null) {
                    intent.putExtra("come_from_manager", true);
                }
                startActivity(intent);
            }
        });
        dayIncomeList.setAdapter(adapter);
        dayIncomeList.addItemDecoration(new DividerItemDecoration(
                this, 1, 1, R.color.ui_base_gray));
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        dayIncomeList.setLayoutManager(mLayoutManager);

        findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IncomeListActivity.this, NewFilterSortActivity.class);
                startActivity(intent);
            }
        });
        // The first load goes through onRefresh, so it gets the same reset of page, list and
        // loadState as a pull.
        onRefresh();

    }


    /**
     * pageNo is the next page to request. It only advances after a non-empty page arrives, so an
     * empty or failed response asks for the same page again.
     */
    int pageNo = 1;
    int pageSize = 20;
    private boolean hasMore;
    private List<DayIncome> dayIncomes = new ArrayList<>();
    private String merchantBranchId = null;

    private void loadData() {

        if (!isFinishing()) {
            showLoadingDialog();
        }
        //获取分页数据
        MerchantApi.getMerIncomeList(this, merchantBranchId, pageNo, pageSize, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissLoadingDialog();
                onLoadFinished();
                if (responseBody != null) {
                    String result = new String(responseBody);
                    String key = "AES_KEY_PLACEHOLDER";
                    try {
                        // If decryption throws, result still holds the raw body, and the JSON
                        // parse below decides what happens.
                        result = AesUtil.decryptAes(result, key);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("result----", result);
                    JSONObject object;

                    try {
                        object = new JSONObject(result);
                        if ("00".equals(object.getString("resultCode"))) {
                            List<DayIncome> list = JSON.parseArray(object.getString("settleList"), DayIncome.class);
                            // Only a full page of 20 rows turns on load-more. For example, 20 rows
                            // asks for another page, while 13 rows stops.
                            if (list != null && list.size() == 20) {
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }
                            // Page 1 replaces the whole list. An empty first page shows noDataView
                            // instead.
                            if (pageNo == 1) {
                                if (list != null && list.size() > 0) {
                                    dayIncomes = list;
                                    adapter.setIncomes(dayIncomes);
                                    adapter.notifyDataSetChanged();
                                    dayIncomeList.setAutoLoadMoreEnable(hasMore);
                                    pageNo++;
                                    noDataView.setVisibility(View.GONE);
                                } else {
                                    noDataView.setVisibility(View.VISIBLE);
                                    // The list is cleared in place because the adapter already
                                    // holds this same instance.
                                    dayIncomes.clear();
                                    adapter.setIncomes(dayIncomes);
                                    adapter.notifyDataSetChanged();
                                    dayIncomeList.setAutoLoadMoreEnable(hasMore);
                                }
                            } else {
                                if (list != null && list.size() > 0) {
                                    dayIncomes.addAll(list);
                                    if (loadState == 1) { //如果是在刷新状态
                                        adapter.setIncomes(dayIncomes);
                                        dayIncomeList.setAutoLoadMoreEnable(hasMore);
                                    } else {
                                        dayIncomeList.notifyMoreFinish(hasMore);
                                    }
                                    pageNo++;
                                } else {
                                    // An empty later page only shows a toast. pageNo stays put, so
                                    // the next load-more asks for it again.
                                    showToast("没有更多数据了");
                                }
                            }
                        } else if (object.has("msg")) {
                            showToast(object.getString("msg"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failure also resets the refresh state and indicator, so the user can pull again.
                // The body is read only for a msg.
                dismissLoadingDialog();
                onLoadFinished();
                if (responseBody != null) {
                    String response = new String(responseBody);
                    JSONObject object;
                    try {
                        object = new JSONObject(response);
                        if (object.has("msg")) {
                            showToast(object.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    @Override
    public void onLoadMore() {
        // The next page is requested 1000 ms later, on the looper of the thread that called
        // onLoadMore.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 1000);
    }

    /*
     * loadState 为 1 时表示正在刷新，此时不重复刷新
     */
    int loadState = 0;

    @Override
    public void onRefresh() {
        // While loadState is 1, a refresh is already running and extra calls are ignored.
        // onLoadFinished resets it on both success and failure.
        if (loadState != 1) {
            //当前的loadState不等于1，当前没有刷新数据
            dayIncomes.clear();
            adapter.setIncomes(dayIncomes);
            adapter.notifyDataSetChanged();
            showRefreshing();
            pageNo = 1;
            loadState = 1;
            loadData();
        }
    }

    public void onLoadFinished() {
        hideRefreshing();
        loadState = 0;
    }

    private void showRefreshing() {
        // The field is null once bindings are cleared, so late network callbacks skip it.
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(true);
            // Swiping is disabled during a refresh so that no second pull can start.
            // hideRefreshing enables it again.
            swiperefreshlayout.setEnabled(false);
        }
    }

    private void hideRefreshing() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(false);
            swiperefreshlayout.setEnabled(true);
        }
    }

}
