/*
 * Lists branches for a settle date taken from the launching intent, filtered by keyword, in a
 * paged pull-to-refresh list. Tapping a row opens BranchDetailActivity. initView calls onRefresh,
 * which resets page to 1, sets loadState and calls loadStores, while onLoadMore calls loadStores
 * one second later for the current page. Each reply replaces the list on page 1 or appends on
 * later pages, advances page, and sets hasMore from totalPage. stopLoading runs before a reply is
 * read, so loadState is back to 0 and a later refresh can start.
 */
package com.zj.mpocket.activity.branch;

import android.content.Intent;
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
import com.zj.mpocket.adapter.BranchIncomeAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.BranchIncomeModel;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.ClearEditText;
import com.zj.mpocket.view.DividerItemDecoration;
import com.zj.mpocket.view.LoadMoreRecyclerView;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayout;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchStoreActivity extends BaseActivity implements BranchIncomeAdapter
        .BranchItemClickListener, LoadMoreRecyclerView.OnLoadMoreListener, SwipyRefreshLayout.OnRefreshListener {

    /**
     * Created in initView with its own empty list; it shows stores only after setBranches hands
     * them over.
     */
    BranchIncomeAdapter adapter;
    @BindView(R.id.rl_not_edit)
    RelativeLayout noEdit;
    @BindView(R.id.rl_edit)
    RelativeLayout edit;
    @BindView(R.id.tv_no_edit_txt)
    TextView noEditTxt;
    @BindView(R.id.et_search)
    ClearEditText search;
    @BindView(R.id.tv_cancel)
    TextView cancel;
    @BindView(R.id.no_data)
    TextView noData;
    @BindView(R.id.searchStoreList)
    LoadMoreRecyclerView storeManaList;
    @BindView(R.id.swiperefreshlayout)
    SwipyRefreshLayout swipyRefreshLayout;

    /**
     * Starts false so initView begins with auto load-more off; each non-empty reply resets it from
     * totalPage.
     */
    boolean hasMore = false;

    String keyword = "";
    int page = 1, pageSize = 20;
    /**
     * 1 while a full reload started by onRefresh() is in flight, 0 otherwise. Reset to 0 by
     * stopLoading.
     */
    int loadState = 0;
    /**
     * Backing list. A page-1 reply replaces this reference and later pages append to it.
     * onItemClick reads rows from it, so it must match what setBranches last gave the adapter.
     */
    List<BranchIncomeModel> stores = new ArrayList<>();
    int pendingCount = 0;
    /**
     * Read once in initView from the "settle_date" extra and sent with every branch query; it is
     * null if the extra is absent.
     */
    String settleDate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_head_store;
    }

    @Override
    protected int getTitleRes() {
        return R.string.branch_manage;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected void initView() {
        settleDate = getIntent().getStringExtra("settle_date");
        // Sets the placeholder text and the empty-state text for branch search, on a layout shared
        // with the bind screen.
        noEditTxt.setText(getResources().getString(R.string.input_store));
        noData.setText(getResources().getString(R.string.brand_search_tip));
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        swipyRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        swipyRefreshLayout.setOnRefreshListener(this);//注册侦听函数

        storeManaList.setHasFixedSize(true);
        storeManaList.setLoadMoreListener(this);

        LinearLayoutManager mgr = new LinearLayoutManager(this);
        storeManaList.setLayoutManager(mgr);
        storeManaList.setAutoLoadMoreEnable(hasMore);
        adapter = new BranchIncomeAdapter(new ArrayList<>(), this);
        adapter.setOnItemClickListener(this);
        storeManaList.setAdapter(adapter);
        DividerItemDecoration divider = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, 1,
                R.color.ui_base_gray);
        storeManaList.addItemDecoration(divider);
        // Loads page 1 with the empty keyword once the adapter is attached.
        onRefresh();
        storeManaList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                CommonUtil.hideSoftKeybord(SearchStoreActivity.this);

                return false;
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Nothing keeps this Handler, so the delayed load always runs. page is read when the
        // runnable runs, not when it is scheduled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadStores(page, pageSize);
            }
        }, 1000);
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(SearchStoreActivity.this, BranchDetailActivity.class);
        // Passes the tapped row's model. Request code 1 is the one onActivityResult checks for.
        intent.putExtra("BranchIncomeModel", stores.get(position));
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An unbound branch leaves the matches, as it leaves the list in StoreManagementActivity.
        if (resultCode == RESULT_OK && requestCode == 1) {
            onRefresh();
        }
    }

    public void stopLoading() {
        hideRefreshing();
        // Resetting loadState lets onRefresh start a new full reload.
        loadState = 0;
    }

    private void showRefreshing() {
        if (swipyRefreshLayout != null) {
            swipyRefreshLayout.setRefreshing(true);
            swipyRefreshLayout.setEnabled(false);
        }
    }

    private void hideRefreshing() {
        if (swipyRefreshLayout != null) {
            swipyRefreshLayout.setRefreshing(false);
            swipyRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void onRefresh() {
        // A pull while a full reload is still in flight does nothing; showRefreshing also disables
        // the layout during that time.
        if (loadState != 1) {
            stores.clear();
            adapter.notifyDataSetChanged();
            showRefreshing();
            page = 1;
            loadState = 1;
            loadStores(page, pageSize);
        }
    }

    @OnClick({R.id.rl_not_edit, R.id.tv_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_not_edit:
                noEdit.setVisibility(View.INVISIBLE);
                edit.setVisibility(View.VISIBLE);
                search.setFocusable(true);
                search.setFocusableInTouchMode(true);
                search.requestFocus();
                search.findFocus();
                CommonUtil.showSoftKeybord(this);
                break;
            case R.id.tv_cancel:
                // A non-blank keyword clears the list and loads page 1 directly. loadState stays
                // 0, so the reply takes the load-more branch and calls notifyMoreFinish.
                keyword = search.getText().toString().trim();
                if (!StringUtil.isBlank(keyword)) {
                    stores.clear();
                    adapter.setBranches(stores);
                    adapter.notifyDataSetChanged();
                    page = 1;
                    loadStores(page, pageSize);
                } else {
                    stores.clear();
                    adapter.setBranches(stores);
                    adapter.notifyDataSetChanged();
                    // With a blank keyword, auto load-more is switched off so the empty list
                    // requests nothing.
                    storeManaList.setAutoLoadMoreEnable(false);
                    noData.setVisibility(View.VISIBLE);
                    ApiHttpClient.cancelAll(this);
                }

                break;
        }
    }

    private void loadStores(final int pageNum, int pageRows) {
        // pageNum is final, so the reply is handled for the page it requested even if page changes
        // in the meantime.
        MerchantApi.selectBranch(this, pageNum, pageRows, settleDate, keyword, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Read before stopLoading resets loadState; after that call a full reload could no
                // longer be told apart.
                final boolean refreshing = loadState == 1;
                stopLoading();
                if (bytes != null) {
                    try {
                        String result = new String(bytes);
                        try {
                            // If decryption throws, result keeps the raw body text and parsing
                            // goes on with it.
                            result = AesUtil.decryptAes(result, "AES_KEY_PLACEHOLDER");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("searchBranch----" + result);
                        JSONObject jo = new JSONObject(result);
                        String code = jo.getString("resultCode");
                        // msg is read before the code check, so a reply missing it ends in the
                        // JSONException handler even when the code is "00".
                        String msg = jo.getString("msg");
                        if ("00".equals(code)) {
                            String jstores = jo.getString("merList");
                            if (!CommonUtil.isEmpty(jstores)) {
                                List<BranchIncomeModel> mas = JSON.parseArray(jstores, BranchIncomeModel.class);
                                if (mas != null && mas.size() > 0) {
                                    // Page 1 replaces the list and later pages append to it. For
                                    // example, 20 rows and then 20 more give 40 stores.
                                    if (pageNum == 1) {
                                        stores = mas;
                                    } else {
                                        stores.addAll(mas);
                                    }
                                    adapter.setBranches(stores);
                                    // With pageNum 1 and totalPage 1, hasMore is false and
                                    // load-more turns off; with totalPage 2 it stays on.
                                    if (pageNum < Integer.parseInt(jo.getString("totalPage"))) {
                                        hasMore = true;
                                    } else {
                                        hasMore = false;
                                    }
                                    if (refreshing) {
                                        adapter.notifyDataSetChanged();
                                        storeManaList.setAutoLoadMoreEnable(hasMore);
                                    } else {
                                        storeManaList.notifyMoreFinish(hasMore);
                                    }
                                    noData.setVisibility(View.GONE);
                                } else {
                                    // An empty first page gives the adapter a fresh empty list
                                    // without touching stores. Both onRefresh and the search
                                    // button clear stores before they request page 1.
                                    if (pageNum == 1) {
                                        noData.setVisibility(View.VISIBLE);
                                        adapter.setBranches(new ArrayList<BranchIncomeModel>());
                                        storeManaList.setAutoLoadMoreEnable(false);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        showToast("没有更多相关的店铺了");
                                    }
                                }
                            }
                            // Advances after every "00" reply, including one whose list string or
                            // parsed array is empty. Other codes leave page unchanged.
                            page++;
                        } else {
                            CommonUtil.showToastMessage(SearchStoreActivity.this, msg);
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON, or that lacks a key read above, ends here, and
                        // the list stays as it was.
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Only stops the spinner. No error text is shown and page stays unchanged, so the
                // same page is requested next time.
                stopLoading();
            }
        });
    }
}
