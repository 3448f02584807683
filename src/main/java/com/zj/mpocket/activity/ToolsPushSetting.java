/*
 * Lists the broadcast-phrase play settings for one device and lets the user toggle each entry and
 * filter the list by keyword. initView reads the device number from the intent, builds a paged
 * list and starts the first load. Pull-to-refresh, load-more, the search watcher and the cancel
 * button all lead into loadStores, which sends the keyword, page and pageSize to
 * MerchantApi.getPlaySettingList. The fields page, searchKeyword and dataList are shared by all of
 * these paths, so they must be reset together before a fresh first-page request. Response bodies
 * are AES-decrypted and parsed as JSON, and only a code of "00" counts as success.
 */
package com.zj.mpocket.activity;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.ApiHttpClient;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.PlayToolsAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.PlayToolsModel;
import com.zj.mpocket.model.PushModel;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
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
 * @Description: 播报语
 */

public class ToolsPushSetting extends BaseActivity implements PlayToolsAdapter.OnToolCheckedListener, LoadMoreRecyclerView.OnLoadMoreListener, SwipyRefreshLayout.OnRefreshListener {

    @BindView(R.id.searchStoreList)
    LoadMoreRecyclerView storeManaList;
    @BindView(R.id.swiperefreshlayout)
    SwipyRefreshLayout swipyRefreshLayout;

    PlayToolsAdapter adapter;
    /**
     * Set from each successful page by comparing page with the server's page count; it decides
     * whether the list keeps auto-loading.
     */
    boolean hasMore = false;

    /**
     * Trimmed text of the search box; an empty value requests the unfiltered list.
     */
    String searchKeyword = "";

    @BindView(R.id.et_search)
    EditText search;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    @BindView(R.id.no_data)
    TextView no_data;//没有数据时

    @BindView(R.id.title_rel)
    RelativeLayout title_rel;


    /**
     * Device number from the "snNo" intent extra, sent with the list request and with each status
     * change.
     */
    String snNo;

    /**
     * Number of the next page to request, starting at 1; loadStores never resets it, so callers
     * set it to 1 for a fresh list, and every "00" reply advances it by one, even when no records
     * came back.
     */
    int page = 1;
    int pageSize = 20;

    //0没有进行网络查询，1进行网络查询
    int loadMode = 0;

