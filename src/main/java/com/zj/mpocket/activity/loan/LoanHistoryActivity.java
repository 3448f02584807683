/*
 * Lists loan records (LoanRecordInfo) page by page in a RecyclerView, with a pull-to-refresh
 * gesture at the top and automatic load-more at the bottom. initView wires the refresh layout,
 * list and adapter, then calls onRefresh, which empties the list, sets loadState to 1 and fetches
 * page 1 through loadRecords. onLoadMore raises currentPage after 500 ms and fetches again. The
 * response handler decrypts and parses the body, replaces or appends records, and sets hasNextPage
 * from the server's totalPage. Both handler callbacks call finishLoading, which re-enables the
 * refresh gesture and clears loadState so a later onRefresh can run.
 */
package com.zj.mpocket.activity.loan;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.LoanRecordAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.LoanRecordInfo;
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
 * Shows loan records in pages of pageSize. Pulling from the top waits 500 ms and then requests the
 * next page. onRefresh() starts over from page 1.
 */
public class LoanHistoryActivity extends BaseActivity implements LoanRecordAdapter.OnLoanClickListener, LoadMoreRecyclerView.OnLoadMoreListener, SwipyRefreshLayout.OnRefreshListener {
    @BindView(R.id.swiperefreshlayout) SwipyRefreshLayout swiperefreshlayout;
    @BindView(R.id.rvList) LoadMoreRecyclerView rvList;
    @BindView(R.id.tvRefresh) TextView tvRefresh;

