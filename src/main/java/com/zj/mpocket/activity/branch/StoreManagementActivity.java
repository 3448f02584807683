/*
 * Shows branch-store settlements for one selected day: a summary of totals loaded by
 * getSumSettleList, and a paged list of branches loaded by listBranchSettlements, both requested
 * with the compact settle date. initView lays out the headers, sets the date to today and starts a
 * first refresh. Each refresh resets to page one, and each successful page advances currentPage,
 * reloads the summary and checks totalPage to decide whether load-more stays on. refreshType,
 * currentPage, hasMore and branchList are shared by the refresh, load-more and response callbacks.
 * Picking a date, pulling down, or returning from a branch detail screen with RESULT_OK all
 * restart from page one.
 */
package com.zj.mpocket.activity.branch;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.roomorama.timeselector.TimePopupWindow;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.BranchIncomeAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.model.BranchIncomeModel;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.view.LoadMoreRecyclerView;
import com.zj.mpocket.view.DividerItemDecoration;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayout;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门店管理页面
 *
 */
public class StoreManagementActivity extends BaseActivity implements BranchIncomeAdapter.BranchItemClickListener, LoadMoreRecyclerView.OnLoadMoreListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * Made visible when page one yields no branches.
     */
    @BindView(R.id.layout_no_data)
    RelativeLayout noDataView;
    @BindView(R.id.tv_money)
    TextView money;
    @BindView(R.id.tv_num)
    TextView num;
    @BindView(R.id.header_left1)
    ImageView arrow;
    @BindView(R.id.header_right3)
    ImageView more;
    @BindView(R.id.header_title1)
    TextView title;
    @BindView(R.id.real_white_header)
    RelativeLayout realWhiteHead;
    @BindView(R.id.header_right4)
    ImageView search;
    /**
     * Pushed below the status bar in initView, because the window is made translucent there.
     */
    @BindView(R.id.rl_text) RelativeLayout titleLayout;
    @BindView(R.id.tv_calendar)
    TextView date;
    @BindView(R.id.swiperefreshlayout)
    SwipyRefreshLayout swipyRefreshLayout;
    @BindView(R.id.rl)
    RelativeLayout hasDataLayout;
    @BindView(R.id.storeManaList)
    LoadMoreRecyclerView storeManaList;
    @BindView(R.id.rl_white_header)
    RelativeLayout whiteHead;
    @BindView(R.id.white_header_right)
    ImageView whiteMore;
    @BindView(R.id.tv_branch_num)
    TextView branchCount;
    @BindView(R.id.white_header_right2)
    ImageView findImg;

    /**
     * Created on the first showMorePopup call and reused after that.
     */
    PopupWindow morePopup;

    /**
     * Next page to request, counted from 1; onRefresh resets it to 1, and each response with
     * resultCode "00" raises it by one.
     */
    int currentPage=1;
    int pageSize=20;
    /**
     * Set to 1 while a refresh is in flight and 0 otherwise; onRefresh checks it so refreshes
     * never overlap, and finishLoading resets it.
     */
    int refreshType =0;

    /**
     * Whether the server reported pages beyond the current one; false until a page arrives, so
     * load-more starts disabled.
     */
    boolean hasMore;

    BranchIncomeAdapter storeAdapter;

    //当前选择时间
    Date selectedDate;

    /**
     * Rows behind the adapter and behind onItemClick lookups; page one's parsed list replaces it,
     * and later pages are appended.
     */
    List<BranchIncomeModel> branchList  = new ArrayList<BranchIncomeModel>();

    SimpleDateFormat compactDateFormat;
    SimpleDateFormat dateFormat;

    TimePopupWindow datePicker;

    private String settleDate;

    /**
     * compactDateFormat produces settleDate for requests; dateFormat produces the text of the date
     * label.
     */
    public StoreManagementActivity(){
        compactDateFormat = new SimpleDateFormat("yyyyMMdd");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    protected void initView() {

        // A translucent status bar needs API 19 or later; both header layouts then get a top
        // margin equal to the status bar height so they do not sit under it.
        if(Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        hideHeader();

        RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)titleLayout.getLayoutParams();
        layoutParams.topMargin= CommonUtil.getStatusBarHeight(this);
        titleLayout.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layout=(RelativeLayout.LayoutParams)realWhiteHead.getLayoutParams();
        layout.topMargin= CommonUtil.getStatusBarHeight(this);
        realWhiteHead.setLayoutParams(layout);

        // initDate must run before loadSummary, because the summary request sends settleDate.
        initDate();
        loadSummary();

        swipyRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        swipyRefreshLayout.setOnRefreshListener(this);

        storeManaList.setHasFixedSize(true);
        storeManaList.setLoadMoreListener(this);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        storeManaList.setLayoutManager(layoutManager);
        // hasMore is still false here, so automatic load-more stays off until a page reports more.
        storeManaList.setAutoLoadMoreEnable(hasMore);

        // The adapter starts empty; rows arrive through setBranches once responses land.
        storeAdapter=new BranchIncomeAdapter(new ArrayList<BranchIncomeModel>(),this);
        storeAdapter.setOnItemClickListener(this);
        storeManaList.setAdapter(storeAdapter);

        DividerItemDecoration mDivider=new DividerItemDecoration(this, 1, 1, R.color.ui_base_gray);
        storeManaList.addItemDecoration(mDivider);

        // Triggers the first page load with the refresh indicator showing.
        onRefresh();//下拉刷新一次
    }

    /**
     * 无数据状态
     */
    private void showEmptyState()
    {
        hasDataLayout.setVisibility(View.GONE);
        whiteHead.setVisibility(View.VISIBLE);
    }

    /**
     * 加载数据状态
     */
    private void showDataState()
    {
        hasDataLayout.setVisibility(View.VISIBLE);
        whiteHead.setVisibility(View.GONE);
    }

    /**
     * Fetches the totals for settleDate and writes them into the amount, today-count and
     * branch-count views; it runs at start-up and again after every successful list response.
     */
    private void loadSummary() {

        MerchantApi.getSumSettleList(this,settleDate,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (responseBody != null) {
                    String result = new String(responseBody);
                    try{
                        // If decryption throws, result keeps the raw body and is parsed as JSON as
                        // it is.
                        result = AesUtil.decryptAes(result,"AES_KEY_PLACEHOLDER");
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        LogUtil.log("result----" + result);
                        // getString throws JSONException for an absent key, and the catch below
                        // only logs it; a reply without msg therefore leaves every view unchanged.
                        String resultCode=jsonObject.getString("resultCode");
                        String message=jsonObject.getString("msg");

                        // "00" marks success; any other code shows the server's msg as a toast.
                        if ("00".equals(resultCode)) {
                            String sum = jsonObject.getString("sum_amout");
                            if(sum!=null)
                            {
                                // Prefixes the amount with the yuan sign, so "12.50" is displayed
                                // as "￥12.50".
                                money.setText("￥"+sum);
                            }

                            String todaySum = jsonObject.getString("todaySum");
                            num.setText(todaySum);

                            String merCount = jsonObject.getString("merCount");
                            branchCount.setText(merCount);

                        }else{
                            if (message != null)
                            {
                                showToast(message);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failure body is parsed without decryption, and only its msg is shown.
                if (responseBody != null) {
                    String result = new String(responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(result);

                        String message=jsonObject.getString("msg");
                        if (message != null)
                        {
                            showToast(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sets settleDate (yyyyMMdd, sent to the server) and the label text (yyyy-MM-dd) from the
     * current day.
     */
    private void initDate() {
        Calendar calendar= Calendar.getInstance();
        calendar.add(Calendar.DATE, 0);
        selectedDate=calendar.getTime();
        settleDate=compactDateFormat.format(selectedDate);
        String format = dateFormat.format(selectedDate);
        date.setText(format);
    }

    /**
     * 加载用户门店
     */
    private void loadBranchList(final int currentPage,final int pageSize){
        // Only page one shows the loading indicator; load-more requests do not.
        if(currentPage==1)
        {
            showLoading();
        }

        MerchantApi.listBranchSettlements(this,currentPage, pageSize,settleDate,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                hideLoading();
                // Read before finishLoading resets refreshType to 0; after that it tells whether
                // this response answers a refresh or a load-more.
                final boolean refreshing = refreshType == 1;
                finishLoading();

                //更新数据
                loadSummary();

                // An empty body returns before currentPage is raised, so the next load-more asks
                // for the same page again.
                if(bytes==null)
                {
                    return;
                }

                try {
                    String result=new String(bytes);
                    try{
                        result = AesUtil.decryptAes(result,"AES_KEY_PLACEHOLDER");
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    LogUtil.log("getBranchIncomeList----" + result);
                    JSONObject jsonObject = new JSONObject(result);

                    String resultCode = jsonObject.getString("resultCode");
                    String message = jsonObject.getString("msg");

                    if ("00".equals(resultCode)) {
                        String merList = jsonObject.getString("merList");

                        // An empty merList also returns before currentPage is raised.
                        if(CommonUtil.isEmpty(merList))
                        {
                            return;
                        }

                        // fastjson maps each element of the merList array to a BranchIncomeModel.
                        List<BranchIncomeModel> list = JSON.parseArray(merList, BranchIncomeModel.class);
                        if (list != null && list.size() > 0) {
                            //清掉原来的
                            if (currentPage == 1) {
                                // On page one the parsed list replaces branchList outright, so the
                                // adapter and onItemClick see only fresh rows.
                                branchList = list;
                                if(list.size()==1)
                                {
                                    showEmptyState();
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                                else
                                {
                                    showDataState();
                                    noDataView.setVisibility(View.GONE);
                                }
                            } else {
                                branchList.addAll(list);
                            }
                            storeAdapter.setBranches(branchList);

                            // For example, with totalPage "3", page 2 sets hasMore to true and
                            // page 3 sets it to false.
                            int totalPage = Integer.parseInt(jsonObject.getString("totalPage"));
                            if (currentPage < totalPage) {
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }

                            // A refresh redraws the whole adapter and re-arms auto load-more; a
                            // load-more instead tells the list that loading has finished and
                            // whether more remains.
                            if (refreshing)//刷新
                            {
                                storeAdapter.notifyDataSetChanged();
                                storeManaList.setAutoLoadMoreEnable(hasMore);
                            } else//加载更多
                            {
                                storeManaList.notifyMoreFinish(hasMore);
                            }
                        } else {
                            // An empty page one hides the search shortcut, shows the no-data views
                            // and clears the adapter; an empty later page only shows a toast.
                            if (currentPage == 1) {

                                //隐藏搜索跳转图标
                                findImg.setVisibility(View.GONE);

                                showEmptyState();
                                noDataView.setVisibility(View.VISIBLE);

                                storeAdapter.setBranches(new ArrayList<BranchIncomeModel>());
                                storeAdapter.notifyDataSetChanged();
                            }
                            else
                            {
                                showToast("没有更多相关的店铺了");
                            }
                        }

                        // The qualified name is needed because the currentPage parameter shadows
                        // the field; after page 1 succeeds the field becomes 2, which the next
                        // onLoadMore requests.
                        StoreManagementActivity.this.currentPage += 1;
                    } else {
                        CommonUtil.showToastMessage(StoreManagementActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failure only clears the indicators; currentPage stays the same, so a retry
                // asks for the same page.
                finishLoading();
                hideLoading();
            }
        });

    }

    @Override
    public void onLoadMore() {
        // Waits one second before requesting; currentPage is read when the runnable runs, not when
        // it is posted.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBranchList(currentPage, pageSize);
            }
        }, 1000);
    }

    /**
     * 加载完成
     */
    public void finishLoading(){
        // Re-enables pull-to-refresh and clears refreshType so that a later refresh may start.
        stopRefreshing();
        refreshType = 0;
    }

    /**
     * 开始刷新
     */
    private void startRefreshing(){
        // The layout is disabled while refreshing, so a second pull cannot fire during a load.
        if(swipyRefreshLayout != null){
            swipyRefreshLayout.setRefreshing(true);
            swipyRefreshLayout.setEnabled(false);
        }
    }

    /**
     * 停止刷新
     */
    private void stopRefreshing(){
        if(swipyRefreshLayout != null){
            swipyRefreshLayout.setRefreshing(false);
            swipyRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void onRefresh() {
        // Empties the list right away so stale rows vanish while page one loads; a call is ignored
        // while refreshType is 1.
        if (refreshType != 1)//没有在刷新
        {
            branchList.clear();
            storeAdapter.setBranches(branchList);
            storeAdapter.notifyDataSetChanged();
            startRefreshing();
            currentPage = 1;
            refreshType = 1;
            loadBranchList(currentPage, pageSize);
        }
    }

    @Override
    public void onItemClick(int position) {
        //跳到门店详情页面
        Intent intent=new Intent(this,BranchDetailActivity.class);
        // position indexes branchList, the list last passed to setBranches.
        BranchIncomeModel branch=branchList.get(position);
        intent.putExtra("BranchIncomeModel",branch);
        // Request code 1 is matched in onActivityResult.
        startActivityForResult(intent,1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for request code 1 reloads from page one.
        if(resultCode==RESULT_OK && requestCode==1)
        {
            //刷新数据
            onRefresh();
        }
    }

    /**
     * All header buttons, the date label and the search icon share this handler, which tells them
     * apart by view id.
     */
    @OnClick({R.id.header_left1,R.id.white_header_left,R.id.white_header_right,R.id.header_right3,R.id.header_right4,R.id.tv_calendar,R.id.white_header_right2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_left1:
                finish();
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_leftx);
                break;
            case R.id.white_header_left:
                finish();
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_leftx);
                break;
            case R.id.white_header_right:
                showMorePopup(whiteMore);
                break;
            case R.id.header_right3:
                showMorePopup(more);
                break;
            case R.id.header_right4:
                // Hands the search screen this screen's compact settle date under the key
                // settle_date.
                startActivity(new Intent(this, SearchStoreActivity.class)
                .putExtra("settle_date",settleDate));
                break;
            case R.id.tv_calendar:
                // The picker is built once, with years from 2000 through the current year.
                if (datePicker == null) {
                    datePicker = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
                    //滚动范围
                    Calendar calendar=Calendar.getInstance();
                    int currentYear=calendar.get(Calendar.YEAR);
                    datePicker.setRange(2000, currentYear);
                }

                //设置默认选中的时间
                datePicker.setTime(selectedDate);

                // The listener is replaced on every open; a picked date updates settleDate and the
                // label, then reloads from page one.
                datePicker.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(View v, Date date) {
                        Log.e("日期格式：", date.toString());
                        selectedDate=date;
                        settleDate=compactDateFormat.format(selectedDate);
                        String format = dateFormat.format(selectedDate);

                        //重置时间
                        StoreManagementActivity.this.date.setText(format);

                        //刷新数据
                        onRefresh();
                    }
                });

                // The picker is anchored at the bottom of the window through the ll_whole view.
                datePicker.showAtLocation((View) findViewById(R.id.ll_whole), Gravity.BOTTOM, 0, 0);
                break;
            // Like header_right4, but it also passes the number of loaded rows as datasize.
            case R.id.white_header_right2:
                startActivity(new Intent(this, SearchStoreActivity.class)
                        .putExtra("settle_date",settleDate).putExtra("datasize",branchList.size()));
                break;
        }
    }

    /**
     * 实现显示popwindow的方法
     */
    private void showMorePopup(ImageView view) {
        // The popup and its two menu listeners are created once; later calls reuse them.
        if (morePopup == null) {
            View popupView = LayoutInflater.from(this).inflate(R.layout.branch_window, null);
            TextView bind = (TextView) popupView.findViewById(R.id.tv_bind);
            TextView bindHead = (TextView) popupView.findViewById(R.id.tv_bind_store);
            morePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //使其聚集，点击其他按钮不会影响pop
            morePopup.setFocusable(true);
            morePopup.setTouchable(true);
            // A transparent background is set so that touches outside the popup can dismiss it.
            morePopup.setBackgroundDrawable(new ColorDrawable(0));
            //点击外边可消失
            morePopup.setOutsideTouchable(true);
            morePopup.update();

            bind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //查找可绑定的门店
                    StoreManagementActivity.this.startActivity(new Intent(StoreManagementActivity.this, SearchAndBindStoreActivity.class));
                    morePopup.dismiss();
                }
            });

            bindHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //我绑定的门店
                    StoreManagementActivity.this.startActivity(new Intent(StoreManagementActivity.this, MyBindHeadStoreActivity.class));
                    morePopup.dismiss();
                }
            });
        }
        morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        // Below API 19 the popup is never shown.
        if (Build.VERSION.SDK_INT >= 19) {
            //安卓4.4及以上版本才显示
            int xoff = CommonUtil.dip2px(this, -110.0f);
            // Tapping the icon while the popup is open closes it, so the icon acts as a toggle.
            if (morePopup.isShowing()) {
                morePopup.dismiss();
            } else {
                morePopup.showAsDropDown(view, xoff, 15, Gravity.BOTTOM);
                // Dims the activity window to 70% opacity while the popup is open; the dismiss
                // listener restores 1.
                setWindowAlpha(0.7f);
            }
        }
        morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }
    /**
     * alpha applies to the whole activity window, from 0 (transparent) to 1 (opaque).
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_management;
    }

    @Override
    protected int getTitleRes() {
        return R.string.branch_manage;
    }

    @Override
    protected int getMenuResId() {
        return R.drawable.ic_popup_store_mana;
    }

}
