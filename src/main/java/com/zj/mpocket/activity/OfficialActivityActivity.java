/*
 * Shows a paged list of official activities with pull-to-refresh at the top and load-more at the
 * bottom, and opens a detail screen for a tapped item. initView sets up the list and its adapter
 * and calls onRefresh, which resets pageIndex to 1 and calls loadActivities. onLoadMore calls the
 * same method one second later for the current page. Each response is AES-decrypted and parsed as
 * JSON, then either replaces the list (page 1) or is appended to it. pageIndex and marketList are
 * shared by both paths, and pageIndex advances only after a page arrives with items.
 */
package com.zj.mpocket.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.MarketAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.MarketModel;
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
 * File name OfficialActivityActivity
 * <p>
 * 官方活动
 */
public class OfficialActivityActivity extends BaseActivity implements LoadMoreRecyclerView.OnLoadMoreListener, SwipyRefreshLayout.OnRefreshListener {


    @BindView(R.id.officialList)
    LoadMoreRecyclerView officialList;
    @BindView(R.id.swiperefreshlayout)
    SwipyRefreshLayout swiperefreshlayout;

    @BindView(R.id.layout_no_data)
    RelativeLayout noDataView;

    int loadOffset = 0;
    /**
     * pageSize is sent with every request as the number of items per page; pageIndex is the next
     * page to fetch, starting at 1, and is what both refresh and load-more request.
     */
    int pageSize = 20;
    int pageIndex = 1;

    MarketAdapter adapter;
    /**
     * The adapter shows this list and the click handler indexes it. A first-page result replaces
     * it with the new list, so the click handler reads the field at click time rather than a
     * captured copy.
     */
    List<MarketModel> marketList = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_official_activity;
    }

    @Override
    protected int getTitleRes() {
        return R.string.official_activity;
    }
    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        officialList.setLayoutManager(layoutManager);
        // 设置刷新颜色
        swiperefreshlayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swiperefreshlayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        swiperefreshlayout.setOnRefreshListener(this);
        officialList.setLoadMoreListener(this);
        officialList.setHasFixedSize(true);
        // Load-more stays off until a first page has arrived with items; it is turned on in the
        // page-1 success branch.
        officialList.setAutoLoadMoreEnable(false);
        adapter = new MarketAdapter(this, marketList);
        adapter.setListener(new MarketAdapter.OnActivityClickListener() {
            @Override
            public void onItemClick(int position) {
                // Passes the tapped MarketModel and isOfficial=true; the position comes from the
                // adapter and indexes marketList, which matches what was last handed to
                // setMarkets.
                startActivity(new Intent(OfficialActivityActivity.this, ActivityInfoActivity.class)
                        .putExtra("MarketModel", marketList.get(position))
                        .putExtra("isOfficial",true)
                );
            }
        });
        officialList.setAdapter(adapter);
        officialList.addItemDecoration(new DividerItemDecoration(
                this, 1, 1, R.color.ui_base_gray));
        // Starts the first load as soon as the views are ready, showing the refresh spinner.
        onRefresh();

    }

    /**
     * 加载活动列表
     */
    private void loadActivities() {
        MerchantApi.listOfficialActivities(this, pageIndex, pageSize, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Called before any parsing, so the spinner stops and pull-to-refresh is
                // re-enabled even when the body is null or cannot be parsed.
                finishLoading();
                if (bytes == null) {
                    return;
                }
                try {
                    String result = new String(bytes);
                    try {
                        // If decryption throws, the stack trace is printed and the undecrypted
                        // text is parsed as JSON instead.
                        result = AesUtil.decryptAes(result, "YOUR_AES_KEY_16B");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("result----" + result);
                    JSONObject json = new JSONObject(result);
                    String resultCode = json.getString("resultCode");
                    // Only resultCode "00" counts as success; any other code shows the server's
                    // msg and leaves the list and pageIndex unchanged.
                    if ("00".equals(resultCode)) {
                        List<MarketModel> marketModelList = JSON.parseArray(json.getString("activityList"), MarketModel.class);
                        // Example: refresh sets pageIndex to 1, and a page of 20 items replaces
                        // the list and makes pageIndex 2. A load-more then returns 5 items, which
                        // are appended (25 in all), and pageIndex becomes 3. A later empty page
                        // shows the no-data toast and reports the end, leaving pageIndex at 3.
                        if (pageIndex == 1) {
                            if (marketModelList != null && marketModelList.size() > 0) {
                                // 最新数据
                                marketList = marketModelList;
                                noDataView.setVisibility(View.GONE);
                                adapter.setMarkets(marketList);
                                pageIndex++;
                                adapter.notifyDataSetChanged();
                                officialList.setAutoLoadMoreEnable(true);
                            } else {
                                // An empty first page shows the no-data layout; the adapter keeps
                                // whatever items it held before.
                                noDataView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (marketModelList != null && marketModelList.size() > 0) {
                                // 查看更多信息
                                marketList.addAll(marketModelList);
                                adapter.setMarkets(marketList);
                                pageIndex++;
                                // notifyMoreFinish(true) tells the list that more pages may
                                // follow; false, in the branch below, reports that there are none.
                                officialList.notifyMoreFinish(true);
                            } else {
                                // 没有更多数据
                                showToast(getString(R.string.no_data));
                                officialList.notifyMoreFinish(false);
                            }
                        }
                    } else {
                        showToast(json.getString("msg"));
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing key ends up here. It is printed, no message is
                    // shown, and a later page's load-more is finished.
                    e.printStackTrace();
                    if (pageIndex > 1) {
                        officialList.notifyMoreFinish(true);
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                finishLoading();
                // A failed later page still has to release the load-more state; a failed first
                // page only stops the spinner.
                if (pageIndex > 1) {
                    officialList.notifyMoreFinish(true);
                }
            }
        });
    }

    /**
     * 刷新列表
     */
    @Override
    public void onRefresh() {
        // Shows the spinner and disables the swipe layout, so a second pull cannot start another
        // request while this one runs.
        showRefreshing();
        // 提示正在刷新
        // 加载第一页
        pageIndex = 1;
        loadActivities();
    }

    /**
     * Common end of every response path, success or failure.
     */
    public void finishLoading() {
        hideRefreshing();
        loadOffset = 0;
    }


    /**
     * 设置列表为刷新状态
     */
    private void showRefreshing() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(true);
            swiperefreshlayout.setEnabled(false);
        }
    }

    /**
     * 隐藏列表刷新
     */
    private void hideRefreshing() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(false);
            swiperefreshlayout.setEnabled(true);
        }
    }

    @Override
    public void onLoadMore() {
        // Disabling pull-to-refresh during load-more keeps a refresh from resetting pageIndex to 1
        // mid-request; hideRefreshing, reached through finishLoading, enables it again.
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setEnabled(false);
        }
        // The Handler is created on the UI thread here, so the delayed load runs there after 1000
        // ms. It requests the current pageIndex, which already points past the last page received.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {  // 隔了一秒
            @Override
            public void run() {
                loadActivities();
            }
        },1000);
    }
}
