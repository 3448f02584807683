/*
 * Shows a paged list of sign-in records fetched from MerchantApi, refreshed by pulling down from
 * the top and extended by load-more at the bottom. onRefresh resets to page 1 and sets
 * refreshState, and onLoadMore moves page forward after a delay. Both then call loadSignList,
 * whose callbacks decrypt and parse the JSON reply, append the records to signList and hand that
 * list to the adapter. The shared fields page, refreshState and hasMore tie these steps together:
 * a reply whose page no longer matches page is dropped, and finishLoading clears refreshState so a
 * later refresh may start. Tapping a row opens SignInDetailsActivity, and the header button opens
 * the scan screen.
 */
package com.zj.mpocket.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.SignAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.model.SignModel;
import com.zj.mpocket.qrcode.toolsQrcode.ScanCaptureActivity;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.view.LoadMoreRecyclerView;
import com.zj.mpocket.view.DividerItemDecoration;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayout;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInActivity extends BaseActivity implements LoadMoreRecyclerView.OnLoadMoreListener, SwipyRefreshLayout.OnRefreshListener {

    @BindView(R.id.rvList)
    LoadMoreRecyclerView rvList;
    @BindView(R.id.swiperefreshlayout)
    SwipyRefreshLayout swiperefreshlayout;
    @BindView(R.id.nodata_relative)
    RelativeLayout nodataRel;

    public SignAdapter adapter;
    /**
     * page is the last page requested, starting at 1; refreshState is 1 while a page-1 refresh is
     * in flight and 0 otherwise.
     */
    int pageSize = 10, page = 1, refreshState = 0, pendingCount = 0;
    int selectedPosition = -1;
    /**
     * Set from totalPage after each successful page; it decides whether the list keeps offering
     * load-more.
     */
    boolean hasMore = false;
    /**
     * Holds every record loaded since the last refresh; the adapter is handed this same list, so
     * tapped positions index into it.
     */
    List<SignModel> signList = new ArrayList<>();

    @Override
    protected void initView() {
        rightText.setPadding(0, 0, 0, 0);
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Only the top edge triggers a refresh; further pages come through the recycler's
        // load-more listener instead.
        swiperefreshlayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        swiperefreshlayout.setOnRefreshListener(this);
        rvList.setHasFixedSize(true);
        rvList.setLoadMoreListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvList.setLayoutManager(manager);
        // hasMore is still false here, so load-more stays off until the first page reports more
        // pages.
        rvList.setAutoLoadMoreEnable(hasMore);
        adapter = new SignAdapter(this, new ArrayList<SignModel>());
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new SignAdapter.SignItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectedPosition = position;
                if (signList != null) {
                    // The detail screen needs both the record's ids and snNo; a row missing either
                    // does nothing when tapped.
                    if(signList.get(position).getSnNo() != null && signList.get(position).getIds() != null){
                        startActivity(new Intent(SignInActivity.this, SignInDetailsActivity.class)
                                .putExtra("id", signList.get(position).getIds())
                                .putExtra("snNo", signList.get(position).getSnNo()));
                    }
                }
            }
        });
        rvList.addItemDecoration(new DividerItemDecoration(this, 1, 1, R.color.ui_base_gray));

        findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SignInActivity.this, ScanCaptureActivity.class).putExtra("type", "5"));
            }
        });
        // First load; if onResume's refresh arrives while this one is still pending, the
        // refreshState guard in onRefresh skips it.
        onRefresh();
    }

    @Override
    protected int getTitleRes() {
        return R.string.sign_in_tools;
    }

    @Override
    protected int getMenuResId() {
        return R.drawable.btn_add;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.signin_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen returns to the foreground, so the list reflects
        // changes made on the detail or scan screens.
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // The next page is requested after a 1000 ms delay. page is advanced before the request
        // and is rolled back if the request fails.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If a refresh started during the delay, this load-more is dropped: page stays
                // unchanged and the footer is closed with the current hasMore.
                if (refreshState == 1) {
                    rvList.notifyMoreFinish(hasMore);
                    return;
                }
                page = page + 1;
                loadSignList(page, pageSize);
            }
        }, 1000);
    }

    private void loadSignList(final int currentPage, int pageSize) {
        // The blocking loading indicator is shown only for page 1; later pages rely on the list's
        // own load-more footer.
        if (currentPage == 1) {
            showLoading();
        }
        MerchantApi.queryMachineSignList(SignInActivity.this, pageSize, currentPage, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A refresh resets page to 1 while an older request may still be out; e.g. page 3
                // is requested, the user pulls down, page becomes 1, and the late page-3 reply is
                // dropped here rather than appended after the refreshed rows.
                if (currentPage != page) {
                    rvList.notifyMoreFinish(hasMore);
                    return;
                }
                hideLoading();
                if (responseBody != null) {
                    try {
                        String temp = new String(responseBody);
                        try {
                            // If decryption throws, temp keeps the raw body and is parsed as JSON
                            // as it is.
                            temp = AesUtil.decryptAes(temp, "YOUR_16_CHAR_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("bindtools~~~~" + temp);
                        JSONObject object = new JSONObject(temp);
                        // Only resultCode "00" counts as success; any other code shows the
                        // server's message.
                        if (object.getString("resultCode").equals("00")) {
                            String dataList = object.getString("dataList");
                            if (!CommonUtil.isEmpty(dataList)) {
                                // An empty dataList string or an empty array both lead to the
                                // no-data view instead of the list.
                                List<SignModel> modelList = JSON.parseArray(dataList, SignModel.class);
                                if (modelList != null && modelList.size() > 0) {
                                    nodataRel.setVisibility(View.GONE);
                                    rvList.setVisibility(View.VISIBLE);
                                    // Rows are always appended; only onRefresh clears the list,
                                    // before it requests page 1.
                                    signList.addAll(modelList);
                                    adapter.setSigns(signList);
                                    // Example: with totalPage "3", page 2 sets hasMore true and
                                    // page 3 sets it false.
                                    if (currentPage < Integer.parseInt(object.getString("totalPage"))) {
                                        hasMore = true;//还有更多
                                    } else {
                                        hasMore = false;//没有更多了
                                    }
                                    // During a refresh the whole list is redrawn and load-more is
                                    // switched on or off; for a load-more page the footer is
                                    // closed with the new hasMore.
                                    if (refreshState == 1) {
                                        adapter.notifyDataSetChanged();
                                        rvList.setAutoLoadMoreEnable(hasMore);
                                    } else {
                                        rvList.notifyMoreFinish(hasMore);
                                    }
                                } else {
                                    nodataRel.setVisibility(View.VISIBLE);
                                    rvList.setVisibility(View.GONE);
                                }
                            } else {
                                nodataRel.setVisibility(View.VISIBLE);
                                rvList.setVisibility(View.GONE);
                            }
                        } else {
                            // "msg" is preferred; otherwise "resultMsg" is shown, and getString
                            // throws JSONException if that key is absent too.
                            if (object.has("msg")) {
                                showToast(object.getString("msg"));
                            } else {
                                showToast(object.getString("resultMsg"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reached after every reply that is not stale, including empty bodies and parse
                // errors, so the swipe indicator stops and refreshState returns to 0.
                finishLoading();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (currentPage != page) {
                    rvList.notifyMoreFinish(hasMore);
                    return;
                }
                // Example: a failed page 3 sets page back to 2, so the next load-more asks for 3
                // again; a failed page 1 leaves page at 1.
                if (currentPage > 1) {
                    page = currentPage - 1;
                    rvList.notifyMoreFinish(hasMore);
                }
                hideLoading();
                showToast("请求失败,请稍后重试");
                finishLoading();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Skipped while a refresh is already in flight, so repeated pulls or resumes never send
        // two page-1 requests at once.
        if (refreshState != 1) {
            // The list is cleared before the request, so the screen stays empty until page 1
            // arrives.
            signList.clear();
            adapter.notifyDataSetChanged();
            showRefreshing();
            // page and refreshState are set before loadSignList so its callbacks treat this
            // request as the current one and as a refresh.
            page = 1;
            refreshState = 1;
            loadSignList(page, pageSize);
        }
    }

    private void showRefreshing() {
        // The null check covers calls after unbind has set the view fields to null.
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(true);
            // Swiping is disabled while refreshing and re-enabled in hideRefreshing.
            swiperefreshlayout.setEnabled(false);
        }
    }

    /**
     * Ends both kinds of load: it stops the swipe indicator and sets refreshState back to 0, which
     * lets onRefresh run again.
     */
    public void finishLoading() {
        hideRefreshing();
        refreshState = 0;
    }

    private void hideRefreshing() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(false);
            swiperefreshlayout.setEnabled(true);
        }
    }
}
