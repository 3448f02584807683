/*
 * Lists the merchant's table batches page by page, lets the user start a new batch, and opens a
 * batch's details on tap. Initial setup, pull to refresh and any broadcast with the
 * action.refresh.table.code.list action all go through onRefresh, which resets to page 1 and calls
 * loadTableList; load-more asks for the next page after a one-second delay. pageIndex,
 * refreshState and tableList are shared by these paths: pageIndex names the next page to fetch,
 * refreshState blocks overlapping refreshes until a response or failure arrives, and tableList
 * backs the adapter.
 */
package com.zj.mpocket.fragment.OrderFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.R;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.activity.order.ImageTableActivity;
import com.zj.mpocket.activity.order.OrderTableStateActivity;
import com.zj.mpocket.adapter.TableAdapter;
import com.zj.mpocket.base.BaseFragment;
import com.zj.mpocket.model.Table;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.LoadMoreRecyclerView;
import com.zj.mpocket.view.InputDialog;
import com.zj.mpocket.view.DividerItemDecoration;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayout;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderTableFregment extends BaseFragment implements TableAdapter.OnTableClickListener, LoadMoreRecyclerView.OnLoadMoreListener, SwipyRefreshLayout.OnRefreshListener {


    @BindView(R.id.header_left)
    ImageView mImageView;
    @BindView(R.id.header_title)
    TextView heaherTitle;
    @BindView(R.id.header_right)
    TextView headerRight;
    @BindView(R.id.header_right2)
    ImageView addTable;
    @BindView(R.id.add_table)
    ImageView addImg;
    @BindView(R.id.no_data)
    ScrollView noDataView;
    @BindView(R.id.swiperefreshlayout)
    SwipyRefreshLayout swiperefreshlayout;
    @BindView(R.id.order_table_list)
    LoadMoreRecyclerView mRecyclerView;
    /**
     * pageSize is the number of batches asked for per request; pageIndex is the 1-based page the
     * next request fetches and advances only after a non-empty page.
     */
    int pageSize = 20;
    int pageIndex = 1;
    /**
     * 1 while a refresh request is outstanding, 0 otherwise; finishLoading resets it on both
     * success and failure.
     */
    int refreshState=0;
    boolean hasMore = true;
    TableAdapter adapter;
    List<Table> tableList = new ArrayList<>();
    InputDialog inputDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_table;
    }

    @Override
    protected void initViews(View view) {
        // The header's left image is hidden, and the second right image becomes an add button that
        // shares the click handler with add_table.
        mImageView.setVisibility(View.GONE);
        addTable.setImageResource(R.drawable.bind_black);
        heaherTitle.setText(R.string.order_manager_table_title);
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swiperefreshlayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        swiperefreshlayout.setOnRefreshListener(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLoadMoreListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        // Automatic load-more stays off until a non-empty first page arrives and turns it on.
        mRecyclerView.setAutoLoadMoreEnable(false);
        adapter = new TableAdapter(getActivity(), tableList, true);
        adapter.setOnTableClickListener(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1, 1, R.color.ui_base_gray));
        // Starts the first page load as soon as the views are ready.
        onRefresh();
        // Registered on the host activity, so onDestroy has to unregister it from that same
        // activity.
        getActivity().registerReceiver(refreshReceiver, new IntentFilter("action.refresh.table.code.list"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(refreshReceiver);
    }

    /**
     * Both images open the same dialog, which asks for a batch name and a table count.
     */
    @OnClick({R.id.add_table, R.id.header_right2})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.add_table:
            case R.id.header_right2:
                inputDialog = InputDialog.create(getActivity(), getString(R.string.order_add_table), getString(R.string.input_table_name),
                        getString(R.string.table_name_limit), getString(R.string.input_table_count_1), getString(R.string.table_count_limit),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String tableName = inputDialog.getFirstInput();
                                String tableCount = inputDialog.getSecondInput();
                                // The name is checked before the count, so if both are blank only
                                // the name message is shown.
                                if (StringUtil.isBlank(tableName) || StringUtil.isBlank(tableCount)) {
                                    if (StringUtil.isBlank(tableName)) {
                                        showToast(getString(R.string.table_name_not_null));
                                    } else if (StringUtil.isBlank(tableCount)) {
                                        showToast(getString(R.string.table_count_not_null));
                                    }
                                } else {
                                    // A count above 20 or equal to 0 is rejected; for example 25
                                    // shows the limit message and 5 passes.
                                    if (Integer.valueOf(tableCount) > 20) {
                                        showToast(getString(R.string.table_count_less_20));
                                    } else if (tableCount.equals("0")) {
                                        showToast(getString(R.string.table_count_not_zero));
                                    } else {
                                        // The dialog closes before the next screen opens, and the
                                        // name and count are passed on as the strings the user
                                        // typed.
                                        inputDialog.dismiss();
                                        startActivity(new Intent(getActivity(), OrderTableStateActivity.class).putExtra("count", tableCount).putExtra("name", tableName));

                                    }
                                }
                            }
                        });
                inputDialog.show();
                break;
        }
    }

    /**
     * A broadcast with the registered action triggers the same reset and reload as a pull to
     * refresh.
     */
    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onRefresh();
        }
    };


    @Override
    public void onLoadMore() {
        // Handler() binds to the calling thread's looper, so the delayed load runs on that thread
        // one second after the list asks for more.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                loadTableList();
            }
        }, 1000);
    }

    public void loadTableList() {
        // finishLoading runs first in both callbacks, so the spinner stops and refreshState
        // returns to 0 whatever the outcome.
        MerchantApi.loadTableBatches(getActivity(), pageIndex, pageSize, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                finishLoading();
                if (bytes != null) {
                    String data = new String(bytes);
                    // the response body is AES-encrypted
                    try {
                        // If decryption throws, the raw text is kept and parsed as is; a
                        // JSONException from parsing is only printed and leaves the list
                        // unchanged.
                        data = AesUtil.decryptAes(data, "AES_KEY_PLACEHOLDER");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("getTableCodeList----"+data);
                    try {
                        JSONObject obj = new JSONObject(data);
                        String resultCode = obj.getString("resultCode");
                        // Only result code 00 counts as success; any other code shows the server's
                        // msg, or the code itself when msg is absent.
                        if ("00".equals(resultCode)) {
                            String batchList = obj.getString("batchList");
                            // When CommonUtil.isEmpty reports batchList as empty, nothing below
                            // runs, so the list, the page and the views stay as they were.
                            if (!CommonUtil.isEmpty(batchList)) {
                                List<Table> tables = JSON.parseArray(batchList, Table.class);
                                // Later pages are appended: with 20 rows shown and pageIndex 2, a
                                // page of 15 gives 35 rows and moves pageIndex to 3, while an
                                // empty page shows a toast, stops load-more and leaves pageIndex
                                // at 2.
                                if (pageIndex != 1) {
                                    addTable.setVisibility(View.VISIBLE);
                                    if (tables != null && tables.size() > 0) {
                                        pageIndex++;
                                        tableList.addAll(tables);
                                        adapter.setTables(tableList);
                                        if (refreshState == 1) {
                                            adapter.notifyDataSetChanged();
                                            mRecyclerView.setAutoLoadMoreEnable(hasMore);
                                        } else {
                                            mRecyclerView.notifyMoreFinish(hasMore);
                                        }
                                    } else {
                                        showToast("没有更多数据了");
                                        mRecyclerView.notifyMoreFinish(false);
                                    }
                                } else {
                                    if (tables != null && tables.size() > 0) {
                                        pageIndex++;
                                        // On the first page the parsed list replaces tableList
                                        // instead of being copied into it, so later appends and
                                        // onTableClick use this new list.
                                        tableList = tables;
                                        adapter.setTables(tableList);
                                        adapter.notifyDataSetChanged();
                                        mRecyclerView.setAutoLoadMoreEnable(hasMore);
                                        noDataView.setVisibility(View.GONE);
                                        addTable.setVisibility(View.VISIBLE);
                                    } else {
                                        // An empty first page shows the no-data view, hides the
                                        // header add button and turns load-more off.
                                        noDataView.setVisibility(View.VISIBLE);
                                        addTable.setVisibility(View.GONE);
                                        tableList.clear();
                                        adapter.setTables(tableList);
                                        mRecyclerView.notifyMoreFinish(false);
                                    }
                                }
                            }
                        } else {
                            if (obj.has("msg")) {
                                showToast(obj.getString("msg"));
                            } else {
                                showToast("返回的响应码" + resultCode);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                finishLoading();
                showToast("数据请求失败");
            }
        });
    }

    @Override
    public void onRefresh() {
        // Ignored while a refresh is still outstanding, so repeated pulls or broadcasts send one
        // request until finishLoading runs.
        if (refreshState!=1) {
            tableList.clear();
            // The adapter check covers a refresh before initViews has created it; otherwise any
            // pending load-more is cancelled and the cleared list is drawn at once.
            if (adapter != null) {
                mRecyclerView.setLoadingMore(false);
                mRecyclerView.setAutoLoadMoreEnable(false);
                adapter.notifyDataSetChanged();
            }
            // The spinner is shown and the layout disabled so another pull cannot start during the
            // request.
            showRefreshing();
            pageIndex = 1;
            refreshState=1;
            loadTableList();
        }
    }


    public void finishLoading() {
        hideRefreshing();
        refreshState=0;
    }

    private void showRefreshing() {
        // Both helpers skip the layout when its field is null, as it is after unbinding, so a late
        // response does not touch a released view.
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
    public void onTableClick(int position) {
        Intent intent=new Intent(getActivity(),ImageTableActivity.class);
        intent.putExtra("batch_id",tableList.get(position).getIds());
        intent.putExtra("is_download",tableList.get(position).getIs_download());
        startActivity(intent);
    }
}
