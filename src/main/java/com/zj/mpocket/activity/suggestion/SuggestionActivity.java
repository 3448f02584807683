/*
 * Shows the merchant's suggestions as a paged list, with pull-to-refresh at the top and load-more
 * at the bottom. onRefresh sets page to 1, clears the list and raises refreshFlag, then calls
 * loadSuggestions. onLoadMore calls loadSuggestions for the current page after a one-second delay.
 * loadSuggestions decrypts the reply, parses dataList when resultCode is "00", replaces or extends
 * suggestions and advances page. refreshFlag tells the callback whether to notify the adapter
 * directly or report to the list's load-more state, and finishLoading clears it. The local
 * broadcast "action.refresh.suggestion.list" runs the same reload.
 */
package com.zj.mpocket.activity.suggestion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.SuggestionAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.Suggestion;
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

public class SuggestionActivity extends BaseActivity implements LoadMoreRecyclerView.OnLoadMoreListener, SwipyRefreshLayout.OnRefreshListener {


    @BindView(R.id.ll_no_data)
    LinearLayout noDataView;
    @BindView(R.id.rvList)
    LoadMoreRecyclerView rvList;
    @BindView(R.id.swiperefreshlayout)
    SwipyRefreshLayout swiperefreshlayout;
    SuggestionAdapter adapter;
    /**
     * Each request asks for 20 rows.
     */
    int pageSize = 20;
    /**
     * Next page to request. It is reset to 1 by onRefresh and advances only after a non-empty
     * reply, so an empty or failed page is asked for again on the next load-more; after two full
     * pages it is 3.
     */
    int page = 1;
    /**
     * Set to 1 while a page-1 reload is in flight, so onRefresh() ignores repeat calls.
     * finishLoading() puts it back to 0 on success and on failure.
     */
    int refreshFlag = 0;
    /**
     * Starts false, so load-more stays off until the first non-empty page-1 reply turns it on.
     */
    boolean autoLoadEnabled;

    /**
     * The rows the adapter shows. A page-1 reply replaces this field with the parsed list and
     * later pages append to it, so setSuggestions is called after every change to keep the adapter
     * on the current list.
     */
    List<Suggestion> suggestions = new ArrayList<>();


