/*
 * Lists the user's past cash-outs page by page. initView sets up the list and an adapter over the
 * shared items list, then loads page 1. Each load-more request waits a second, advances pageNum
 * and loads the next page. A successful response is decrypted, parsed, appended to items and
 * handed to the adapter, and hasMore tells the list whether pages remain. A failed later page
 * rolls pageNum back so the same page is requested again.
 */
package com.zj.mpocket.activity.exchange;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.ExchangeAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.ExchangeModel;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.view.DividerItemDecoration;
import com.zj.mpocket.view.LoadMoreRecyclerView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeHistoryActivity extends BaseActivity implements ExchangeAdapter.ExchangeClickListener, LoadMoreRecyclerView.OnLoadMoreListener {

    @BindView(R.id.rvExchange)
    LoadMoreRecyclerView rvExchange;
    /**
     * Accumulates every page loaded so far; it is only appended to and never cleared.
     */
    List<ExchangeModel> items = new ArrayList<>();
    ExchangeAdapter adapter;
    /**
     * pageNum is the last page requested, counted from 1; it advances in onLoadMore and steps back
     * on failure.
     */
    int pageSize = 20;
    int pageNum = 1;
    /**
     * Passed to the list at setup and after each successful response; it starts false, so initView
     * disables automatic load-more.
     */
    boolean hasMore = false;

    @Override
    protected void initView() {
        rvExchange.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvExchange.setLayoutManager(linearLayoutManager);
        rvExchange.setLoadMoreListener(this);
        rvExchange.setAutoLoadMoreEnable(hasMore);
        adapter = new ExchangeAdapter(items);
        adapter.setListener(this);
        rvExchange.setAdapter(adapter);
        rvExchange.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, 1, R.color.ui_base_gray));
        //设置布局管理器
        rvExchange.setLayoutManager(new LinearLayoutManager(this));

        loadPage(pageNum, pageSize);
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_history;
    }

    @Override
    protected int getTitleRes() {
        return R.string.exchange_history;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    public void onLoadMore() {
        // Defers the next request by one second; pageNum only increments when the delayed task
        // runs, so the failure handler can step it back.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNum++;
                loadPage(pageNum, pageSize);
            }
        }, 1000);
    }

    public void loadPage(int page, int rows) {
        // Each call shows the loading message, and both callbacks hide it.
        showLoadingMessage("加载中...");
        MerchantApi.listExchanges(this, page, rows, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                hideLoading();
                if (bytes != null) {
                    try {
                        String result = new String(bytes);
                        try {
                            // If decryption throws, the error is printed and the undecrypted text
                            // is parsed as JSON instead.
                            result = AesUtil.decryptAes(result, "YOUR_AES_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log(">>>>>>>getMerchantSettleList>>>>>" + result);
                        JSONObject obj = new JSONObject(result);
                        // getString throws JSONException when resultCode or msg is missing; that
                        // is caught below and the response is dropped.
                        String code = obj.getString("resultCode");
                        String msg = obj.getString("msg");
                        // Only code "00" counts as success; any other code shows msg as a toast
                        // and leaves items and pageNum unchanged.
                        if ("00".equals(code)) {
                            String list = obj.getString("merList");
                            // fastjson parses the merList array; a null result adds nothing, but
                            // the adapter is still given the list.
                            List<ExchangeModel> models = JSON.parseArray(list, ExchangeModel.class);
                            if (models != null) {
                                items.addAll(models);
                            }
                            adapter.setModels(items);
                            // hasMore is true only while page < totalPage, e.g. page 2 of 3 keeps
                            // loading enabled and page 3 of 3 ends it.
                            if (page < Integer.parseInt(obj.getString("totalPage"))) {
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }
                            rvExchange.notifyMoreFinish(hasMore);
                        } else {
                            CommonUtil.showToastMessage(ExchangeHistoryActivity.this, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                hideLoading();
                // A failed later page sets pageNum back to page - 1 so the next load-more retries
                // it, e.g. a failed page 4 resets pageNum to 3; a failed first page changes
                // nothing.
                if (page > 1) {
                    pageNum = page - 1;
                    rvExchange.notifyMoreFinish(hasMore);
                }
                if (bytes != null) {
                    LogUtil.log("result----" + new String(bytes));
                }
            }
        });
    }

    @Override
    public void onItemClick(int pos) {

    }
}