    /**
     * The list that onToolChecked indexes by position; a first-page reply replaces it with the
     * returned records, and later pages are appended to it.
     */
    List<PlayToolsModel> dataList = new ArrayList<>();

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tools_push_setting;
    }

    @Override
    protected void initView() {
        // Must be read before onRefresh below, which sends it with the first request.
        snNo = getIntent().getStringExtra("snNo");

        swipyRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);//下拉刷新
        swipyRefreshLayout.setOnRefreshListener(this);//下拉刷新
        storeManaList.setHasFixedSize(true);
        storeManaList.setLoadMoreListener(this);//加载更多
        LinearLayoutManager manager = new LinearLayoutManager(ToolsPushSetting.this);
        storeManaList.setLayoutManager(manager);
        // hasMore is still false here, so auto load-more stays off until a reply reports more
        // pages.
        storeManaList.setAutoLoadMoreEnable(hasMore);
        // Starts empty; loadStores hands over the real list later with setTools.
        adapter = new PlayToolsAdapter(new ArrayList<PlayToolsModel>());
        adapter.setOnToolCheckedListener(this);
        storeManaList.setAdapter(adapter);
        //列表分割线
        DividerItemDecoration decoration = new DividerItemDecoration(ToolsPushSetting.this, 1, 10, R.color.col_f3f3f3);
        storeManaList.addItemDecoration(decoration);
        // Loads page 1 right away with an empty keyword, which gives the unfiltered list.
        onRefresh();

        //获得焦点时显示取消按钮
        search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tv_cancel.setVisibility(View.VISIBLE);
                } else {
                    tv_cancel.setVisibility(View.GONE);
                    // Losing focus, for example after the cancel button clears it, also hides the
                    // soft keyboard.
                    CommonUtil.hideSoftKeybord(ToolsPushSetting.this);
                }
            }
        });
        //输入框监听
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than s and trims it, so input made only of
                // whitespace counts as blank.
                searchKeyword = search.getText().toString().trim();
                // Each non-blank edit restarts from page 1 with the new keyword, and clears the
                // list first so stale rows don't show while loading.
                if (!StringUtil.isBlank(searchKeyword)) {
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    showRefreshing();
                    page = 1;
                    loadMode = 1;
                    loadStores(searchKeyword);
                } else {
                    // Blank text empties the list, turns off pull-to-refresh and load-more, and
                    // cancels the requests tied to this activity, so a late reply cannot refill
                    // the list.
                    hideLoading();
                    finishRefresh();
                    swipyRefreshLayout.setEnabled(false);
                    dataList.clear();
                    adapter.setTools(dataList);
                    adapter.notifyDataSetChanged();
                    storeManaList.setAutoLoadMoreEnable(false);
                    ApiHttpClient.cancelAll(ToolsPushSetting.this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WebViewActivity.createIntent(ToolsPushSetting.this,"https://www.merchant-guide.example/WxO2O/merchant/instruction/guide.html",true,false));
            }
        });
    }

    @Override
    protected int getTitleRes() {
        return R.string.push_say_setting;
    }

    @Override
    protected int getMenuResId() {
        return R.drawable.img_scan_icon;
    }


    @Override
    public void onLoadMore() {
        // Waits one second before asking for the next page; page already points past the last
        // loaded page, and the current keyword is reused.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadStores(searchKeyword);
            }
        }, 1000);
    }
    @Override
    public void onRefresh() {
        // loadMode 1 means a first-page load is running; finishRefresh sets it back to 0 on
        // success or failure, so a pull during that load is ignored instead of starting a
        // duplicate request.
        if (loadMode != 1) {
            dataList.clear();
            adapter.notifyDataSetChanged();
            showRefreshing();
            page = 1;
            loadMode = 1;
            loadStores(searchKeyword);//第一页
        }
    }
    /**
     * Disabling the layout while the spinner shows keeps a second pull from firing onRefresh;
     * hideRefreshing turns it back on.
     */
    private void showRefreshing() {
        // The views are bound fields, and unbinding sets them to null, hence the check.
        if (swipyRefreshLayout != null) {
            swipyRefreshLayout.setRefreshing(true);//显示刷新动画
            swipyRefreshLayout.setEnabled(false);//true显示刷新提示
        }
    }
    private void hideRefreshing() {
        if (swipyRefreshLayout != null) {
            swipyRefreshLayout.setRefreshing(false);//隐藏刷新动画
            swipyRefreshLayout.setEnabled(true);//true显示刷新提示
        }
    }

    /**
     * Called from both response handlers and from the blank-search branch; besides stopping the
     * spinner, it clears loadMode so that onRefresh accepts the next pull.
     */
    public void finishRefresh() {
        hideRefreshing();
        loadMode = 0;
    }
    private void loadStores(String queryKey) {
        showLoading();
        // The request carries snNo, the keyword, the current page and pageSize, which is 20.
        MerchantApi.getPlaySettingList(ToolsPushSetting.this, snNo,queryKey, page, pageSize, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                finishRefresh();
                if (responseBody != null) {
                    try {
                        // The bytes are decoded with the platform default charset.
                        String result = new String(responseBody);

                        try {
                            // If decryption throws, the stack trace is printed and the raw text is
                            // parsed instead.
                            result = AesUtil.decryptAes(result, "AES_KEY_PLACEHOLDER");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        LogUtil.log("result~~" + result);
                        JSONObject data = new JSONObject(result);
                        // "00" is the success code; any other code shows the server's msg field,
                        // or its message field when msg is absent.
                        if (data.getString("code").equals("00")) {
                            PushModel pushModel = JSON.parseObject(data.getString("data"), PushModel.class);
                            if (pushModel.getRecords() != null && pushModel.getRecords().size() > 0) {
                                if (page == 1) {
                                    // On page 1 the parsed list itself becomes dataList, replacing
                                    // the list that the callers cleared.
                                    dataList = pushModel.getRecords();
                                } else {
                                    dataList.addAll(pushModel.getRecords());
                                }
                                adapter.setTools(dataList);
                                // getPages returns a string; for example, page 2 with pages "3"
                                // gives hasMore true, while page 3 gives false.
                                if (page < Integer.parseInt(pushModel.getPages())) {
                                    hasMore = true;
                                } else {
                                    hasMore = false;
                                }
                                if (loadMode == 1) {//重新刷新
                                    adapter.notifyDataSetChanged();
                                    storeManaList.setAutoLoadMoreEnable(hasMore);
                                } else {
                                    storeManaList.notifyMoreFinish(hasMore);
                                }

                                no_data.setVisibility(View.GONE);
                                title_rel.setVisibility(View.VISIBLE);
                            } else {
                                // An empty first page shows the no-data text and hides the header
                                // row; an empty later page just ends load-more and tells the user
                                // there is nothing more.
                                if (page == 1) {
                                    title_rel.setVisibility(View.GONE);
                                    no_data.setVisibility(View.VISIBLE);
                                    no_data.setText(getResources().getString(R.string.order_activity_no_data));
                                    adapter.setTools(new ArrayList<PlayToolsModel>());
                                    storeManaList.setAutoLoadMoreEnable(false);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    storeManaList.notifyMoreFinish(false);
                                    showToast("没有更多信息了");
                                }
                            }
                            // Advanced after any "00" reply, so the next onLoadMore asks for the
                            // following page.
                            page = page + 1;
                        } else {
                            if (data.has("msg")) {
                                showToast(data.getString("msg"));
                            } else {
                                // If neither field exists, getString throws a JSONException, which
                                // is caught below, so no toast appears.
                                showToast(data.getString("message"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On a network failure only the loading state is cleared; the list and page stay
                // as they were.
                hideLoading();
                finishRefresh();
            }
        });
    }


    /**
     * Sends the merchantLoginId of the row at position, together with snNo, to change that entry's
     * play status; the list is not reloaded afterwards, and only a reply other than "00" produces
     * a toast.
     */
    @Override
    public void onToolChecked(int position) {
        showLoading();
        // position indexes dataList, the same list that was last handed to the adapter with
        // setTools.
        MerchantApi.changePlayStatus(ToolsPushSetting.this, dataList.get(position).getMerchantLoginId(), snNo, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                if (responseBody != null) {
                    try {
                        String result = new String(responseBody);
                        try {
                            result = AesUtil.decryptAes(result, "AES_KEY_PLACEHOLDER");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("result~~" + result);
                        JSONObject data = new JSONObject(result);
                        if (!data.getString("code").equals("00")) {
                            if (data.has("msg")) {
                                showToast(data.getString("msg"));
                            } else {
                                showToast(data.getString("message"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
            }
        });
    }

    @OnClick({R.id.et_search, R.id.tv_cancel})
    public void OnClick(View v) {
        switch (v.getId()) {
            // Focus is handled by the focus listener, so a click here needs no action.
            case R.id.et_search://获取焦点
                break;
            case R.id.tv_cancel:
                tv_cancel.setVisibility(View.GONE);
                search.clearFocus();
                // Clearing the text fires the watcher's blank branch, which cancels pending
                // requests; it runs before loadStores so that the reload started below is not
                // cancelled.
                search.setText("");
                page = 1;
                searchKeyword = "";
                // Reloads page 1 of the unfiltered list.
                loadStores(searchKeyword);
                break;
        }
    }

}
