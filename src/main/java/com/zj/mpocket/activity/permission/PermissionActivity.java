/*
 * Shows a paged list of merchant staff accounts with pull-to-refresh and load-more. Each row's
 * menu can reset a password or delete an account. A header button opens an add screen, and the
 * account it returns is appended locally. onRefresh clears the list and loads page 1, and
 * onLoadMore requests the next page. Each response is decrypted, parsed as JSON, appended to
 * accounts and pushed to the adapter. loadState, pageIndex and hasMore are shared between these
 * paths, and onRequestFinished resets loadState after requests.
 */
package com.zj.mpocket.activity.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.AccountListAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.McerchAccountModel;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.DialogHelper;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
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
 * 权限管理
 */
@Deprecated
public class PermissionActivity extends BaseActivity implements AccountListAdapter.OnItemMenuListener,
        LoadMoreRecyclerView.OnLoadMoreListener, SwipyRefreshLayout.OnRefreshListener {

    @BindView(R.id.rvList)
    LoadMoreRecyclerView rvList;
    @BindView(R.id.swiperefreshlayout)
    SwipyRefreshLayout swiperefreshlayout;

    /**
     * Number of rows asked for in every list request.
     */
    int pageSize = 10;
    /**
     * One-based page number. onLoadMore raises it before each request, and a failed load-more
     * lowers it again.
     */
    int pageIndex = 1;
    /**
     * 1 while a refresh-driven load is pending, otherwise 0. It blocks onRefresh from restarting,
     * and it decides how a list response updates the view.
     */
    int loadState = 0;
    int loadedCount = 0;
    /**
     * Row index chosen in the delete confirmation; the delete success handler removes this index
     * from accounts.
     */
    int deletePosition = -1;

    /**
     * True when the last loaded page is below the server's totalPage; it drives automatic
     * load-more.
     */
    boolean hasMore = false;

    private AccountListAdapter adapter;
    /**
     * All rows loaded so far, appended across pages and handed back to the adapter after every
     * change.
     */
    List<McerchAccountModel> accounts = new ArrayList<>();

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission;
    }

    @Override
    protected int getTitleRes() {
        return R.string.permission_manage_title;
    }

    @Override
    protected int getMenuResId() {
        return R.drawable.btn_add;
    }

    @Override
    protected void initView() {
        findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is matched in onActivityResult to append the newly added account.
                startActivityForResult(new Intent(PermissionActivity.this, PermissionAddActivity.class), 1);
            }
        });

        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Only a pull down from the top refreshes; further pages come from the list's load-more
        // callback.
        swiperefreshlayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        swiperefreshlayout.setOnRefreshListener(this);

        rvList.setHasFixedSize(true);
        rvList.setLoadMoreListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvList.setLayoutManager(manager);
        // hasMore is still false here, so auto load-more stays off until a response reports more
        // pages.
        rvList.setAutoLoadMoreEnable(hasMore);
        // Reads "ids" from the "user_info_gd_pu" preferences into the adapter, or null when it is
        // not stored.
        String ids = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE,
                "ids", null);
        adapter = new AccountListAdapter(new ArrayList<McerchAccountModel>(), ids);
        adapter.setOnItemMenuListener(this);
        rvList.setAdapter(adapter);
        rvList.addItemDecoration(new DividerItemDecoration(PermissionActivity.this,
                1, 1, R.color.ui_base_gray));

        // Starts the first load; loadState is 0 at this point, so onRefresh is not skipped.
        onRefresh();
    }

    private void loadAccounts(final int page, int pageSize) {
        if (page == 1) {
            // Only the first page shows the loading indicator; later pages rely on the list's
            // load-more state.
            showLoading();
        }
        MerchantApi.listMerchantAccounts(this, page, pageSize, -1, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                hideLoading();
                if (responseBody != null) {
                    try {
                        String result = new String(responseBody);
                        try {
                            // If decryption throws, result keeps the raw body text and is parsed
                            // as is.
                            result = AesUtil.decryptAes(result, "AES_KEY_PLACEHOLDER");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("result----" + result);
                        // getString throws JSONException when a key is absent; the catch below
                        // then skips all list updates, but onRequestFinished still runs.
                        JSONObject object = new JSONObject(result);
                        String resultCode = object.getString("resultCode");
                        String msg = object.getString("msg");
                        if ("00".equals(resultCode)) {
                            String merList = object.getString("merList");
                            if (!CommonUtil.isEmpty(merList)) {
                                List<McerchAccountModel> models = JSON.parseArray(merList, McerchAccountModel.class);
                                if (models != null && models.size() > 0) {
                                    accounts.addAll(models);
                                    adapter.setAccounts(accounts);
                                    String total = object.getString("totalPage");
                                    // For example, page 2 with totalPage "3" sets hasMore true,
                                    // while page 3 with totalPage "3" sets it false.
                                    if (page < Integer.parseInt(total)) {
                                        hasMore = true;
                                    } else {
                                        hasMore = false;
                                    }
                                    // After a refresh the whole list is redrawn and auto load-more
                                    // is switched on or off. After a load-more, the list is told
                                    // that the load ended and whether more pages remain.
                                    if (loadState == 1) {
                                        adapter.notifyDataSetChanged();
                                        rvList.setAutoLoadMoreEnable(hasMore);
                                    } else {
                                        rvList.notifyMoreFinish(hasMore);
                                    }
                                } else if (loadState == 1) {
                                    // A refresh that returns no rows only shows a toast; the list
                                    // stays empty.
                                    showToast("暂无数据记录");
                                } else {
                                    // A later page with no rows ends load-more.
                                    rvList.notifyMoreFinish(false);
                                }
                            } else if (loadState != 1) {
                                // An empty merList on a refresh leaves the list untouched, while
                                // on a load-more it stops further paging.
                                rvList.notifyMoreFinish(false);
                            }
                        } else {
                            // Any result code other than "00" shows the server message and closes
                            // the screen.
                            CommonUtil.showToastMessage(PermissionActivity.this, msg);
                            PermissionActivity.this.finish();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // This runs even when the body is null or parsing failed, so the refresh indicator
                // always clears on success callbacks.
                onRequestFinished();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
                // A failed load-more undoes onLoadMore's increment, e.g. pageIndex 3 goes back to
                // 2 so the same page is requested next time.
                if (loadState != 1) {
                    pageIndex--;
                    rvList.notifyMoreFinish(hasMore);
                }
                onRequestFinished();
                hideLoading();
            }
        });
    }

    /**
     * 删除账号
     */
    public void deleteAccount(int position) {
        // Rows with no login account are ignored, so no request is sent for them.
        if (accounts == null || accounts.get(position) == null || CommonUtil.isEmpty(accounts.get(position).getLogin_account())) {
            return;
        }
        // The server identifies the account by its ids value, not by its list position.
        MerchantApi.deleteMerchantAccount(this, accounts.get(position).getIds(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                if (responseBody != null) {
                    try {
                        String result = new String(responseBody);
                        try {
                            result = AesUtil.decryptAes(result, "AES_KEY_PLACEHOLDER");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("result----" + result);
                        JSONObject object = new JSONObject(result);
                        String resultCode = object.getString("resultCode");
                        String msg = object.getString("msg");
                        if ("00".equals(resultCode)) {
                            // Removal uses deletePosition, which confirmDelete sets just before
                            // calling this method.
                            accounts.remove(deletePosition);
                            adapter.setAccounts(accounts);
                            adapter.notifyDataSetChanged();
                            CommonUtil.showToastMessage(PermissionActivity.this, "删除成功");
                        } else {
                            CommonUtil.showToastMessage(PermissionActivity.this, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // This also resets loadState to 0, so a delete response clears the pending-refresh
                // flag too.
                onRequestFinished();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {

            }
        });
    }

    /**
     * 员工密码重置
     */
    public void resetPassword(int position) {
        if (accounts == null || accounts.get(position) == null || CommonUtil.isEmpty(accounts.get(position).getLogin_account())) {
            return;
        }
        // On success, the server returns the account's new login details, which are shown on a
        // separate screen.
        MerchantApi.resetMerchantAccountPwd(this, accounts.get(position).getIds(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                if (responseBody != null) {
                    try {
                        String result = new String(responseBody);
                        try {
                            result = AesUtil.decryptAes(result, "AES_KEY_PLACEHOLDER");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        JSONObject object = new JSONObject(result);
                        String resultCode = object.getString("resultCode");
                        String msg = object.getString("msg");
                        if ("00".equals(resultCode)) {
                            // loginInfo arrives as a JSON string, so it is parsed a second time to
                            // read the account and password.
                            JSONObject login = new JSONObject(object.getString("loginInfo"));
                            Intent intent = new Intent(PermissionActivity.this, PermissionSuccessActivity.class);
                            intent.putExtra("login_account", login.getString("login_account"));
                            intent.putExtra("login_password", login.getString("login_password"));
                            // Type 0 is passed along with the account and password to
                            // PermissionSuccessActivity.
                            intent.putExtra("type", 0);
                            startActivity(intent);
                        } else {
                            CommonUtil.showToastMessage(PermissionActivity.this, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                onRequestFinished();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {

            }
        });
    }

    @Override
    public void onLoadMore() {
        // Waits one second before asking for the next page; pageIndex is raised inside the delayed
        // task, not at the moment load-more fires.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex++;
                loadAccounts(pageIndex, pageSize);
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        // Ignored while a refresh is pending. Otherwise it empties the list at once, resets to
        // page 1 and marks loadState before the request.
        if (loadState != 1) {
            accounts.clear();
            adapter.notifyDataSetChanged();
            showRefreshing();
            pageIndex = 1;
            loadState = 1;
            loadAccounts(pageIndex, pageSize);
        }
    }

    /**
     * Called from the list, delete and reset success handlers and from the list failure handler;
     * it re-enables swipe and clears loadState.
     */
    public void onRequestFinished() {
        hideRefreshing();
        loadState = 0;
    }

    public void confirmDelete(final int position) {
        LogUtil.log("----onItemDeleteClick----" + position + " " + accounts.get(position).getIds() + " " + accounts.get(position).getUsername() + " " + accounts.get(position).getLogin_account());
        DialogHelper.showConfirmDialog(PermissionActivity.this, "确定删除该店员？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // deletePosition is recorded only when the user confirms, so cancelling leaves it
                // unchanged.
                deletePosition = position;
                deleteAccount(position);
            }
        }, null);
    }

    @Override
    public void showItemMenu(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(new String[]{"重置密码", "删除"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 is "reset password"; any other item goes to the delete confirmation.
                if (which == 0) {
                    resetPassword(position);
                } else {
                    confirmDelete(position);
                }
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    private void showRefreshing() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(true);
            // Swiping is disabled while the indicator shows, so a second pull cannot start another
            // refresh.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the add screen (request code 1) that returned RESULT_OK are handled.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            McerchAccountModel accountModel = new McerchAccountModel();
            accountModel.setRole_name(data.getStringExtra("role_name"));
            accountModel.setIds(data.getStringExtra("ids"));
            accountModel.setUsername(data.getStringExtra("username"));
            accountModel.setLogin_account(data.getStringExtra("login_account"));
            // The new account is appended at the end without a reload, and paging state and
            // hasMore are left as they were.
            accounts.add(accountModel);
            adapter.setAccounts(accounts);
            adapter.notifyDataSetChanged();
        }
    }
}
