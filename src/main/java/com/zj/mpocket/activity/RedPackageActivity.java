/*
 * Shows the merchant's red-packet records in a pull-to-refresh list that grows one page at a time.
 * initView wires the list, its adapter and both gestures, then calls onRefresh for the first page.
 * Pull-down resets pageNum to 1 and scrolling to the end advances it; both go through loadPage. A
 * successful reply is decrypted, parsed and added to records, the one list the adapter reads, and
 * a first-page reply empties that list first. The server's totalPage decides whether more is
 * offered, and loadFailed rolls pageNum back after an unusable later page.
 */
package com.zj.mpocket.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.view.DividerItemDecoration;
import com.zj.mpocket.view.LoadMoreRecyclerView;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayout;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

/**
 * 红包记录: the red packets paid into the merchant's balance (listRedpacketsForMerchant), page by
 * page, newest first as the server sends them. Opened from the withdrawal screen's header.
 */
public class RedPackageActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener,
        LoadMoreRecyclerView.OnLoadMoreListener {
    @BindView(R.id.rvRedPackageList)
    LoadMoreRecyclerView rvRedPackageList;
    @BindView(R.id.swiperefreshlayout)
    SwipyRefreshLayout swiperefreshlayout;
    @BindView(R.id.no_data)
    TextView noDataView;

    /**
     * Rows asked for per request; pageNum is 1-based and names the page being fetched.
     */
    int pageSize = 20;
    int pageNum = 1;
    /**
     * All rows fetched so far, in arrival order; the adapter reads it directly, and only a page-1
     * reply clears it.
     */
    JSONArray records = new JSONArray();
    RecyclerView.Adapter adapter;

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_package;
    }

    @Override
    protected int getTitleRes() {
        return R.string.member_hb_list;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initView() {
        rvRedPackageList.setLayoutManager(new LinearLayoutManager(this));
        rvRedPackageList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, 1, R.color.ui_base_gray));
        rvRedPackageList.setLoadMoreListener(this);
        swiperefreshlayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        swiperefreshlayout.setOnRefreshListener(this);
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The row of the withdrawal history: date, amount and a note.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_exchange_item, null);
                // With a null parent the inflater drops the root's XML layout params, so full
                // width and wrapped height are set here instead.
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Reads create_time, amount and remark from the row's object; a missing key gives
                // null to the formatter or view.
                JSONObject record = records.getJSONObject(position);
                ((TextView) holder.itemView.findViewById(R.id.tvDate)).setText(CommonUtil.timeFormat14(record.getString("create_time")));
                ((TextView) holder.itemView.findViewById(R.id.tvAmt)).setText("+" + CommonUtil.getDouble2format(record.getString("amount")) + "元");
                ((TextView) holder.itemView.findViewById(R.id.tvStatus)).setText(record.getString("remark"));
            }

            @Override
            public int getItemCount() {
                return records.size();
            }
        };
        rvRedPackageList.setAdapter(adapter);
        // Loads the first page as soon as the views are ready, the same way a pull-down does.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The spinner is turned on in code because initView calls this without any gesture.
        swiperefreshlayout.setRefreshing(true);
        // Page 1 makes the reply replace records instead of adding to them.
        pageNum = 1;
        loadPage();
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request so loadPage asks for the next page; loadFailed steps it back
        // if the reply is unusable.
        pageNum++;
        loadPage();
    }

    private void loadPage() {
        MerchantApi.listRedpacketsForMerchant(this, "", pageNum, pageSize, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                swiperefreshlayout.setRefreshing(false);
                String result = new String(responseBody);
                try {
                    // If decryption throws, result keeps the raw body and is parsed as it is.
                    result = AesUtil.decryptAes(result, "YOUR_AES_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtil.log("listRedpacketsForMerchant----" + result);
                try {
                    JSONObject json = JSON.parseObject(result);
                    // "00" is the only success code; any other code, or none, counts as failure
                    // and shows the server's msg.
                    if (!"00".equals(json.getString("resultCode"))) {
                        loadFailed();
                        showToast(json.getString("msg"));
                        return;
                    }
                    JSONArray page = json.getJSONArray("redpacketList");
                    if (pageNum == 1) {
                        records.clear();
                    }
                    // A missing redpacketList adds nothing; on page 1 that leaves records empty,
                    // so the no-data view shows.
                    if (page != null) {
                        records.addAll(page);
                    }
                    noDataView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
                    // More is offered while the page just loaded is below totalPage: with
                    // totalPage 3, pages 1 and 2 pass true and page 3 passes false. A missing
                    // totalPage reads as 0, which ends paging after any page.
                    rvRedPackageList.notifyMoreFinish(pageNum < json.getIntValue("totalPage"));
                } catch (Exception e) {
                    e.printStackTrace();
                    loadFailed();
                    showToast("获取红包记录失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                swiperefreshlayout.setRefreshing(false);
                // A network failure ends load-more; pageNum keeps its advanced value.
                rvRedPackageList.notifyMoreFinish(false);
                showToast("获取红包记录失败");
            }
        });
    }

    // A later page that came back unusable is asked again on the next scroll to the end.
    private void loadFailed() {
        // For example, a failed page 3 sets pageNum back to 2, so the next onLoadMore asks for 3
        // again. Page 1 is the floor and is never stepped back.
        rvRedPackageList.notifyMoreFinish(pageNum > 1);
        if (pageNum > 1) {
            pageNum--;
        }
    }
}