    /**
     * Created in initView with no data; each non-empty page reaches it through setLoans(records).
     */
    LoanRecordAdapter adapter;
    int pageSize = 10;
    /**
     * 1-based page that loadRecords requests; onRefresh resets it to 1, onLoadMore raises it, and
     * onFailure lowers it again after a failed later page.
     */
    int currentPage = 1;
    /**
     * Set to true only while currentPage is below the server's totalPage; it tells the list
     * whether another load-more may start.
     */
    boolean hasNextPage = false;
    /**
     * The same list the adapter is given, so an adapter position is also an index into it for
     * onItemClick.
     */
    List<LoanRecordInfo> records = new ArrayList<>();
    /**
     * This is 1 while a reload is running and 0 otherwise. onRefresh() does nothing while it is 1.
     */
    int loadState = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loan_history;
    }

    @Override
    protected int getTitleRes() {
        return R.string.shop_apple_list;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initView() {
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swiperefreshlayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        swiperefreshlayout.setOnRefreshListener(this);
        currentPage = 1;
        rvList.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvList.setLayoutManager(manager);
        rvList.setLoadMoreListener(this);
        // hasNextPage is still false here, so auto load-more stays off until a response sets it.
        rvList.setAutoLoadMoreEnable(hasNextPage);
        adapter = new LoanRecordAdapter(this, null);
        adapter.setListener(this);
        rvList.setAdapter(adapter);
        rvList.addItemDecoration(new DividerItemDecoration(this, 1, 1, R.color.ui_base_gray));
        // This second manager replaces the one set a few lines above, and the list keeps this one.
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // loadState is still 0 at this point, so onRefresh's guard lets the first fetch through.
        onRefresh();
    }

    @Override
    public void onItemClick(int i) {
        LoanRongHistoryDetailActivity.start(this, records.get(i).getIds());
    }

    @Override
    public void onLoadMore() {
        // The Handler uses the calling thread's Looper, so the increment and the fetch run on that
        // thread 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage++;
                loadRecords();
            }
        }, 500);
    }

    /**
     * Undoes startRefresh by hiding the spinner and turning the pull gesture back on; the null
     * check skips the calls once the view field has been cleared.
     */
    private void stopRefresh() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(false);
            swiperefreshlayout.setEnabled(true);
        }
    }

    /**
     * Disabling the layout while the spinner shows stops a second pull from starting during the
     * same request.
     */
    private void startRefresh() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(true);
            swiperefreshlayout.setEnabled(false);
        }
    }

    private void loadRecords() {
        // Only page 1 shows the blocking loading dialog; later pages load without it.
        if (currentPage == 1) showLoading();
        MerchantApi.listLoanRecords(this, currentPage, pageSize, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] rawJsonResponse) {
                // Loading and refresh state are cleared before any parsing, so a parse error still
                // leaves the screen usable.
                hideLoading();
                finishLoading();
                if (rawJsonResponse != null) {
                    try {
                        String responseBody = new String(rawJsonResponse);
                        try {
                            // If decryption throws, the undecrypted text goes on to be parsed as
                            // JSON.
                            responseBody = AesUtil.decryptAes(responseBody, "YOUR_AES_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("result----" + responseBody);
                        JSONObject jsonreq = new JSONObject(responseBody);
                        String resultCode = jsonreq.getString("resultCode");

                        // Only resultCode "00" counts as success; any other code shows the
                        // server's msg as a toast, and a missing key throws a JSONException that
                        // the catch below logs.
                        if ("00".equals(resultCode)) {
                            // The records arrive as a JSON array string under the key recoedList
                            // and are parsed by fastjson into LoanRecordInfo objects.
                            String recordList = jsonreq.getString("recoedList");
                            // An empty recordList string changes nothing on screen.
                            if (!CommonUtil.isEmpty(recordList)) {
                                List<LoanRecordInfo> loanList = com.alibaba.fastjson.JSON.parseArray(recordList, LoanRecordInfo.class);
                                if (loanList.size() > 0) {
                                    rvList.setVisibility(View.VISIBLE);
                                    tvRefresh.setVisibility(View.GONE);
                                    // Page 1 replaces records outright, which also replaces the
                                    // list onItemClick reads; a later page is added to it.
                                    if (currentPage == 1) records = loanList; else records.addAll(loanList);
                                    adapter.setLoans(records);
                                    adapter.notifyDataSetChanged();
                                    rvList.setAutoLoadMoreEnable(hasNextPage);
                                    // Example: with totalPage "3", page 2 gives hasNextPage true
                                    // and page 3 gives false.
                                    if (currentPage < Integer.parseInt(jsonreq.getString("totalPage"))) {
                                        hasNextPage = true;
                                    } else {
                                        hasNextPage = false;
                                    }
                                    // Ends the current load-more round and passes on whether more
                                    // pages remain.
                                    rvList.notifyMoreFinish(hasNextPage);
                                } else {
                                    // An empty page, even a later one, hides the list and shows
                                    // the empty-state text in tvRefresh.
                                    rvList.setVisibility(View.GONE);
                                    tvRefresh.setVisibility(View.VISIBLE);
                                    tvRefresh.setText("暂无贷款记录");
                                }
                            }
                        } else {
                            showToast(jsonreq.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] rawJsonResponse, Throwable throwable) {
                hideLoading();
                finishLoading();
                // A failed later page undoes onLoadMore's increment, so the next load-more asks
                // for the same page again; page 1 is never lowered.
                if (currentPage > 1) {
                    currentPage--;
                    rvList.notifyMoreFinish(hasNextPage);
                }
                if (rawJsonResponse != null) {
                    String responseBody = new String(rawJsonResponse);
                    LogUtil.log("result----" + responseBody);
                    // The error text is set only when the failure carries a response body.
                    tvRefresh.setText("出错");
                }
            }
        });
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
        // onLoadMore neither checks nor sets loadState, so this guard only keeps two refreshes
        // from overlapping.
        if (loadState != 1) {
            // Emptying the list first blanks the screen during the reload; page 1's response then
            // replaces records with a new list.
            records.clear();
            adapter.notifyDataSetChanged();
            startRefresh();
            currentPage = 1;
            loadState = 1;
            loadRecords();
        }
    }
}
