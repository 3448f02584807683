/*
 * Shows the merchant's branch stores in a paged, pull-to-refresh list and lets pending
 * applications be withdrawn. initView sets up the refresh layout and the load-more list, then
 * loads the first page through onRefresh. onRefresh resets to page 1 and sets loading to 1, while
 * onLoadMore fetches the next page after a delay without touching that flag. loadBranchList either
 * replaces or extends branches, recomputes hasMore from totalPage and advances page. Tapping a row
 * with status 2 asks for confirmation and then calls cancelApply, which removes the row once the
 * server answers "00".
 */
package com.zj.mpocket.activity.branch;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.R;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.adapter.StoreAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.BranchModel;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.view.CommonDialog;
import com.zj.mpocket.view.DividerItemDecoration;
import com.zj.mpocket.view.LoadMoreRecyclerView;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayout;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBindHeadStoreActivity extends BaseActivity implements StoreAdapter.OnStoreClickListener, LoadMoreRecyclerView.OnLoadMoreListener, SwipyRefreshLayout.OnRefreshListener {

	@BindView(R.id.myBindStoreList)
	LoadMoreRecyclerView myBindStoreList;
	@BindView(R.id.swiperefreshlayout)
	SwipyRefreshLayout swiperefreshlayout;
	@BindView(R.id.layout_no_data)
	RelativeLayout noDataView;
	boolean hasMore;
	/**
	 * A first-page response replaces this reference with the parsed list, which is why setStores
	 * is called after every change.
	 */
	List<BranchModel> branches = new ArrayList<>();
	StoreAdapter adapter;
	/**
	 * page is the next page to request, starting at 1; loading is 1 only between onRefresh and the
	 * end of its request, letting the response tell a refresh from a load-more.
	 */
	int page = 1, pageSize = 20, loading = 0;

	@Override
	protected void initView() {
		swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light, android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		swiperefreshlayout.setDirection(SwipyRefreshLayoutDirection.TOP);
		swiperefreshlayout.setOnRefreshListener(this);
		myBindStoreList.setHasFixedSize(true);
		myBindStoreList.setLoadMoreListener(this);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		myBindStoreList.setLayoutManager(layoutManager);
		// hasMore is still false here, so automatic load-more stays off until a first page reports
		// more pages.
		myBindStoreList.setAutoLoadMoreEnable(hasMore);
		adapter = new StoreAdapter(this, branches);
		adapter.setOnStoreClickListener(this);
		myBindStoreList.setAdapter(adapter);
		DividerItemDecoration itemDecoration = new DividerItemDecoration(this, 1, 1, R.color.ui_base_gray);
		myBindStoreList.addItemDecoration(itemDecoration);
		onRefresh();
	}

	@Override
	public void onLoadMore() {
		Handler handler = new Handler();
		// Waits one second, then requests the current value of page, which the last successful
		// response already advanced.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadBranchList();
			}
		}, 1000);
	}

	@Override
	public void onStoreClick(final int position) {
		BranchModel branch = branches.get(position);
		// Only rows with status 2 react to a tap.
		if(branch.getStatus() == 2){
			CommonDialog.createTwoButtonDialog(this, "确定", "取消", "是否取消申请？", "取消申请", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is the index captured at tap time and picks the row to remove when
					// the response arrives.
					cancelApply(position);
				}
			}).show();
		}
	}

	private void cancelApply(final int position){
		showLoading();
		MerchantApi.cancelBranch(this, branches.get(position).getIds(), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				hideLoading();
				if (responseBody != null) {
					try {
						String result = new String(responseBody);
						try {
							// If decryption throws, the stack trace is printed and the raw body is
							// parsed as JSON instead.
							result = AesUtil.decryptAes(result, "YOUR_RESPONSE_KEY");
						} catch(Exception e) {
							e.printStackTrace();
						}
						LogUtil.log("result----" + result);
						// Missing resultCode or msg keys make getString throw JSONException, which
						// is caught below and leaves the list unchanged.
						JSONObject jsonObject = new JSONObject(result);
						String resultCode = jsonObject.getString("resultCode");
						String msg = jsonObject.getString("msg");
						if("00".equals(resultCode)){
							showToast("取消成功");
							branches.remove(position);
							adapter.setStores(branches);
							adapter.notifyDataSetChanged();
						} else {
							CommonUtil.showToastMessage(MyBindHeadStoreActivity.this, msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				finishLoading();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				hideLoading();
				showToast("取消绑定失败，请重试");
			}
		});
	}

	@Override
	public void onRefresh() {
		// Ignores a refresh while one is already in flight.
		if (loading != 1) {
			branches.clear();
			adapter.notifyDataSetChanged();
			showRefreshing();
			page = 1;
			loading = 1;
			loadBranchList();
		}
	}

	private void loadBranchList(){
		showLoading();
		MerchantApi.listBranches(this, null, 2, page, pageSize, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Read before finishLoading resets loading to 0, so it still says whether this
				// response answers a refresh (1) or a load-more (0).
				int wasLoading = loading;
				finishLoading();
				hideLoading();
				if (responseBody != null) {
					try {
						String result = new String(responseBody);
						try {
							result = AesUtil.decryptAes(result, "YOUR_RESPONSE_KEY");
						} catch(Exception e) {
							e.printStackTrace();
						}
						LogUtil.log("getBranchList----" + result);
						JSONObject jsonObject = new JSONObject(result);
						String resultCode = jsonObject.getString("resultCode");
						String msg = jsonObject.getString("msg");
						if("00".equals(resultCode)){
							String merList = jsonObject.getString("merList");
							if(!CommonUtil.isEmpty(merList)){
								List<BranchModel> list = JSON.parseArray(merList, BranchModel.class);
								if(list != null && list.size() > 0){
									if(page == 1){
										branches = list;
										noDataView.setVisibility(View.GONE);
									}else{
										branches.addAll(list);
									}
									adapter.setStores(branches);
									// Compares the page just loaded with totalPage before page is
									// incremented: page 1 with totalPage 3 gives hasMore true,
									// page 3 with totalPage 3 gives false.
									if (page < Integer.parseInt(jsonObject.getString("totalPage"))) {
										hasMore = true;
									} else {
										hasMore = false;
									}
									// A refresh redraws the whole list and sets auto-load; a
									// load-more only tells the list its pending load finished and
									// whether more remain.
									if(wasLoading == 1){
										adapter.notifyDataSetChanged();
										myBindStoreList.setAutoLoadMoreEnable(hasMore);
									}else{
										myBindStoreList.notifyMoreFinish(hasMore);
									}
								}else{
									// An empty first page clears the list and shows the no-data
									// view; an empty later page only shows a toast.
									if(page == 1){
										branches.clear();
										noDataView.setVisibility(View.VISIBLE);
										adapter.setStores(branches);
										adapter.notifyDataSetChanged();
									}else{
										showToast("没有更多数据记录了");
									}
								}
							}
							// Advances after every "00" response, including one whose merList is
							// empty or holds no rows.
							page++;
						} else {
							CommonUtil.showToastMessage(MyBindHeadStoreActivity.this, msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				finishLoading();
				hideLoading();
			}
		});
	}

	/**
	 * Stops the refresh spinner, re-enables swiping and clears loading so the next onRefresh is
	 * accepted.
	 */
	public void finishLoading() {
		hideRefreshing();
		loading = 0;
	}

	private void showRefreshing() {
		if (swiperefreshlayout != null) {
			swiperefreshlayout.setRefreshing(true);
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
	protected boolean showBackButton() {
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_bind_store;
	}

	@Override
	protected int getTitleRes() {
		return R.string.my_bind_head_store;
	}

	@Override
	protected int getMenuResId() {
		return 0;
	}
}
