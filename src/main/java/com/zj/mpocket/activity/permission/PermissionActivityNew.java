/*
 * Shows the merchant's staff accounts in a paged list fetched from the server: pulling down
 * reloads page 1, and scrolling to the bottom requests the next page while more pages remain. The
 * refresh handler, the scroll listener and the response callback share merchantList, currentPage,
 * hasMore and loadState. A load starts only when loadState is 0, and hideLoading sets it back to 0
 * after every response. Tapping a row opens a detail screen and the header's right text opens an
 * add screen; their results insert, replace or remove rows in merchantList locally instead of
 * reloading.
 */
package com.zj.mpocket.activity.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.PermissionAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.McerchAccountModel;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.DialogHelper;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.view.DividerItemDecoration;
import com.zj.mpocket.view.LoadMoreRecyclerView;
import com.zj.mpocket.view.recycleview.OnMenuCreator;
import com.zj.mpocket.view.recycleview.OnMenuItemClickListener;
import com.zj.mpocket.view.recycleview.SwipeMenu;
import com.zj.mpocket.view.recycleview.SwipeMenuItem;
import com.zj.mpocket.view.recycleview.SwipeMenuLayout;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayout;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as both the adapter's row-click listener and the refresh layout's listener; only
 * top-direction refresh is enabled, so later pages come from scrollListener, not the layout.
 */
public class PermissionActivityNew extends BaseActivity implements PermissionAdapter.OnItemClickListener, SwipyRefreshLayout.OnRefreshListener {

    @BindView(R.id.rvList)
    LoadMoreRecyclerView rvList;
    @BindView(R.id.swiperefreshlayout)
    SwipyRefreshLayout swiperefreshlayout;
    @BindView(R.id.footer_content)
    RelativeLayout footerContent;

