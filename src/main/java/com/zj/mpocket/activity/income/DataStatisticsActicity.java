/*
 * Shows a paged list of daily income totals for the filter held in the StatisticsModel passed in,
 * plus a summary header when the filter yields no days. Paging state lives in page and loadState,
 * and both onLoadMore and onRefresh end in requestData. That method posts the filter to
 * MerchantApi, decrypts and parses the reply, copies the totals into statisticsModel, and then
 * replaces, extends or empties dayIncomes. loadState is set to 1 while a request is out and reset
 * to 0 by hideLoading, which both response paths call, so onLoadMore starts a new load only after
 * the previous one has answered. Tapping a day opens OrderListActivity for that settle date with
 * the same pay-way filter.
 */
package com.zj.mpocket.activity.income;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.StatisticsIncomeAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.DayIncome;
import com.zj.mpocket.model.StatisticsModel;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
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
 *   数据统计
 *
 */
public class DataStatisticsActicity extends BaseActivity implements LoadMoreRecyclerView.OnLoadMoreListener, SwipyRefreshLayout.OnRefreshListener{
	@BindView(R.id.time_text)
	TextView timeText;
	@BindView(R.id.object_text)
	TextView objectText;
	@BindView(R.id.way_text)
	TextView wayText;
	@BindView(R.id.state_text)
	TextView stateText;
	@BindView(R.id.refund_lin)
	LinearLayout refundLin;
	@BindView(R.id.rel_income)
	TextView relIncome;
	@BindView(R.id.order_total)
	TextView orderTotal;
	@BindView(R.id.qs_income)
	TextView qsIncome;
	@BindView(R.id.exchange)
	TextView exchange;
	@BindView(R.id.lin_all)
	LinearLayout headLayout;
	@BindView(R.id.swiperefreshlayout)
	SwipyRefreshLayout swiperefreshlayout;
	@BindView(R.id.day_income_list)
	LoadMoreRecyclerView dayIncomeList;
	private StatisticsIncomeAdapter adapter;
	/**
	 * True only when the last page came back with exactly 20 rows; that literal matches pageSize,
	 * so both must change together.
	 */
	private boolean hasMoreData;
	@BindView(R.id.income_lin)
	LinearLayout income_lin;
	@BindView(R.id.refund_income)
	TextView refundIncome;
	@BindView(R.id.refund_exchange)
	TextView refundExchange;
	@BindView(R.id.title_lin)
	LinearLayout title_lin;
	@BindView(R.id.no_data)
	TextView noDataView;
	StatisticsModel statisticsModel;
	/**
	 * Next page to request; it advances only after a response that carried rows, so an empty reply
	 * leaves it in place.
	 */
	int page = 1;
	int pageSize = 20;
	int loadState = 0; // 0代表正常加载状态；1代表刷新的时候
	private List<DayIncome> dayIncomes = new ArrayList<>();
	/**
	 * Non-null only when the caller passed merchant_branch_id; it is forwarded to the API and
	 * makes taps mark the order list as coming from a manager view.
	 */
	private String merchantBranchId = null;
	/**
	 * Logged-in merchant id from shared preferences, or null if none was stored.
	 */
	String merchantId;
	String targetId;

	@Override
	protected boolean showBackButton() {
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.data_statistics_acitcity;
	}

	@Override
	protected int getTitleRes() {
		return R.string.shop_data_statistics;
	}

	@Override
	protected int getMenuResId() {
		return 0;
	}

