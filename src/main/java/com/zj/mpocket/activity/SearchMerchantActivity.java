/*
 * Lets the user search merchants by keyword and shows the results in a paged list. After a confirm
 * dialog, it sends the applyBranch request for the tapped merchant. A new search can start from
 * the keyboard's search key, the search button or a pull-down; each one calls onRefresh, which
 * clears the list and loads page 1. Reaching the list's end calls onLoadMore, which loads the next
 * page. Both paths share loadMerchants, which decrypts and parses the reply, appends to merchants
 * and tells the list whether more pages exist, while searchMode, page and hasMore carry the paging
 * state between calls.
 */
package com.zj.mpocket.activity;

import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.SearchStoreAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.MerchantModel;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.DialogHelper;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.StringUtil;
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
 * Acts as the list's item-click and load-more listener and the pull-to-refresh listener, so all
 * three UI events arrive in this one activity.
 */
public class SearchMerchantActivity extends BaseActivity implements SearchStoreAdapter.OnItemClickListener,
        LoadMoreRecyclerView.OnLoadMoreListener, SwipyRefreshLayout.OnRefreshListener {

    @BindView(R.id.rvList)
    LoadMoreRecyclerView rvList;
    @BindView(R.id.swiperefreshlayout)
    SwipyRefreshLayout swiperefreshlayout;
    @BindView(R.id.etSearch)
    EditText etSearch;
    private SearchStoreAdapter adapter;

    int pageSize = 10;
    /**
     * Page last requested, counted from 1; it is moved back by one when a load-more request fails
     * or brings no rows.
     */
    int page = 1;
    /**
     * 1 while a page-1 search is running, 0 otherwise; onRefresh ignores calls while it is 1, and
     * finishLoading sets it back to 0.
     */
    int searchMode = 0;
    /**
     * True when the last loaded page number was below the server's totalPage; it decides whether
     * the list keeps offering another page.
     */
    boolean hasMore = false;

    /**
     * Results of the current search in page order; each successful page is appended here and this
     * list is passed to the adapter.
     */
    List<MerchantModel> merchants = new ArrayList<>();

    @Override
    protected int getTitleRes() {
        return R.string.search_leader;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_merchant;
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
        // 8 is View.GONE, so the base activity's header is hidden while this layout provides its
        // own back view and search field.
        setHeaderVisibility(8);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                // Starts a new search on the keyboard's search action or a hardware Enter key;
                // event is null for IME actions, hence the null check. Returning true consumes the
                // event.
                if (keyCode == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit of the keyword discards the shown results and passes false to
                // notifyMoreFinish, so the list stops offering another page for the old keyword.
                if (merchants != null && merchants.size() > 0) {
                    merchants.clear();
                    adapter.setMerchants(merchants);
                    adapter.notifyDataSetChanged();
                    rvList.notifyMoreFinish(false);
                }
            }
        });
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Only a pull from the top triggers onRefresh; further pages come from the list's own
        // load-more callback.
        swiperefreshlayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        swiperefreshlayout.setOnRefreshListener(this);

        rvList.setHasFixedSize(true);//改变rv大小不会重新布局
        rvList.setLoadMoreListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvList.setLayoutManager(manager);
        // hasMore is still false at this point, so auto load-more stays off until a search reports
        // further pages.
        rvList.setAutoLoadMoreEnable(hasMore);
        // The adapter starts with its own empty list and receives merchants through setMerchants
        // once the first page arrives.
        adapter = new SearchStoreAdapter(this, new ArrayList<MerchantModel>());
        adapter.setOnItemClickListener(this);
        rvList.setAdapter(adapter);
        rvList.addItemDecoration(new DividerItemDecoration(this, 1, 1, R.color.ui_base_gray));
    }

    @OnClick({R.id.ivBack, R.id.btSearch})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.btSearch:
                onRefresh();
                break;
        }
    }

    /**
     * Requests one page for the trimmed keyword. pageNum 1 means a fresh search and shows the
     * loading view; higher pages come from onLoadMore. On success the page is appended to
     * merchants; on failure, or on a load-more reply with no rows, page is moved back so the next
     * load-more asks for the same page again.
     */
    private void loadMerchants(final int pageNum, int size) {
        String name = etSearch.getText().toString().trim();
        // A blank keyword ends the call before any network request and clears the refresh state,
        // so a later search can start.
        if (StringUtil.isBlank(name)) {
            showToast("搜索关键字不能为空");
            finishLoading();
            searchMode = 0;
            return;
        }
        if (pageNum == 1) {
            showLoading();
        }
         MerchantApi.searchMerchant(this, pageNum, size, name, new AsyncHttpResponseHandler() {
             @Override
             public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                 hideLoading();
                 boolean pageLoaded = false;
                 if (responseBody != null) {
                     try {
                         String result = new String(responseBody);
                         try {
                             // If decryption throws, result keeps the raw body and is parsed as
                             // JSON as it is; a parse failure is then caught below and only
                             // printed.
                             result = AesUtil.decryptAes(result, "YOUR_AES_KEY_16B");
                         } catch (Exception e) {
                             e.printStackTrace();
                         }
                         LogUtil.log("searchMerchant----"+result);
                         JSONObject object = new JSONObject(result);
                         String resultCode = object.getString("resultCode");
                         String msg = object.getString("msg");
                         // "00" is the only result code handled as success; any other code shows
                         // the server's msg.
                         if ("00".equals(resultCode)) {
                             String mcList = object.getString("mcList");
                             if (!CommonUtil.isEmpty(mcList)) {
                                 List<MerchantModel> models = JSON.parseArray(mcList, MerchantModel.class);
                                 if (models != null && models.size() > 0) {
                                     merchants.addAll(models);
                                     pageLoaded = true;
                                     adapter.setMerchants(merchants);
                                     adapter.setKeyword(name);
                                     // More pages exist while pageNum is below totalPage: with
                                     // totalPage 3, page 2 sets hasMore to true and page 3 sets it
                                     // to false.
                                     if (pageNum < Integer.parseInt(object.getString("totalPage"))) {//判断totalPage
                                         hasMore = true;
                                     } else {
                                         hasMore = false;
                                     }
                                     // A fresh search redraws the whole list and sets auto
                                     // load-more directly; a load-more page instead reports
                                     // completion to the list along with the new hasMore.
                                     if (searchMode == 1) {
                                         adapter.notifyDataSetChanged();
                                         rvList.setAutoLoadMoreEnable(hasMore);
                                     } else {
                                         rvList.notifyMoreFinish(hasMore);
                                     }

                                 } else {
                                     showToast("无相关的店铺");
                                 }
                             }
                         } else {
                             CommonUtil.showToastMessage(SearchMerchantActivity.this, msg);
                         }
                     } catch (JSONException e) {
                         e.printStackTrace();
                     }
                 }
                 // A load-more that added nothing (other result code, empty mcList or a parse
                 // error) moves page back by one, e.g. from 3 to 2, so the same page is requested
                 // next time. A fresh search leaves page at 1.
                 if (!pageLoaded && searchMode != 1) {
                     page = pageNum - 1;
                     rvList.notifyMoreFinish(hasMore);
                 }
                 // Runs after each handled reply, stopping the pull indicator and setting
                 // searchMode to 0 so the next search is accepted.
                 finishLoading();
             }

             @Override
             public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                 // Same rollback as a load-more page with no rows; hideLoading also removes the
                 // loading view that page 1 shows before the request.
                 if (searchMode != 1) {
                     page = pageNum - 1;
                     rvList.notifyMoreFinish(hasMore);
                 }
                 finishLoading();
                 hideLoading();
             }
         });
    }


    /**
     * Sends applyBranch with the ids of the merchant at position and reports the outcome by toast.
     * Result code "00" sets RESULT_OK for the activity that started this one. On success it also
     * calls finishLoading, which resets searchMode and the pull indicator.
     */
    private void unbindMerchant(final int position) {
        showLoading();
        MerchantApi.applyBranch(this, merchants.get(position).getIds(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                if (responseBody != null) {
                    try {
                        String result = new String(responseBody);
                        try {
                            result = AesUtil.decryptAes(result, "YOUR_AES_KEY_16B");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("deleteBranch----" + result);
                        JSONObject object = new JSONObject(result);

                        String resultCode = object.getString("resultCode");
                        String msg = object.getString("msg");

                        if ("00".equals(resultCode)) {
                            showToast("申请成功");
                            setResult(RESULT_OK);
                        } else {
                            CommonUtil.showToastMessage(SearchMerchantActivity.this, msg);
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
                finishLoading();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                showToast("解除绑定失败，请重试");
            }
        });
    }
    @Override
    public void onLoadMore() {
        // Waits 1000 ms, then increments page and requests it; the increment happens inside the
        // delayed task, so page changes only when the request is made.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                loadMerchants(page, pageSize);
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        // Does nothing while a fresh search is running (searchMode 1), so repeated taps or Enter
        // presses send no duplicate page-1 requests. Otherwise it clears the results, shows the
        // pull indicator, resets page to 1 and marks the search before loading.
        if (searchMode != 1) {
            merchants.clear();
            adapter.notifyDataSetChanged();
            showRefreshing();
            page = 1;
            searchMode = 1;
            loadMerchants(page, pageSize);
        }
    }

    /**
     * Ends any loading state: stops and re-enables the pull indicator and sets searchMode to 0 so
     * onRefresh accepts the next search.
     */
    public void finishLoading() {
        hideRefreshing();
        searchMode = 0;
    }

    /**
     * 显示刷新loading
     */
    private void showRefreshing() {
        // The null check covers calls after the views are unbound; disabling the layout blocks a
        // second pull while a search runs.
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(true);
            swiperefreshlayout.setEnabled(false);
        }
    }

    /**
     * 隐藏刷新loading
     */
    private void hideRefreshing() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(false);
            swiperefreshlayout.setEnabled(true);
        }
    }
    @Override
    public void onItemClick(final int position) {
        // Asks for confirmation and names the merchant; only the positive button sends the
        // request, and the negative button's handler does nothing.
        DialogHelper.showConfirmDialog(this, "确定申请绑定" + merchants.get(position).getName() + "？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        unbindMerchant(position);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }
}
