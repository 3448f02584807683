/*
 * Searches for the merchant accounts whose password is to be recovered and lists them in a
 * pull-to-refresh, load-more list. The card number and phone come from the launching intent and go
 * with every query. A search tap or a pull-down runs onRefresh, which clears the list, resets to
 * page 1, sets loadMode to 1 and calls searchAccounts. Reaching the list end runs onLoadMore,
 * which waits one second, advances page and calls searchAccounts again. Each decrypted response is
 * appended to the shared merchants list and sets hasMore. Tapping a row opens
 * SetNewPasswordActivity, and a "find_password_new" broadcast closes this screen.
 */
package com.zj.mpocket.activity.password;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.AccountListAdapter;
import com.zj.mpocket.adapter.MerchantAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.MerchantInfo;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.StringUtil;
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
 *
 * 忘记密码第一步：首先要搜索出要找回密码的账号
 */
public class SeachPassAccountActivity extends BaseActivity implements AccountListAdapter.OnItemMenuListener,
		LoadMoreRecyclerView.OnLoadMoreListener, SwipyRefreshLayout.OnRefreshListener {

	@BindView(R.id.choose_re)
	LoadMoreRecyclerView chooseRe;
	@BindView(R.id.swiperefreshlayout)
	SwipyRefreshLayout swiperefreshlayout;
	@BindView(R.id.search)
	TextView search;
	@BindView(R.id.et_search)
	EditText etSearch;

	int pageSize = 10;
	int page = 1;
	/**
	 * loadMode is 1 while a first-page search is in flight and 0 otherwise. onRefresh ignores taps
	 * while it is 1, and finishLoading sets it back to 0.
	 */
	int loadMode = 0;
	int retryCount = 0;
	int selectedIndex = -1;
	/**
	 * Set true when the page just loaded is below totalPage. It starts false, so automatic
	 * load-more stays off until a search reports further pages.
	 */
	boolean hasMore = false;
	/**
	 * The same list is handed to the adapter, so adding to it or clearing it changes what the list
	 * shows once the adapter is notified.
	 */
	List<MerchantInfo> merchants = new ArrayList<>();
	MerchantAdapter adapter;


	/*******************************    查询条件参数  *******************************/
	String cardNumber;
	String phone;

	@Override
	protected int getLayoutId() {
		return R.layout.choose_shop_activity;
	}

	@Override
	protected int getTitleRes() {
		return R.string.shop_seart_account;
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
		swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		swiperefreshlayout.setDirection(SwipyRefreshLayoutDirection.TOP);
		swiperefreshlayout.setOnRefreshListener(this);
		chooseRe.setHasFixedSize(true);
		chooseRe.setLoadMoreListener(this);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		chooseRe.setLayoutManager(manager);
		// hasMore is still false here, so scrolling to the end does nothing until a search
		// response turns it on.
		chooseRe.setAutoLoadMoreEnable(hasMore);

		// Both extras are passed unchanged to queryMerchantList as search conditions; phone is
		// also forwarded to the next screen.
		cardNumber = getIntent().getStringExtra("card");
		phone = getIntent().getStringExtra("phone");
		adapter = new MerchantAdapter(this, merchants);
		chooseRe.setAdapter(adapter);
		chooseRe.addItemDecoration(new DividerItemDecoration(this, 1, 1, R.color.col_ebebeb));

		IntentFilter filter = new IntentFilter();
		filter.addAction("find_password_new");
		// Registered here and unregistered in onDestroy; the two calls must stay paired, because
		// unregistering a receiver that was never registered throws IllegalArgumentException.
		registerReceiver(finishReceiver,filter);
		adapter.setOnMerchantClickListener(new MerchantAdapter.OnMerchantClickListener() {
			@Override
			public void onMerchantClick(int position) {
				// The position indexes merchants directly, which holds the same rows the adapter
				// displays.
				startActivity(new Intent(SeachPassAccountActivity.this, SetNewPasswordActivity.class)
				.putExtra("model",merchants.get(position))
				.putExtra("phone",phone));

			}
		});


		// 搜索按钮点击
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				 // Reuses onRefresh, so a new keyword always restarts from page 1 with the old
				 // rows cleared.
				 onRefresh();
			}
		});

	}


	BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};


	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(finishReceiver);
	}


	/**
	 * Called at the end of every response path. It stops the pull spinner and re-enables the swipe
	 * layout, and resetting loadMode lets the next onRefresh through.
	 */
	public void finishLoading() {
		hideRefreshing();
		loadMode = 0;
	}



	/**
	 * 加载下一页
	 */
	@Override
	public void onLoadMore() {
		// page is only incremented when the delayed Runnable runs on the main thread; onFailure
		// rolls it back if that page's request fails.
		int delay = 1000;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				page++;
				searchAccounts(page, pageSize);
			}
		}, delay);
	}

	/**
	 * 搜索
	 *
	 * @param page     页码
	 * @param pageSize 页大小
	 */
	private void searchAccounts(int page, int pageSize) {
		// The keyword is read when the request is made, so a load-more uses whatever text is in
		// the box at that moment.
		final String searchKey = etSearch.getText().toString().trim();
		// A blank keyword makes no request; finishLoading still runs so the spinner stops and
		// loadMode returns to 0.
		if (StringUtil.isBlank(searchKey)) {
			showToast("搜索关键字不能为空");
			finishLoading();
			loadMode = 0;
			return;
		}
		showLoading();
		MerchantApi.queryMerchantList(this,cardNumber,phone, page, pageSize,
				searchKey, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						try {
							hideLoading();
							if (responseBody != null) {
								String json = new String(responseBody);
								try {
									// If decryption throws, json keeps the raw body; a body that
									// is not JSON then throws JSONException below, which is caught
									// so finishLoading still runs.
									json = AesUtil.decryptAes(json, "YOUR_AES_KEY");
								} catch (Exception e) {
									e.printStackTrace();
								}
								LogUtil.log("findPassWord----" + json);
								JSONObject obj = new JSONObject(json);
								String resultCode = obj.getString("resultCode");
								String msg = obj.getString("msg");
								// Only "00" carries a list; any other code just shows the server's
								// msg.
								switch (resultCode) {
									case "00": //找到用户。
										String list = obj.getString("list");
										List<MerchantInfo> aList = JSON.parseArray(list,MerchantInfo.class);
										if (aList != null && aList.size() > 0) {
											// Rows are appended, so pages accumulate; onRefresh
											// empties the list before a new search.
											merchants.addAll(aList);
											adapter.setMerchants(merchants);
											// 判断分页
											int totalPage = Integer.parseInt(obj.getString("totalPage"));
											// page is this call's argument. With totalPage 3, page
											// 2 gives hasMore true and page 3 gives false.
											if (page < totalPage) {
												hasMore = true;
											} else {
												hasMore = false;
											}
											// After a refresh the whole list is redrawn and auto
											// load-more follows hasMore; after a load-more the
											// list view is told the page finished and whether more
											// remain.
											if (loadMode == 1) {
												adapter.notifyDataSetChanged();
												chooseRe.setAutoLoadMoreEnable(hasMore);
											} else {
												chooseRe.notifyMoreFinish(hasMore);
											}
										} else {
											showToast("暂无数据记录");
											if (loadMode != 1) {
												chooseRe.notifyMoreFinish(false);
											}
										}
										break;
									default:
										showToast(msg);
										break;
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						finishLoading();
					}
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						hideLoading();
						showToast("请求失败，清稍后重试");
						// Only for a load-more request: page is rolled back, so with page 3
						// failing it returns to 2 and the next onLoadMore asks for 3 again.
						if (loadMode != 1) {
							SeachPassAccountActivity.this.page--;
							chooseRe.notifyMoreFinish(hasMore);
						}
						finishLoading();
					}
				});
	}

	/**
	 * 选择账户
	 *
	 * @param position 位置
	 */
	@Override
	public void showItemMenu(int position) {
	}

	/**
	 * 搜索
	 */
	@Override
	public void onRefresh() {
		// Blocks a second refresh while one is still running.
		if (loadMode != 1) {
			merchants.clear();
			adapter.notifyDataSetChanged();
			// showRefreshing also disables the swipe layout, so it cannot be pulled again until
			// hideRefreshing runs in finishLoading.
			showRefreshing();
			page = 1;
			loadMode = 1;
			searchAccounts(page, pageSize);
		}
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


}