	@Override
	protected void initView() {
		if (getIntent().hasExtra("merchant_branch_id")) {
			merchantBranchId = getIntent().getStringExtra("merchant_branch_id");
		}
		// The model must be present, since its filters are read later without null checks.
		statisticsModel =(StatisticsModel) getIntent().getSerializableExtra("model");
		if(getIntent().hasExtra("targetId")){
			targetId = getIntent().getStringExtra("targetId");
		}
		merchantId = SharedPrefsUtil.getString2(this,"user_info_gd_pu",Context.MODE_PRIVATE,"merchant_id",null);
		swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
		swiperefreshlayout.setDirection(SwipyRefreshLayoutDirection.TOP);
		swiperefreshlayout.setOnRefreshListener(this);
		dayIncomeList.setHasFixedSize(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		dayIncomeList.setLayoutManager(layoutManager);
		dayIncomeList.setLoadMoreListener(this);
		// hasMoreData is still false here, so auto load-more stays off until a full first page
		// arrives.
		dayIncomeList.setAutoLoadMoreEnable(hasMoreData);
		adapter = new StatisticsIncomeAdapter(this, dayIncomes,statisticsModel);
		//点击查看当日详情列表
		adapter.setListener(new StatisticsIncomeAdapter.StatisticsClickListener() {
			@Override
			public void onItemClick(int position) {
				String paywayCode = statisticsModel.getPayWayCode();
				DayIncome dayIncome = dayIncomes.get(position);
				String merchant_ids = dayIncome.getMerchant_ids();
				String settle_date = dayIncome.getSettle_date();
				Intent intent = new Intent(DataStatisticsActicity.this,OrderListActivity.class);
				// A branch id is passed only when the day belongs to a merchant other than the
				// logged-in one; merchant_ids must be non-null here.
				if(!merchant_ids.equals(merchantId)){
					intent.putExtra("merchant_branch_id",merchant_ids);
				}
				intent.putExtra("date",settle_date);
				if(merchantBranchId != null){
					intent.putExtra("come_from_manager",true);
				}
				intent.putExtra("paywayCode",paywayCode);
				intent.putExtra("choose","choose");
				intent.putExtra("ids",targetId);
				startActivity(intent);
			}
		});
		dayIncomeList.setAdapter(adapter);
		dayIncomeList.addItemDecoration(new DividerItemDecoration(this, 1, 1, R.color.ui_base_gray));
		dayIncomeList.setLayoutManager(new LinearLayoutManager(this));
		// The first load goes through onLoadMore, which requests page 1 while page is still 1.
		onLoadMore();
	}

	@Override
	public void onRefresh() {
		// After a 1 s delay this requests page 1 again.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				page = 1;
				requestData();
			}
		}, 1000);
	}

	@Override
	public void onLoadMore() {
		// This requests the next page. On page 1 it clears the list first, and the loadState
		// guard prevents overlapping loads.
		if(loadState != 1){
			if(page == 1){
				dayIncomes.clear();
				adapter.setIncomes(dayIncomes);
				adapter.notifyDataSetChanged();
				showRefreshing();
			}
			loadState = 1;
			requestData();
		}
	}

	//请求列表数据
	private void requestData() {
		showLoading();
		MerchantApi.getMerIncomeListFiltered(this,merchantBranchId,page,pageSize,
				statisticsModel.getPayWayCode(),statisticsModel.getState(),statisticsModel.getBeginTime(),statisticsModel.getEndTime(),statisticsModel.getIds(),statisticsModel.isAll(),new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				DataStatisticsActicity.super.hideLoading();
				hideLoading();
				// A null body is ignored; the loading state was already reset above.
				if(bytes != null){
					String s = new String(bytes);
					// If decryption throws, the raw text is kept and parsed as JSON as it is.
					try{
						s = AesUtil.decryptAes(s,"AES_KEY_PLACEHOLDER");
					}catch (Exception e){
						e.printStackTrace();
					}
					LogUtil.log("result----",s);
					try {
						JSONObject object = new JSONObject(s);
						String resultCode = object.getString("resultCode");
						// Only "00" counts as success; the totals are copied into statisticsModel
						// first so the empty-result header below can show them.
						if("00".equals(resultCode)){
							String clean_amt = object.getString("all_clean_amt");
							String real_income = object.getString("all_real_income");
							String all_trade_fee = object.getString("all_trade_fee");
							String total_refund_num = object.getString("total_refund_num");
							String total_refund_amt = object.getString("total_refund_amt");
							String all_num = object.getString("all_num");
							statisticsModel.setAll_num(all_num);  //总条数
							statisticsModel.setAll_clean_amt(clean_amt);   //清算金额
							statisticsModel.setAll_real_income(real_income);  //结算金额
							statisticsModel.setAll_trade_fee(all_trade_fee);
							statisticsModel.setTotal_refund_amt(total_refund_amt);  //交易退款金额
							statisticsModel.setTotal_refund_num(total_refund_num);  //交易退款条数
							List<DayIncome> incomes = JSON.parseArray(object.getString("settleList"),DayIncome.class);
							if(incomes !=null && incomes.size() == 20){
								hasMoreData = true;
							}else{
								hasMoreData =false;
							}
							// Page 1 replaces the list: for example, 20 rows set hasMoreData, swap
							// in the new list, hide the header and advance page to 2.
							if(page == 1){
								if(incomes != null && incomes.size() > 0){
									// The parsed list becomes the backing list, so later pages
									// append to it.
									dayIncomes = incomes;
									adapter.setIncomes(dayIncomes);
									adapter.notifyDataSetChanged();
									dayIncomeList.setAutoLoadMoreEnable(hasMoreData);
									page++;
									noDataView.setVisibility(View.GONE);
									headLayout.setVisibility(View.GONE);
									refundLin.setVisibility(View.GONE);
								}else{
									// An empty first page shows the no-data text and fills the
									// summary header from the totals just stored.
									noDataView.setVisibility(View.VISIBLE);
									dayIncomes.clear();
									adapter.setIncomes(dayIncomes);
									adapter.notifyDataSetChanged();
									dayIncomeList.setAutoLoadMoreEnable(hasMoreData);
									headLayout.setVisibility(View.VISIBLE);
									relIncome.setText(StringUtil.formatTwoDecimals(statisticsModel.getAll_real_income()));
									orderTotal.setText(statisticsModel.getAll_num());
									qsIncome.setText(StringUtil.formatTwoDecimals(statisticsModel.getAll_clean_amt()));
									exchange.setText(StringUtil.formatTwoDecimals(statisticsModel.getAll_trade_fee()));
									// An empty pay-way code means no method filter and is shown as
									// "全部方式"; getPayWayCode must be non-null.
									if(statisticsModel.getPayWayCode().isEmpty()){
										wayText.setText("全部方式");
									}else{
										wayText.setText(statisticsModel.getPayWay());
									}
									// A blank name and the name "全部" both show as "全部对象".
									if( StringUtil.isBlank(statisticsModel.getName())){
										objectText.setText("全部对象");
									}else if(statisticsModel.getName().equals("全部")){
										objectText.setText("全部对象");
									}else{
										objectText.setText(statisticsModel.getName());
									}
									// State "P" is shown as payment success, and any other
									// non-empty state as refund.
									if(TextUtils.isEmpty(statisticsModel.getState())){
										stateText.setText("全部状态");
									}else if(statisticsModel.getState().equals("P")){
										stateText.setText("支付成功");
									}else{
										stateText.setText("退款");
									}
								}

							}else{
								if(incomes != null && incomes.size() > 0){
									// Later pages append to the current list and advance page by
									// one.
									dayIncomes.addAll(incomes);
									if (loadState == 1) {
										adapter.setIncomes(dayIncomes);
										dayIncomeList.setAutoLoadMoreEnable(hasMoreData);
									} else {
										dayIncomeList.notifyMoreFinish(hasMoreData);
									}
									page++;
								}else{
									// An empty later page leaves page unchanged and only shows a
									// toast.
									showToast("没有更多数据了");
								}

							}
						}else{
							// When both msg and resultMsg are present, both are toasted in turn.
							if(object.has("msg")){
								showToast(object.getString("msg"));
							}
							if(object.has("resultMsg")){
								showToast(object.getString("resultMsg"));
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				DataStatisticsActicity.super.hideLoading();
				hideLoading();
				// On failure the body, if any, is read as plain JSON without decryption, and only
				// msg is shown.
				if(bytes != null){
					String s = new String(bytes);
					try {
						JSONObject object = new JSONObject(s);
						if(object.has("msg")){
							showToast(object.getString("msg"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}



	/**
	 * 隐藏下拉刷新进度控件
	 */
	public void hideLoading() {
		// Overrides the base hideLoading: besides stopping the spinner it resets loadState, which
		// onLoadMore checks before starting another request.
		hideRefreshing();
		loadState = 0;
	}

	/**
	 * 显示刷新进度控件
	 */
	private void showRefreshing() {
		// The null check covers calls made after the view bindings were cleared.
		if (swiperefreshlayout != null) {
			swiperefreshlayout.setRefreshing(true);
			// Swipe is disabled while loading so a pull cannot start a second refresh;
			// hideRefreshing enables it again.
			swiperefreshlayout.setEnabled(false);
		}
	}

	/**
	 * 隐藏刷新进度控件
	 */
	private void hideRefreshing() {
		if (swiperefreshlayout != null) {
			swiperefreshlayout.setRefreshing(false);
			swiperefreshlayout.setEnabled(true);
		}
	}
}
