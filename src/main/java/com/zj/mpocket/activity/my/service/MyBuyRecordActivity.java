/*
 * Shows the service purchase records in a pull-to-refresh list that can also ask for further
 * pages. initData sets up the refresh layout and the RecyclerView, creates the adapter once and
 * requests page 1. loadRecords fetches a page through MerchantApi, decrypts the AES response,
 * parses dataList into PackageModel objects, and either hands them to the adapter or shows the
 * no-data text. A pull resets page to 1 and reloads, and refreshState makes it ignore further
 * pulls until a success or failure response arrives. A load-more request increments page after a
 * one-second delay.
 */
package com.zj.mpocket.activity.my.service;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.MyServiceAdapter;
import com.zj.mpocket.base.Base2Activity;
import com.zj.mpocket.model.PackageModel;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.view.DividerItemDecoration;
import com.zj.mpocket.view.LoadMoreRecyclerView;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayout;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务购买记录
 */
public class MyBuyRecordActivity extends Base2Activity implements LoadMoreRecyclerView.OnLoadMoreListener, SwipyRefreshLayout.OnRefreshListener{

	/**
	 * Bound from the layout by MyBuyRecordActivity_ViewBinding; null again after unbind.
	 */
	@BindView(R.id.rv_service) LoadMoreRecyclerView rvService;
	@BindView(R.id.tv_no_data)
	TextView mTvNoData;
	@BindView(R.id.rl_have_data)
	SwipyRefreshLayout mRlHaveData;

    private MyServiceAdapter adapter;
    /**
     * Holds the last list parsed from the server. It stays null until a load succeeds and is
     * reassigned by each successful response.
     */
    private List<PackageModel> records;
    /**
     * page is 1-based: onLoadMore adds one to it and reloadFirstPage sets it back to 1. pageSize
     * is sent unchanged with every request.
     */
    int page = 1, pageSize = 10;
    /**
     * Passed once to rvService.setAutoLoadMoreEnable in initData and never changed afterwards.
     */
    private boolean autoLoadMoreEnabled = false;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_buy_record;
	}

	@Override
	protected int getTitleResId() {
		return R.string.my_service1_buy;
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected int getRightIconResId() {
		return 0;
	}

	@Override
	protected void initData() {
		findViewById(R.id.rlly_bg).setBackgroundColor(getResources().getColor(R.color.ui_base_gray));
        findViewById(R.id.iv_bg).setBackgroundResource(R.drawable.member_hb_bg);

        mRlHaveData.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mRlHaveData.setDirection(SwipyRefreshLayoutDirection.TOP);
        mRlHaveData.setOnRefreshListener(this);
        rvService.setHasFixedSize(true);
        rvService.setLoadMoreListener(this);
        rvService.setAutoLoadMoreEnable(autoLoadMoreEnabled);
        rvService.addItemDecoration(new DividerItemDecoration(this, 1, 20, 0));
        // The adapter is built here before any load has finished, so it receives records while
        // that is still null.
        if (adapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            rvService.setLayoutManager(manager);
            adapter = new MyServiceAdapter(MyBuyRecordActivity.this,records);
            rvService.setAdapter(adapter);
        }
        loadRecords(page, pageSize);
	}

	private void loadRecords(final int page, final int pageSize) {
        // Only page-1 loads show the loading message; these come from initData and
        // pull-to-refresh.
        if (page == 1) {
            showLoadingMessage("加载数据中...");
        }
        MerchantApi.listMerchantOpenRecords(MyBuyRecordActivity.this, page, pageSize, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] response) {
                // Both indicators are cleared before the body is checked, so they stop even when
                // the body is null or cannot be parsed.
                hideLoading();
                finishRefreshing();
                if (response!=null) {
                    String result = new String(response);
                    try {
                        // If decryption throws, result keeps the raw body text and parsing is
                        // tried on that.
                        result = AesUtil.decryptAes(result, "YOUR_AES_KEY");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    LogUtil.log("MyBuyRecordActivity.this::getMemberOpenRecordList" + result);

                    try {
                        JSONObject jObject = new JSONObject(result);
                        // Only resultCode "00" counts as success; any other code leaves the views
                        // as they were.
                        if ("00".equals(jObject.getString("resultCode"))) {
                            String packageData = jObject.getString("dataList");
                            records = JSON.parseArray(packageData, PackageModel.class);

                            // A null or empty dataList hides the list and shows the no-data text.
                            if (records != null && records.size() > 0) {
                                showList();
                                adapter.setPackages(records);
                            } else {
                                showEmpty();
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed JSON, or a missing resultCode or dataList key, also ends in
                        // the empty view.
                        showEmpty();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] response, Throwable throwable) {
                hideLoading();
                finishRefreshing();
                // A failed request only logs the body, if there is one; the list and empty view
                // are left unchanged.
                if (response!=null) {
                    String error = new String(response);
                    LogUtil.log("MyBuyRecordActivity.this::getMemberOpenRecordList:访问失败" + error);
                }
            }
        });
    }

	@Override
	public void onLoadMore() {
		// The page increment and the request both run after a one-second delay through a new
		// Handler.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				page += 1;
                loadRecords(page, pageSize);
			}
		}, 1000);

	}

    private void showEmpty(){
        // View visibility is changed only while getApplication() returns non-null.
        if (getApplication() != null) {
            mTvNoData.setVisibility(View.VISIBLE);
            rvService.setVisibility(View.GONE);
        }
    }

    private void showList(){
        if (getApplication() != null) {
            mTvNoData.setVisibility(View.GONE);
            rvService.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on both success and failure, so refreshState returns to TYPE_NONE and the next pull is
     * accepted.
     */
    private void finishRefreshing() {
        hideRefreshing();
        refreshState = TYPE_NONE;
    }

    private void hideRefreshing() {
        if (mRlHaveData != null) {
            mRlHaveData.setRefreshing(false);
            // Re-enables the layout that showRefreshing disabled, so pull gestures work again.
            mRlHaveData.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        rvService.removeAllViews();
    }

    private static final int TYPE_NONE = 0;
    private static final int TYPE_REFRESHING = 1;
    /**
     * Static, so one value is shared by every instance of this activity and outlives any single
     * instance.
     */
    private static int refreshState;
    @Override
    public void onRefresh() {
        //之前不是刷新
        if(refreshState != TYPE_REFRESHING){
            showRefreshing();
            refreshState = TYPE_REFRESHING;
            reloadFirstPage();
        }
    }

    private void reloadFirstPage() {
        // Resetting page makes the next request fetch page 1 again.
        page = 1;
        // records is still null until a load has succeeded
        if (records != null) {
            records.clear();
        }
        loadRecords(page, pageSize);
    }

    private void showRefreshing(){
        if (mRlHaveData != null) {
            mRlHaveData.setRefreshing(true);
            // Disabling the layout blocks further pulls until hideRefreshing enables it.
            mRlHaveData.setEnabled(false);
        }
    }
}