    @Override
    protected void initView() {
        rightText.setPadding(0, 0, 0, 0);
        // Tapping the right-hand title view opens the screen for committing a new suggestion.
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SuggestionActivity.this,
                        CommitSuggestionActivity.class));
            }
        });
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swiperefreshlayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        swiperefreshlayout.setOnRefreshListener(this);
        rvList.setHasFixedSize(true);
        rvList.setLoadMoreListener(this);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        rvList.setLayoutManager(manager);
        rvList.setAutoLoadMoreEnable(autoLoadEnabled);
        adapter = new SuggestionAdapter(this, suggestions);
        adapter.setOnItemClickListener(new SuggestionAdapter.SuggestionClickListener() {
            @Override
            public void onItemClick(int position) {
                // The id goes under the key "suggestionsId", which SuggestionDetailActivity reads
                // in its initView.
                startActivity(new Intent(SuggestionActivity.this, SuggestionDetailActivity.class).putExtra("suggestionsId", suggestions.get(position).getSuggestionsId()));
            }
        });
        rvList.setAdapter(adapter);
        rvList.addItemDecoration(new DividerItemDecoration(
                this, LinearLayoutManager.VERTICAL, 1, R.color.ui_base_gray));
        // The first load runs here, once the adapter exists.
        onRefresh();
        // A sender of this local action makes the list reload from page 1; onDestroy unregisters
        // the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, new IntentFilter("action.refresh.suggestion.list"));


    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggest;
    }

    @Override
    protected int getTitleRes() {
        return R.string.suggestion;
    }

    @Override
    protected int getMenuResId() {
        return R.drawable.icon_add_salesman;
    }


    @Override
    public void onLoadMore() {
        // page is not changed here, so the delayed call fetches whatever page the last successful
        // reply left.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadSuggestions();
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        // While a page-1 reload is pending, further pulls or broadcasts are dropped.
        if (refreshFlag != 1) {
            // Old rows are cleared and shown gone at once, and load-more is switched off so
            // scrolling cannot start a next-page request during the reload.
            suggestions.clear();
            rvList.setAutoLoadMoreEnable(false);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            showRefreshing();
            page = 1;
            refreshFlag = 1;
            loadSuggestions();
        }
    }

    public void finishLoading() {
        hideRefreshing();
        refreshFlag = 0;
    }

    private void showRefreshing() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(true);
            // Disabling the layout blocks a second pull until hideRefreshing re-enables it.
            swiperefreshlayout.setEnabled(false);
        }
    }

    private void hideRefreshing() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(false);
            swiperefreshlayout.setEnabled(true);
        }
    }

    public void loadSuggestions() {
        MerchantApi.getSuggestionList(this, page, pageSize, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // A null body skips parsing, but finishLoading still runs below.
                if (bytes != null) {
                    String response = new String(bytes);

                    try {
                        // If decryption throws, response keeps the raw text and JSON parsing is
                        // tried on that; a non-JSON body then reaches the JSONException branch.
                        response = AesUtil.decryptAes(response, "YOUR_AES_KEY_16B");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("suggestList----" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String resultCode = jsonObject.getString("resultCode");
                        if ("00".equals(resultCode)) {

                            // A missing dataList key throws JSONException, which shows an error.
                            // An empty array goes to the no-data branch.
                            List<Suggestion> suggests = JSON.parseArray(jsonObject.getString("dataList"), Suggestion.class);
                            if (suggests != null && suggests.size() > 0) {
                                // Page 1 replaces the list and hides the empty view. Later pages
                                // append: 20 rows plus a second page of 20 gives 40, and page
                                // becomes 3.
                                if (page == 1) {
                                    suggestions = suggests;
                                    noDataView.setVisibility(View.GONE);
                                } else {
                                    suggestions.addAll(suggests);
                                }

                                adapter.setSuggestions(suggestions);
                                // A set flag means this reply answers onRefresh: do a full notify
                                // and allow load-more. Otherwise it answers onLoadMore, and
                                // notifyMoreFinish(true) reports that more may follow.
                                if (refreshFlag == 1) {
                                    adapter.notifyDataSetChanged();
                                    rvList.setAutoLoadMoreEnable(true);
                                } else {
                                    rvList.notifyMoreFinish(true);
                                }
                                page++;
                            } else {
                                // An empty page 1 shows the empty view; an empty later page keeps
                                // the rows and shows a no-more-data toast.
                                if (page == 1) {
                                    suggestions.clear();
                                    adapter.setSuggestions(suggestions);
                                    noDataView.setVisibility(View.VISIBLE);
                                } else {
                                    showToast("没有更多数据了");
                                }

                                // An empty reply switches load-more off after a reload, or reports
                                // no more data to a pending load-more.
                                if (refreshFlag == 1) {
                                    adapter.notifyDataSetChanged();
                                    rvList.setAutoLoadMoreEnable(false);

                                } else {
                                    rvList.notifyMoreFinish(false);
                                }
                            }
                        } else {
                            // Any code other than "00" shows the server's resultMsg, or the code
                            // itself when there is none.
                            if (jsonObject.has("resultMsg")) {
                                showToast(jsonObject.getString("resultMsg"));
                            } else {
                                showToast("返回的响应码:" + resultCode);
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure on page 1 shows the empty view; on later pages the
                        // loaded rows stay.
                        if (page == 1) {
                            noDataView.setVisibility(View.VISIBLE);
                        }
                        showToast("获取意见反馈列表失败，请重试");
                    }


                }
                // Reset only once the answer is handled: refreshFlag told a reload from a further page.
                finishLoading();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed load-more is closed with true so scrolling can retry it; page is
                // unchanged, so the same page is requested again.
                if (refreshFlag != 1) {
                    rvList.notifyMoreFinish(true);
                }
                finishLoading();
                showToast("获取意见反馈列表失败，请重试");
            }
        });
    }

    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onRefresh();
        }
    };

    @Override
    protected void onDestroy() {
        // The receiver is removed before the base class tears down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }


}