    private PermissionAdapter adapter;
    /**
     * loadState is 1 only between onRefresh and hideLoading, while page 1 is loading, and 2 while a
     * later page is loading.
     * selectedPosition is the row index that delete and detail results remove.
     */
    int pageSize = 5, currentPage = 1, loadState = 0, mode = 0, selectedPosition = -1, clickedPosition;
    /**
     * hasMore becomes true only after a response whose page number is below the server's
     * totalPage, and it gates scroll-triggered loads.
     */
    boolean hasMore = false;
    /**
     * Backing list handed to the adapter after every change; a page 1 response replaces the
     * reference, while other changes mutate it in place.
     */
    List<McerchAccountModel> merchantList = new ArrayList<>();
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            // Fires when the list cannot scroll further down. Example: after page 1 with totalPage
            // 3, hasMore is true and loadState is 0, so reaching the bottom shows the footer, sets
            // loadState to 2 and requests page 2. Further scroll events are ignored until
            // hideLoading sets loadState back to 0.
            if (!view.canScrollVertically(1) && hasMore && loadState == 0) {
                footerContent.setVisibility(View.VISIBLE);
                loadState = 2;
                currentPage += 1;
                loadData(currentPage, pageSize);
            }
        }
    };

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected void initView() {
        setRightText(R.string.add);
        setRightTextColor(getResources().getColor(R.color.col_666666));
        findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 is handled in onActivityResult, where a successful add inserts
                // the new account at the top.
                startActivityForResult(new Intent(PermissionActivityNew.this, PermissionAddActivity.class), 1);
            }
        });

        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Pull-to-refresh works only from the top; the bottom edge is handled by scrollListener.
        swiperefreshlayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        swiperefreshlayout.setOnRefreshListener(this);

        rvList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(linearLayoutManager);
        // hasMore is still false here, so automatic loading stays off until a response reports
        // further pages.
        rvList.setAutoLoadMoreEnable(hasMore);
        rvList.addItemDecoration(new DividerItemDecoration(this, 1, 1, R.color.ui_base_gray));
        rvList.addOnScrollListener(scrollListener);
        // Reads "ids" from the private preferences file "user_info_gd_pu", or null when absent,
        // and hands it to the adapter together with an empty starting list.
        String ids = SharedPrefsUtil.getString2(PermissionActivityNew.this, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        adapter = new PermissionAdapter(new ArrayList<McerchAccountModel>(), ids);
        adapter.setOnItemClickListener(PermissionActivityNew.this);

        rvList.setAdapter(adapter);

        // Starts the first load through onRefresh, so loadState becomes 1 and the refresh spinner
        // shows.
        onRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission_new;
    }

    @Override
    protected int getTitleRes() {
        return R.string.permission_manage_title;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    /**
     * Requests one page of accounts and merges the decrypted JSON reply into merchantList. A
     * JSONException is printed and leaves the list as it was, and hideLoading still runs, so the
     * next load is not blocked.
     */
    private void loadData(final int page, int pageSize) {
        // Only page 1 uses the base class's loading indicator; later pages rely on the footer
        // shown by scrollListener.
        if (page == 1) showLoading();

        MerchantApi.listMerchantAccounts(this, page, pageSize, -1, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The base indicator is dismissed as soon as any reply arrives, before parsing.
                PermissionActivityNew.super.hideLoading();
                if (null != responseBody) {
                    try {
                        String result = new String(responseBody);
                        try {
                            // If decryption throws, result keeps the raw response text and parsing
                            // continues on it.
                            result = AesUtil.decryptAes(result, "<AES_KEY>");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("result----" + result);

                        // A missing resultCode, msg, merList or totalPage key raises
                        // JSONException, which is caught below, so no row changes.
                        JSONObject obj = new JSONObject(result);
                        String resultCode = obj.getString("resultCode");
                        String msg = obj.getString("msg");
                        // Any code other than "00" shows the server's msg and closes the screen.
                        if ("00".equals(resultCode)) {
                            String listJson = obj.getString("merList");
                            // An empty merList string leaves both the list and hasMore untouched.
                            if (!CommonUtil.isEmpty(listJson)) {
                                List<McerchAccountModel> mAccountModels = JSON.parseArray(listJson, McerchAccountModel.class);

                                if (null != mAccountModels && mAccountModels.size() > 0) {
                                    String totalPage = obj.getString("totalPage");

                                    // Example: page 2 with totalPage "3" sets hasMore to true;
                                    // page 3 with the same total sets it to false, which stops
                                    // further scroll-triggered loads.
                                    if (page < Integer.parseInt(totalPage)) {
                                        hasMore = true;
                                    } else {
                                        hasMore = false;
                                    }

                                    // Later pages are appended, so rows from earlier pages keep
                                    // their indices.
                                    if (page != 1) {
                                        if (null != mAccountModels && mAccountModels.size() > 0) {
                                            merchantList.addAll(mAccountModels);
                                            adapter.setData(merchantList);
                                            if (loadState == 1) {
                                                adapter.notifyDataSetChanged();
                                                rvList.setAutoLoadMoreEnable(hasMore);
                                            } else {
                                                // For a scroll-triggered page, loadState is 2 here,
                                                // so the recycler view is told the load has finished
                                                // and whether more pages remain.
                                                rvList.notifyMoreFinish(hasMore);
                                            }
                                        } else {
                                            showToast("没有更多数据了");
                                        }
                                    } else {
                                        if (null != mAccountModels && mAccountModels.size() > 0) {
                                            // Page 1 replaces merchantList with the parsed list;
                                            // the list that onRefresh cleared is dropped.
                                            merchantList = mAccountModels;
                                            adapter.setData(merchantList);
                                            adapter.notifyDataSetChanged();
                                            rvList.setAutoLoadMoreEnable(hasMore);
                                        } else {
                                            merchantList.clear();
                                            adapter.setData(merchantList);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    // An empty array shows a toast without changing hasMore or the
                                    // list.
                                    showToast("暂无数据记录");
                                }
                            }
                        } else {
                            CommonUtil.showToastMessage(PermissionActivityNew.this, msg);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Resets loadState to 0 and hides the footer and refresh spinner, even when the
                // reply had no body or failed to parse.
                hideLoading();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (page != 1) {
                    // Undoes the page increment made by scrollListener, so the next scroll retries
                    // the same page; onRefresh always resets page 1.
                    currentPage--;
                }
                hideLoading();
                PermissionActivityNew.super.hideLoading();
            }
        });
    }

    /**
     * Sends a delete for the account at position, keyed by its ids value, but only when that
     * account has a non-empty login account.
     */
    public void deleteMerchant(final int position) {
        if (null != merchantList && null != merchantList.get(position) && !CommonUtil.isEmpty(merchantList.get(position).getLogin_account())) {

            MerchantApi.deleteMerchantAccount(this, merchantList.get(position).getIds(), new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (null != responseBody) {
                        try {
                            String result = new String(responseBody);
                            try {
                                result = AesUtil.decryptAes(result, "<AES_KEY>");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            LogUtil.log("result----" + result);

                            JSONObject obj = new JSONObject(result);
                            String resultCode = obj.getString("resultCode");
                            String msg = obj.getString("msg");
                            if ("00".equals(resultCode)) {
                                // Removes the row at selectedPosition, which showDeleteDialog sets
                                // to the same position just before calling this method.
                                merchantList.remove(selectedPosition);
                                adapter.setData(merchantList);
                                adapter.notifyDataSetChanged();
                                CommonUtil.showToastMessage(PermissionActivityNew.this, "删除成功");
                            } else {
                                CommonUtil.showToastMessage(PermissionActivityNew.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    hideLoading();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // A refresh while a page is still loading is ignored.
        if (loadState == 0) {
            // Clears stale rows from the screen before the request; hasMore false keeps auto
            // loading off until the reply decides again.
            hasMore = false;
            merchantList.clear();
            rvList.setAutoLoadMoreEnable(false);
            adapter.notifyDataSetChanged();

            showRefreshing();
            currentPage = 1;
            loadState = 1;
            loadData(currentPage, pageSize);
        }
    }

    /**
     * Does not call the base class hideLoading, so the load callbacks also call
     * PermissionActivityNew.super.hideLoading() to dismiss the base indicator.
     */
    public void hideLoading() {
        hideRefreshing();
        loadState = 0;
        footerContent.setVisibility(View.GONE);
    }

    OnMenuCreator swipeMenuCreator = new OnMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.dimen_60dp);
            // create "delete" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    PermissionActivityNew.this)
                    .setBackground(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(-1)
                    .setWidth(width)
                    .setHeight(-1);

            rightMenu.addMenuItem(deleteItem);

        }
    };

    private OnMenuItemClickListener menuItemClickListener = new OnMenuItemClickListener() {
        @Override
        public void onMenuItemClick(SwipeMenuLayout view, final int position, int menuPosition, int direction) {
            // delete item click event
            view.closeMenu();
            if (direction == -1 && menuPosition == 0) {
                showDeleteDialog(position);
            }
        }
    };

    /**
     * Logs the account at position, then asks for confirmation; only the positive button records
     * selectedPosition and starts deleteMerchant, while the negative button does nothing.
     */
    public void showDeleteDialog(final int position) {
        LogUtil.log("----onItemDeleteClick----" + position + " " + merchantList.get(position).getIds() + " " + merchantList.get(position).getUsername() + " " + merchantList.get(position).getLogin_account());

        DialogHelper.showConfirmDialog(PermissionActivityNew.this, "确定删除该店员？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                selectedPosition = position;
                deleteMerchant(position);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // Remembered so that a detail result with resultCode 0 can replace this row; the row and
        // its index go to the detail screen as the extras "bean" and "position".
        clickedPosition = position;
        startActivityForResult(new Intent(PermissionActivityNew.this, PermissionDetailActivity.class).putExtra("bean", merchantList.get(position)).putExtra("position", position), 2);
    }

    private void showRefreshing() {
        // The view binding's unbind sets swiperefreshlayout to null, and these checks tolerate
        // that.
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(true);
            swiperefreshlayout.setEnabled(false); //刷新时禁止一起刷新
        }
    }

    private void hideRefreshing() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(false);
            swiperefreshlayout.setEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pushes merchantList to the adapter again each time the screen resumes, including after
        // the add and detail screens return.
        adapter.setData(merchantList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the add screen and request code 2 from the detail screen.
        switch (requestCode) {
            case 1:
                if (RESULT_OK == resultCode) {
                    // Builds the new account from string extras and shows it at index 0 without
                    // reloading from the server.
                    McerchAccountModel mAccountModel = new McerchAccountModel();
                    mAccountModel.setRole_name(data.getStringExtra("role_name"));
                    mAccountModel.setIds(data.getStringExtra("ids"));
                    mAccountModel.setUsername(data.getStringExtra("username"));
                    mAccountModel.setLogin_account(data.getStringExtra("login_account"));
                    mAccountModel.setRole(data.getStringExtra("role"));
                    mAccountModel.setPhone(data.getStringExtra("phone"));
                    mAccountModel.setCanRefund(data.getStringExtra("canRefund"));
                    LogUtil.error("data" + data.getStringExtra("role"));
                    merchantList.add(0, mAccountModel);
                    adapter.setData(merchantList);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 2:
                if (null != data) {
                    if (RESULT_OK == resultCode) {
                        // The detail screen returns position as a string, and the row at that
                        // index is removed.
                        selectedPosition = Integer.parseInt(data.getStringExtra("position"));
                        merchantList.remove(selectedPosition);
                        adapter.setData(merchantList);
                        adapter.notifyDataSetChanged();
                    }
                    // 0 is RESULT_CANCELED and RESULT_OK is -1, so at most one of these branches
                    // runs; this one puts the returned "model" at clickedPosition.
                    if (0 == resultCode) {
                        McerchAccountModel accountModel = (McerchAccountModel) data.getSerializableExtra("model");

                        merchantList.set(clickedPosition, accountModel);
                        adapter.setData(merchantList);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }
}
