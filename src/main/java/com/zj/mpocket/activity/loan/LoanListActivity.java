/*
 * Shows loan entries (LoanInfoModel) page by page, with pull-to-refresh at the top and load-more
 * at the bottom, and a header button that opens LoanHistoryActivity. initView wires the views and
 * adapter and calls loadData for page 1. onRefresh restarts from page 1 under the loadState guard,
 * and onLoadMore raises currentPage after 500 ms. The response handler decrypts and parses the
 * body, replaces or extends loanList, and sets hasNextPage from totalPage. Tapping an entry wraps
 * it alone in a new list and passes that list to LoanDetailListActivity.
 */
package com.zj.mpocket.activity.loan;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.LoanAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.LoanInfoModel;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.view.DividerItemDecoration;
import com.zj.mpocket.view.LoadMoreRecyclerView;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayout;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LoanListActivity extends BaseActivity implements LoadMoreRecyclerView.OnLoadMoreListener, SwipyRefreshLayout.OnRefreshListener {
    @BindView(R.id.rvList)
    LoadMoreRecyclerView rvList;
    @BindView(R.id.swiperefreshlayout)
    SwipyRefreshLayout swiperefreshlayout;
    @BindView(R.id.tvRefresh)
    TextView tvRefresh;
    @Override
    protected int getLayoutId() {
        return R.layout.loan_list_activity;
    }

    @Override
    protected int getTitleRes() {
        return R.string.shop_loan_lin;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    LoanAdapter adapter;
    /**
     * Rebuilt on every tap, so it holds only the tapped entry.
     */
    List<LoanInfoModel> selectedList;
    /**
     * This stays null until the first successful response. Page 1 replaces it and later pages are
     * appended to it.
     */
    List<LoanInfoModel> loanList;
    int pageSize = 10;
    int currentPage = 1;
    /**
     * 1 while a refresh started by onRefresh is running; finishLoading sets it back to 0.
     */
    int loadState = 0;
    int scrollState = 0;
    int selectedIndex = -1;
    boolean hasNextPage = false;

    @Override
    protected void initView() {
        // The header's right-hand text is the entry point to the history screen; its click handler
        // is attached to R.id.header_right below.
        setRightText(R.string.shop_apple_list);
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swiperefreshlayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        swiperefreshlayout.setOnRefreshListener(this);
        rvList.setHasFixedSize(true);
        rvList.setLoadMoreListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvList.setLayoutManager(manager);
        // hasNextPage starts false, so auto load-more is off until the first response.
        rvList.setAutoLoadMoreEnable(hasNextPage);
        adapter = new LoanAdapter(this, null);
        rvList.setAdapter(adapter);
        rvList.addItemDecoration(new DividerItemDecoration(this, 1, 1, R.color.col_ebebeb));
        adapter.setListener(new LoanAdapter.OnLoanClickListener() {
            @Override
            public void onItemClick(int i) {
                selectedList = new ArrayList<>();
                // loanList is the list the adapter holds, so position i matches the tapped row.
                selectedList.add(loanList.get(i));
                Intent intent = new Intent(LoanListActivity.this,LoanDetailListActivity.class);
                // The cast lets the intent store the ArrayList as one Serializable extra under
                // "applyList".
                intent.putExtra("applyList", (Serializable) selectedList);
                startActivity(intent);
            }
        });
        findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoanListActivity.this,LoanHistoryActivity.class));
            }
        });
        // The first load calls loadData directly rather than onRefresh, so loadState stays 0 and
        // the refresh spinner is not shown.
        loadData();
    }

    private void loadData() {
        if (currentPage == 1) {
            showLoading();
        }
        // This asks for currentPage with pageSize items. currentPage also decides the dialog, the
        // adapter update and hasNextPage.
        MerchantApi.listLoans(this, currentPage, pageSize, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] rawJsonResponse) {
                hideLoading();
                finishLoading();
                if (rawJsonResponse != null) {
                    try {
                        String responseBody = new String(rawJsonResponse);
                        try {
                            responseBody = AesUtil.decryptAes(responseBody, "YOUR_AES_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        JSONObject jsonreq = new JSONObject(responseBody);
                        LogUtil.log("result----" + responseBody);
                        String resultCode = jsonreq.getString("resultCode");
                        if ("00".equals(resultCode)) {
                            // A missing mcList key makes getString throw, and the catch below logs
                            // it.
                            List<LoanInfoModel> pageList = com.alibaba.fastjson.JSON.parseArray(jsonreq.getString("mcList"), LoanInfoModel.class);
                            // The null check covers a later page arriving before any page 1 has
                            // succeeded.
                            if (currentPage == 1 || loanList == null) {
                                loanList = pageList;
                            } else {
                                loanList.addAll(pageList);
                            }
                            if (loanList.size()>0) {
                                rvList.setVisibility(View.VISIBLE);
                                tvRefresh.setVisibility(View.GONE);
                                // Later pages are appended to the list the adapter already holds,
                                // so only page 1 needs setLoans and notifyDataSetChanged covers
                                // the rest.
                                if (currentPage == 1) adapter.setLoans(loanList);
                                adapter.notifyDataSetChanged();
                                rvList.setAutoLoadMoreEnable(hasNextPage);
                                // Example: with totalPage "5", page 4 gives hasNextPage true and
                                // page 5 gives false.
                                if (currentPage < Integer.parseInt(jsonreq.getString("totalPage"))) {
                                    hasNextPage = true;
                                } else {
                                    hasNextPage = false;
                                }
                                rvList.notifyMoreFinish(hasNextPage);
                            }else {
                                rvList.setVisibility(View.GONE);
                                tvRefresh.setVisibility(View.VISIBLE);
                                tvRefresh.setText("暂无贷款产品");
                            }
                        } else {
                            // A failing code without a msg key shows nothing.
                            if (jsonreq.has("msg")) showToast(jsonreq.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] rawJsonResponse, Throwable throwable) {
                hideLoading();
                finishLoading();
                // Undoes onLoadMore's increment after a failed later page, so the next load-more
                // retries the same page.
                if (currentPage > 1) {
                    currentPage--;
                    rvList.notifyMoreFinish(hasNextPage);
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // The Handler uses the calling thread's Looper, so the increment and the fetch run there
        // 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage++;
                loadData();
            }
        }, 500);
    }

    private void stopRefresh() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(false);
            swiperefreshlayout.setEnabled(true);
        }
    }

    /**
     * Disabling the layout while the spinner shows stops a second pull during the request.
     */
    private void startRefresh() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(true);
            swiperefreshlayout.setEnabled(false);
        }
    }

    /**
     * Resetting loadState lets the next onRefresh() run.
     */
    public void finishLoading() {
        stopRefresh();
        loadState = 0;
    }

    @Override
    public void onRefresh() {
        if (loadState != 1) {
            // the list is still unset when no load has succeeded yet
            if (loanList != null) {
                loanList.clear();
                adapter.notifyDataSetChanged();
            }
            startRefresh();
            currentPage = 1;
            loadState = 1;
            loadData();
        }
    }
}
