/*
 * Shows a paged, pull-to-refresh list from MerchantApi.listPocketActivities, called with the fixed
 * arguments "7,8" and "1". initViews sets up the SwipyRefreshLayout, the LoadMoreRecyclerView and
 * a MemberHBedListAdapter over the shared dataList, then requests page 1. Each successful page is
 * appended to dataList and pushed to the adapter, and totalPage decides whether auto load-more
 * stays on. onLoadMore advances pageNum after a short delay and requests the next page. A pull
 * refresh resets to page 1, clears the list and reloads, and an OK result from the detail screen
 * triggers the same refresh.
 */
package com.zj.mpocket.fragment.memberhb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.redpacket.HBDetailActivity;
import com.zj.mpocket.adapter.MemberHBedListAdapter;
import com.zj.mpocket.base.BaseFragment;
import com.zj.mpocket.model.HBModel;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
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
 * 已有红包的活动列表
 */
public class MemberHBedFragment extends BaseFragment implements MemberHBedListAdapter.OnHBItemClickListener, LoadMoreRecyclerView.OnLoadMoreListener, SwipyRefreshLayout.OnRefreshListener {
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.swiperefreshlayout)
    SwipyRefreshLayout swiperefreshlayout;
    @BindView(R.id.rvList)
    LoadMoreRecyclerView rvList;

    String type = "";

    MemberHBedListAdapter adapter;

    /**
     * Holds 1 while a pull refresh is running and 0 otherwise. onRefresh ignores pulls while it is
     * 1, and stopLoading sets it back to 0.
     */
    int loadingState = 0;

    /**
     * pageNum is 1-based. onLoadMore increments it before sending the request, and onFailure rolls
     * it back.
     */
    int pageSize = 15;
    int pageNum = 1;
    /**
     * True while the last loaded page is below totalPage. It is passed to notifyMoreFinish to
     * switch load-more on or off.
     */
    boolean hasMore = false;

    /**
     * This is the same list the adapter shows. refreshData clears it before reloading page 1, so
     * pages accumulate only between refreshes.
     */
    List<HBModel> dataList;

    public static MemberHBedFragment newInstance(String type) {
        MemberHBedFragment fragment = new MemberHBedFragment();
        Bundle args = new Bundle();
        args.putString("param1", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_hbing;
    }

    @Override
    protected void initViews(View view) {
        if (getArguments() != null) {
            type = getArguments().getString("param1");
        }
        dataList = new ArrayList<>();

        swiperefreshlayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Pulling is allowed only from the top; reaching the bottom is handled by the recycler's
        // load-more.
        swiperefreshlayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        swiperefreshlayout.setOnRefreshListener(this);

        rvList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvList.setLayoutManager(layoutManager);
        rvList.setLoadMoreListener(this);
        // Auto load-more starts off. The first response turns it on or off through
        // notifyMoreFinish.
        rvList.setAutoLoadMoreEnable(hasMore);

        adapter = new MemberHBedListAdapter(getActivity(), dataList);
        adapter.setListener(this);
        rvList.setAdapter(adapter);
        rvList.addItemDecoration(new DividerItemDecoration(getActivity(), 1, 30, 0));

        loadData(pageNum, pageSize);
    }

    /**
     * The parameters shadow the fields. The callbacks therefore see the page number the request
     * was sent with, and they reach the fields through MemberHBedFragment.this.
     */
    private void loadData(final int pageNum, final int pageSize) {
        MerchantApi.listPocketActivities(getActivity(),"7,8","1", pageNum, pageSize, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // stopLoading runs first on every success, so the refresh spinner and the
                    // loadingState guard are cleared even when the body is null or parsing fails.
                    stopLoading();
                    if (responseBody != null) {
                        String result = new String(responseBody);
                        try {
                            // If decryption throws, the raw response text is parsed as JSON
                            // instead.
                            result = AesUtil.decryptAes(result, "AES_KEY_PLACEHOLDER");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("getReportList----" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        String resultCode = jsonObject.getString("resultCode");
                        String msg = jsonObject.getString("msg");
                        if ("00".equals(resultCode)) {
                            String dataList = jsonObject.getString("dataList");
                            // An empty dataList with code "00" refreshes the adapter and shows the
                            // no-data view when nothing is loaded.
                            if (!CommonUtil.isEmpty(dataList)) {
                                List<HBModel> dataArr = JSON.parseArray(dataList, HBModel.class);
                                if (dataArr != null && dataArr.size() > 0) {
                                    showDataView();
                                    MemberHBedFragment.this.dataList.addAll(dataArr);
                                    adapter.setModels(MemberHBedFragment.this.dataList);
                                    // Example: with totalPage "3", pages 1 and 2 set hasMore to
                                    // true and page 3 sets it to false, which turns auto load-more
                                    // off.
                                    int totalPage = Integer.parseInt(jsonObject.getString("totalPage"));
                                    if (pageNum < totalPage) {
                                        hasMore = true;
                                    } else {
                                        hasMore = false;
                                    }
                                    rvList.notifyMoreFinish(hasMore);
                                } else {
                                    // Unlike the empty-string branch below, this branch shows the
                                    // no-data view without checking what is already loaded.
                                    adapter.notifyDataSetChanged();
                                    showNoData();
                                }
                            } else {
                                adapter.notifyDataSetChanged();
                                if (MemberHBedFragment.this.dataList.isEmpty()) {
                                    showNoData();
                                }
                            }
                        } else {
                            // A non-"00" code hides the list and shows the server's msg as a
                            // toast.
                            showNoData();
                            MemberHBedFragment.this.showToast(msg);
                        }
                    }
                } catch (JSONException e) {
                    showNoData();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                stopLoading();
                // A failed later page rolls pageNum back so the next load-more retries the same
                // page. For example, if page 3 fails, pageNum returns to 2 and the next onLoadMore
                // requests page 3 again. notifyMoreFinish restores load-more with the previous
                // hasMore value.
                if (pageNum > 1) {
                    MemberHBedFragment.this.pageNum = pageNum - 1;
                    rvList.notifyMoreFinish(hasMore);
                }
                if (responseBody != null) {
                    String result = new String(responseBody);
                    // The raw response body, when present, becomes the toast text.
                    MemberHBedFragment.this.showToast(result);
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // The increment happens inside run, so pageNum changes only when the delayed request is
        // actually sent.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNum = pageNum + 1;
                loadData(pageNum, pageSize);
            }
        }, 500);
    }

    private void showDataView() {
        // Responses can arrive after the fragment has been detached; in that case the visibility
        // changes are skipped.
        if (getActivity() != null) {
            tvNoData.setVisibility(View.GONE);
            swiperefreshlayout.setVisibility(View.VISIBLE);
        }
    }

    public void showNoData() {
        if (getActivity() != null) {
            tvNoData.setVisibility(View.VISIBLE);
            swiperefreshlayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Does not check loadingState itself; onRefresh provides that guard. The page is reset before
     * the list is cleared so the reload starts at page 1.
     */
    public void refreshData() {
        this.pageNum = 1;
        dataList.clear();
        loadData(pageNum, pageSize);
    }

    @Override
    public void onRefresh() {
        if (loadingState != 1) {
            showRefreshing();
            loadingState = 1;
            refreshData();
        }
    }

    public void stopLoading() {
        hideRefreshing();
        loadingState = 0;
    }

    private void showRefreshing() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(true);
            // Disabling the layout while refreshing blocks a second pull until hideRefreshing
            // enables it again.
            swiperefreshlayout.setEnabled(false);
        }
    }

    private void hideRefreshing() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(false);
            swiperefreshlayout.setEnabled(true);
        }
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes dataList, the same list the adapter displays. Request code 1 is the
        // one onActivityResult checks.
        this.startActivityForResult(HBDetailActivity.newIntent(getActivity(), dataList.get(position)),1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onRefresh does nothing if a refresh is already in progress.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }
}
