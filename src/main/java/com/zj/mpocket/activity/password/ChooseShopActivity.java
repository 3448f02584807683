/*
 * Lists the merchants that match a card number and phone taken from the launching Intent, loading
 * them page by page from MerchantApi.queryMerchantList into a pull-to-refresh list that loads more
 * pages on demand. initView wires up the widgets and starts the first load through onRefresh, and
 * onLoadMore asks for the next page. Both go through requestMerchants, whose handler appends to
 * the shared merchants list and uses refreshState to tell a refresh from a load-more. Tapping a
 * merchant opens SetNewPasswordActivity for it, and a "find_password_new" broadcast closes the
 * screen.
 */
package com.zj.mpocket.activity.password;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.AccountListAdapter;
import com.zj.mpocket.adapter.MerchantAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.MerchantInfo;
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

public class ChooseShopActivity extends BaseActivity implements AccountListAdapter.OnItemMenuListener,LoadMoreRecyclerView.OnLoadMoreListener,SwipyRefreshLayout.OnRefreshListener{
    @BindView(R.id.choose_re)
    LoadMoreRecyclerView chooseRe;
    @BindView(R.id.swiperefreshlayout)
    SwipyRefreshLayout swiperefreshlayout;
    @BindView(R.id.rel_search)
    LinearLayout     rel_search;
    @BindView(R.id.more_dec)
    TextView         moreDec;
    /**
     * The adapter is given the same merchants list instance, so merchants added to it appear after
     * a notify call.
     */
    MerchantAdapter adapter;
    int    pageSize = 10;
    /**
     * The page number last requested, starting at 1; onLoadMore increments it before a request,
     * and it is rolled back when that request brings no data.
     */
    int    page  = 1;
    /**
     * Set to 1 while a pull-to-refresh request is in flight and 0 otherwise; onRefresh ignores new
     * refreshes while it is 1, and the response handler uses it to choose how to update the list.
     */
    int   refreshState=0;
    int pendingCount=0;

