/*
 * Lets the user search merchants by keyword in a paged, pull-to-refresh list, and ask to bind one
 * as head store after a confirmation dialog. initView wires the list and then calls onRefresh.
 * onRefresh resets page to 1, sets refreshing and calls loadData, while onLoadMore queues loadData
 * one second later for the next page. loadData decrypts and parses each reply, replaces the list
 * for page 1 or appends to it for later pages, and advances page. page, refreshing, keyword and
 * merchants are shared by these callbacks, and stopLoading runs before any reply is read so that a
 * later refresh can start.
 */
package com.zj.mpocket.activity.branch;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.ApiHttpClient;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.SearchStoreAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.MerchantModel;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.ClearEditText;
import com.zj.mpocket.view.CommonDialog;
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
 * Acts as its own item-click, load-more and pull-refresh listener, so the adapter, the list and
 * the refresh layout all call back into the methods below.
 */
public class SearchAndBindStoreActivity extends BaseActivity implements
        SearchStoreAdapter.OnItemClickListener, LoadMoreRecyclerView.OnLoadMoreListener, SwipyRefreshLayout.OnRefreshListener {

    /**
     * Created in initView over merchants; each change to merchants is handed to it through
     * setMerchants before a notify call.
     */
    SearchStoreAdapter adapter;
    @BindView(R.id.rl_not_edit)
    RelativeLayout noEdit;
    @BindView(R.id.rl_edit)
    RelativeLayout edit;
    @BindView(R.id.et_search)
    ClearEditText search;
    @BindView(R.id.tv_cancel)
    TextView cancel;
    @BindView(R.id.no_data)
    TextView noData;
    @BindView(R.id.searchStoreList)
    LoadMoreRecyclerView searchStoreList;
    @BindView(R.id.swiperefreshlayout)
    SwipyRefreshLayout swipyRefreshLayout;

    /**
     * Backing list for the adapter. A page-1 reply replaces this reference with the parsed list
     * and later pages append to it, so code must read the field each time rather than keep its own
     * copy.
     */
    List<MerchantModel> merchants = new ArrayList<MerchantModel>();

    /**
     * Empty at start, so the first load from initView runs with no keyword. Only the cancel button
     * updates it from the edit box, and it is sent with every request and given to the adapter.
     */
    String keyword = "";
    /**
     * page is the next page to request and only advances after a "00" reply. refreshing is 1 while
     * a full reload started by onRefresh() is in flight, 0 otherwise.
     */
    int page = 1, pageSize = 20, refreshing = 0;
    /**
     * Set from totalPage on each non-empty reply and false until then, so initView starts with
     * auto load-more off.
     */
    boolean hasMore;
    /**
     * Kept as a field so the cancel button can remove a delayed page load that is still queued.
     */
    private final Handler loadMoreHandler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_head_store;
    }

    @Override
    protected int getTitleRes() {
        return R.string.branch_bind_leader;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    /**
     * Bound by the generated view binding to both the placeholder row and the cancel text.
     */
    @OnClick({R.id.rl_not_edit, R.id.tv_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_not_edit:
                // Swaps the placeholder row for the edit row. The edit box is made focusable
                // before focus is requested, because requestFocus does nothing on a view that is
                // not focusable. Then the keyboard is opened.
                noEdit.setVisibility(View.INVISIBLE);
                edit.setVisibility(View.VISIBLE);
                search.setFocusable(true);
                search.setFocusableInTouchMode(true);
                search.requestFocus();
                search.findFocus();
                CommonUtil.showSoftKeybord(this);
                break;
            case R.id.tv_cancel:
                // Despite its id, this button runs the search: a non-blank keyword restarts from
                // page 1, and a blank one empties the list and shows the no-data text.
                keyword = search.getText().toString().trim();
                if (!StringUtil.isBlank(keyword)) {
                    merchants.clear();
                    adapter.setMerchants(merchants);
                    adapter.notifyDataSetChanged();
                    page = 1;
                    // refreshing is left unchanged here, unlike onRefresh().
                    loadMoreHandler.removeCallbacksAndMessages(null);
                    ApiHttpClient.cancelAll(this);
                    loadData();
                } else {
                    merchants.clear();
                    adapter.setMerchants(merchants);
                    adapter.notifyDataSetChanged();
                    // With a blank keyword, auto load-more is switched off so scrolling the empty
                    // list requests nothing.
                    searchStoreList.setAutoLoadMoreEnable(false);
                    noData.setVisibility(View.VISIBLE);
                    ApiHttpClient.cancelAll(this);
                }
                break;
        }
    }

    @Override
    protected void initView() {
        // All three watcher callbacks are empty, so typing alone never starts a search.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        swipyRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // TOP means only a pull down from the top of the list triggers onRefresh.
        swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        swipyRefreshLayout.setOnRefreshListener(this);//注册侦听函数

        searchStoreList.setHasFixedSize(true);
        searchStoreList.setLoadMoreListener(this);

        LinearLayoutManager mgr = new LinearLayoutManager(this);
        searchStoreList.setLayoutManager(mgr);
        // hasMore is still false here, so load-more stays off until a reply reports more pages.
        searchStoreList.setAutoLoadMoreEnable(hasMore);
        adapter = new SearchStoreAdapter(this, merchants);
        adapter.setOnItemClickListener(this);
        searchStoreList.setAdapter(adapter);
        DividerItemDecoration divider = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, 1,
                R.color.ui_base_gray);
        searchStoreList.addItemDecoration(divider);
        // Loads page 1 with the empty keyword once the views are ready. It must come after
        // setAdapter because onRefresh notifies the adapter.
        onRefresh();
        // Any touch on the list hides the keyboard. Returning false lets the list still scroll and
        // handle clicks.
        searchStoreList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                CommonUtil.hideSoftKeybord(SearchAndBindStoreActivity.this);

                return false;
            }
        });
    }

    @Override
    public void onLoadMore() {
        // loadData reads page when the runnable runs, not when it is scheduled one second earlier.
        loadMoreHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 1000);
    }

    private void loadData() {
        // page is copied at call time so the reply is handled for the page it asked for, even if
        // the cancel button resets page before the reply arrives.
        final int currentPage = page;
        MerchantApi.searchMerchant(this, page, pageSize, keyword,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        // Read before stopLoading sets refreshing to 0; after that call the reply
                        // could no longer tell a full reload from a load-more.
                        final int wasRefreshing = refreshing;
                        stopLoading();
                        if (bytes != null) {
                            try {
                                String result = new String(bytes);
                                try {
                                    // If decryption throws, result keeps the raw body text and
                                    // parsing goes on with it.
                                    result = AesUtil.decryptAes(result, "AES_KEY_PLACEHOLDER");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                LogUtil.log("searchMerchant----", result);
                                JSONObject jo = new JSONObject(result);
                                // Any code other than "00" shows the server's msg and leaves page
                                // unchanged, so the same page is requested next time.
                                if ("00".equals(jo.getString("resultCode"))) {
                                    String jmerchants = jo.getString("mcList");
                                    if (!CommonUtil.isEmpty(jmerchants)) {
                                        List<MerchantModel> mas = JSON.parseArray(jmerchants, MerchantModel.class);
                                        if (mas != null && mas.size() > 0) {
                                            // Page 1 replaces the list and later pages append to
                                            // it. For example, a 20-row reply for page 1 and then
                                            // a 20-row reply for page 2 leave 40 merchants.
                                            if (currentPage == 1) {
                                                merchants = mas;
                                            } else {
                                                merchants.addAll(mas);
                                            }
                                            adapter.setMerchants(merchants);
                                            // totalPage arrives as a string. With currentPage 2
                                            // and totalPage 3, hasMore is true; with currentPage 3
                                            // it is false.
                                            if (currentPage < Integer.parseInt(jo
                                                    .getString("totalPage"))) {
                                                hasMore = true;
                                            } else {
                                                hasMore = false;
                                            }
                                            adapter.setKeyword(keyword);
                                            // After a full reload the whole list is redrawn and
                                            // auto load-more is set directly. After a load-more,
                                            // the list is told the load finished and whether more
                                            // pages remain.
                                            if (wasRefreshing == 1) {
                                                adapter.notifyDataSetChanged();
                                                searchStoreList.setAutoLoadMoreEnable(hasMore);
                                            } else {
                                                searchStoreList.notifyMoreFinish(hasMore);
                                            }
                                            noData.setVisibility(View.GONE);
                                        } else {
                                            // An empty first page empties the list and shows the
                                            // no-data text; an empty later page only shows a
                                            // no-more-stores toast.
                                            if (currentPage == 1) {
                                                merchants.clear();
                                                adapter.setMerchants(merchants);
                                                searchStoreList.setAutoLoadMoreEnable(false);
                                                adapter.notifyDataSetChanged();
                                                noData.setVisibility(View.VISIBLE);
                                            } else {
                                                showToast("没有更多相关的店铺了");
                                            }
                                        }
                                    }
                                    // Advances after every "00" reply, including one whose mcList
                                    // string or parsed array is empty.
                                    page++;
                                } else {
                                    String msg = jo.getString("msg");
                                    CommonUtil.showToastMessage(SearchAndBindStoreActivity.this, msg);
                                }
                            } catch (JSONException e) {
                                // A body that is not JSON, or that lacks a key read above, ends
                                // here with only a stack trace, and the list stays as it was.
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes,
                                          Throwable throwable) {
                        // stopLoading runs first so the spinner stops and onRefresh can run again.
                        // Any error body is shown as a toast.
                        stopLoading();
                        if (bytes != null) {
                            showToast(new String(bytes));
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // A pull while a full reload is still in flight does nothing.
        if (refreshing != 1) {
            // The list is cleared and redrawn before the request, so old rows disappear while the
            // spinner shows.
            merchants.clear();
            adapter.notifyDataSetChanged();
            showRefreshing();
            page = 1;
            refreshing = 1;
            loadData();
        }
    }

    @Override
    public void onItemClick(final int position) {
        // position is final because the dialog's confirm click runs later and looks the merchant
        // up in merchants at that point.
        CommonDialog.createTwoButtonDialog(this, "确定", "取消",
                "是否确定绑定总店？", "绑定总店", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // showLoading and hideLoading are separate from the pull-to-refresh
                        // spinner, so a bind request leaves refreshing untouched.
                        showLoading();
                        // Sends the chosen merchant's ids. position indexes merchants, the same
                        // list last handed to the adapter by setMerchants.
                        MerchantApi.applyBranch(SearchAndBindStoreActivity.this, merchants.get(position).getIds(), new
                                AsyncHttpResponseHandler() {
                                    @Override
                                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                                        hideLoading();
                                        if (bytes != null) {
                                            try {
                                                String result = new String(bytes);
                                                try {
                                                    result = AesUtil.decryptAes(result, "AES_KEY_PLACEHOLDER");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                LogUtil.log("applyBind----" + result);
                                                JSONObject jo = new JSONObject(result);
                                                // Both resultCode and msg are read before the check.
                                                // A reply missing either one reaches the
                                                // JSONException handler and shows no toast, even
                                                // when the code is "00".
                                                String code = jo.getString("resultCode");
                                                String msg = jo.getString("msg");
                                                if ("00".equals(code)) {
                                                    showToast("您的申请已提交，请耐心等待总店审核");
                                                } else {
                                                    CommonUtil.showToastMessage(SearchAndBindStoreActivity.this, msg);
                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }

                                    @Override
                                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                                        hideLoading();
                                        if (bytes != null) {
                                            CommonUtil.showToastMessage(SearchAndBindStoreActivity.this, new
                                                    String(bytes));
                                        }
                                    }
                                });
                    }
                }).show();
    }

    /**
     * Called first in every loadData reply; resetting refreshing lets onRefresh start again.
     */
    public void stopLoading() {
        hideRefreshing();
        refreshing = 0;
    }

    /**
     * The layout is disabled while loading so a second pull cannot start. The null check covers
     * the field being cleared by unbind.
     */
    private void showRefreshing() {
        if (swipyRefreshLayout != null) {
            swipyRefreshLayout.setRefreshing(true);
            swipyRefreshLayout.setEnabled(false);
        }
    }

    /**
     * Re-enables pulling once a reply arrives, whether it succeeded or failed.
     */
    private void hideRefreshing() {
        if (swipyRefreshLayout != null) {
            swipyRefreshLayout.setRefreshing(false);
            swipyRefreshLayout.setEnabled(true);
        }
    }
}