    int  lastPosition=-1;
    /**
     * True when the last loaded page was below totalPage; it starts false, so auto load-more stays
     * off until a response reports more pages.
     */
    boolean hasMore=false;
    String  cardNo;
    String  phone;
    /**
     * Holds every merchant loaded so far, in page order; onRefresh clears it and click positions
     * index into it.
     */
    List<MerchantInfo> merchants=new ArrayList<>();
    @Override
    protected boolean showBackButton() {
        return true;
    }
    @Override
    protected void initView() {
        rel_search.setVisibility(View.GONE);
        findViewById(R.id.llContent).setPadding(0,0,0,0);
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swiperefreshlayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        swiperefreshlayout.setOnRefreshListener(this);
        chooseRe.setHasFixedSize(true);
        chooseRe.setLoadMoreListener(this);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        chooseRe.setLayoutManager(linearLayoutManager);
        // hasMore is still false here, so load-more stays disabled until a response enables it.
        chooseRe.setAutoLoadMoreEnable(hasMore);
        // cardNo and phone must be read before the onRefresh call at the end of initView, because
        // every request sends them.
        cardNo=getIntent().getStringExtra("card");
        phone=getIntent().getStringExtra("phone");
        adapter=new MerchantAdapter(this,merchants);
        chooseRe.setAdapter(adapter);
        chooseRe.addItemDecoration(new DividerItemDecoration(this,1,1,R.color.col_ebebeb));
        IntentFilter  filter=new IntentFilter();
        filter.addAction("find_password_new");
        // This registration is paired with unregisterReceiver in onDestroy, and the two must stay
        // in step.
        registerReceiver(finishReceiver,filter);
        adapter.setOnMerchantClickListener(new MerchantAdapter.OnMerchantClickListener() {
            @Override
            public void onMerchantClick(int pos) {
              // pos indexes merchants directly, so this relies on the adapter showing the list in
              // the same order.
              startActivity(new Intent(ChooseShopActivity.this,SetNewPasswordActivity.class).putExtra("model",merchants.get(pos)).putExtra("phone",phone));
            }
        });

        findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChooseShopActivity.this,SeachPassAccountActivity.class).putExtra("card",cardNo).putExtra("phone",phone));
            }
        });
        // Starts the first page load; refreshState is still 0 here, so the guard in onRefresh lets
        // it through.
        onRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.choose_shop_activity;
    }

    @Override
    protected int getTitleRes() {
        return R.string.shop_choose_shop;
    }

    BroadcastReceiver finishReceiver=new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public void showItemMenu(int pos) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
    }


    /**
     * Runs at the end of every response, success or failure, so the swipe gesture is re-enabled
     * and refreshState returns to 0.
     */
    public void endRefresh() {
        hideRefreshing();
        refreshState=0;
    }

    @Override
    public void onLoadMore() {
        // page++ runs inside the delayed task, so page changes only when the delayed request
        // actually starts, one second after the list asks for more.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                requestMerchants(page,pageSize);
            }
        },1000);
    }

    /**
     * For a "00" result with a non-empty list, the page is appended and hasMore is derived from
     * totalPage: with pageNo 2 and totalPage 3 hasMore becomes true, and with pageNo 3 it becomes
     * false.
     */
    private void requestMerchants(final int pageNo, final int  mPagerSize){
        showLoading();
        MerchantApi.queryMerchantList(this, cardNo, phone, pageNo, mPagerSize, null,new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] resultStr) {
                boolean loaded = false;
                try {
                    hideLoading();
                    if (resultStr != null) {
                        String str = new String(resultStr);
                        // If decryption throws, the undecrypted text is kept and parsed as JSON; a
                        // body that is not JSON then ends in the JSONException catch below.
                        try {
                            str = AesUtil.decryptAes(str, "AES_KEY_PLACEHOLDER");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("findPassWord----" + str);
                        JSONObject jsonObject = new JSONObject(str);
                        String resultCode = jsonObject.getString("resultCode");
                        String msg = jsonObject.getString("msg");
                        if ("00".equals(resultCode)) {
                            List<MerchantInfo> data = com.alibaba.fastjson.JSON.parseArray(
                                    jsonObject.getString("list"), MerchantInfo.class);
                            if (data != null  && data.size() > 0) {
                                 // The extra description is shown only when the first page holds
                                 // two or more merchants; with exactly one it stays hidden.
                                 if(pageNo==1&&data.size()>1){
                                     moreDec.setVisibility(View.VISIBLE);
                                 }
                                merchants.addAll(data);
                                adapter.setMerchants(merchants);
                                if (pageNo < Integer.parseInt(jsonObject.getString("totalPage"))) {
                                    hasMore=true;
                                } else {
                                    hasMore=false;
                                }
                                // A refresh cleared the list, so it redraws everything and resets
                                // auto load-more; a load-more instead tells the list view it has
                                // finished and whether more pages remain.
                                if(refreshState ==1){
                                    adapter.notifyDataSetChanged();
                                    chooseRe.setAutoLoadMoreEnable(hasMore);
                                }else {
                                    chooseRe.notifyMoreFinish(hasMore);
                                }
                                loaded = true;
                            }else{
                                showToast("暂无数据记录");
                            }
                        }else {
                            showToast(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A load-more that brings nothing (null body, non-"00" code, empty list or JSON
                // error) undoes page++, so the same page is asked for again: page 3 with no data
                // goes back to 2, and the next onLoadMore asks for 3 again.
                if (!loaded && refreshState != 1) {
                    page--;
                    chooseRe.notifyMoreFinish(hasMore);
                }
                endRefresh();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                hideLoading();
                showToast("请求失败，清稍后重试");
                // A failed load-more rolls page back the same way and ends the list's loading
                // state.
                if (refreshState != 1) {
                    page--;
                    chooseRe.notifyMoreFinish(hasMore);
                }
                endRefresh();

            }
        });

    }


    @Override
    public void onRefresh() {

        // Clearing merchants and notifying before the request empties the screen at once; the
        // request then reloads from page 1.
        if (refreshState != 1) {
            merchants.clear();
            adapter.notifyDataSetChanged();
            showRefreshing();
            page=1;
            refreshState = 1;
            requestMerchants(page,pageSize);
        }
    }


    private void showRefreshing() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(true);
            // Disabling the layout while a refresh runs blocks a second pull; hideRefreshing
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
    protected int getMenuResId() {
        return R.drawable.icon_pass_seach;
    }

}
