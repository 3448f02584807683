/*
 * Lets the user pick a bank or a bank outlet for the province and city passed in the launching
 * intent, and returns the choice to the caller as an activity result. Pages of outlets are fetched
 * through MerchantApi, decrypted, and parsed into two lists, banks and bankPoints, which are
 * handed to the adapter. pageNo is shared state: onLoadMore, the pull-to-refresh handler and the
 * search watcher all set or read it before calling requestBankPoints, and only an accepted,
 * successful response advances it. loadState marks a first-page load started by onLoadMore, so
 * that a second one is not started while it runs.
 */
package com.zj.mpocket.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.BankPointAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.BankPoint;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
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

public class BankActivity extends BaseActivity implements BankPointAdapter.OnBankClickListener, LoadMoreRecyclerView.OnLoadMoreListener, SwipyRefreshLayout.OnRefreshListener {

    /**
     * Next page to request, counting from 1. Refresh, search and clearing the search reset it to
     * 1, and each accepted response with resultCode "00" adds one.
     */
    int pageNo = 1;
    /**
     * Page size sent with every request.
     */
    int pageSize = 20;
    @BindView(R.id.et_search)
    ClearEditText search;
    @BindView(R.id.bankList)
    LoadMoreRecyclerView bankList;
    @BindView(R.id.swiperefreshlayout)
    SwipyRefreshLayout swiperefreshlayout;
    String province;//传入的省份 名字
    String city;//传入的市 名字
    /**
     * Current trimmed search text; empty means no filter. Each request keeps its own copy so that
     * a late response can be matched against it.
     */
    String keyword = "";
    /**
     * Outlets gathered across pages: page 1 replaces the list and later pages append to it.
     */
    List<BankPoint> bankPoints = new ArrayList<BankPoint>();
    /**
     * Banks from the latest accepted response. The list is replaced on every page, not
     * accumulated.
     */
    List<BankPoint> banks = new ArrayList<BankPoint>();
    BankPointAdapter adapter;
    /**
     * Only the starting value. Auto load-more stays off until a first page comes back with
     * outlets.
     */
    boolean autoLoadMoreEnabled = false;
    /**
     * 1 while a page-1 load started by onLoadMore is running, 0 otherwise. finishLoading sets it
     * back to 0 on both success and failure.
     */
    int loadState = 0;


    @Override
    protected boolean showBackButton() {
        return true;
    }


    @Override
    protected void initView() {

        province = getIntent().getStringExtra("province");
        city = getIntent().getStringExtra("city");
        // Every edit of the search field can send a request.
        search.addTextChangedListener(new SearchWatcher());
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Pulling only from the top means the swipe always triggers a refresh, never a load of the
        // next page.
        swiperefreshlayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        swiperefreshlayout.setOnRefreshListener(this);

        bankList.setHasFixedSize(true);
        bankList.setLoadMoreListener(this);
        // 使用线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        bankList.setLayoutManager(layoutManager);
        bankList.setAutoLoadMoreEnable(autoLoadMoreEnabled);
        // The adapter starts with these list objects. Responses later assign new lists to the
        // fields, so each update also calls setBanks to hand the adapter the current ones.
        adapter = new BankPointAdapter(bankPoints, banks);
        adapter.setOnBankClickListener(this);
        bankList.setAdapter(adapter);
        // 添加分隔线
        bankList.addItemDecoration(
                new DividerItemDecoration(this, 1, 1, R.color.ui_base_gray));
        // Starts the first load. pageNo is 1 here, so onLoadMore clears the outlets, shows the
        // spinner and sets loadState to 1.
        onLoadMore();
    }


    /**
     * 获取网点数据
     */
    private void requestBankPoints() {
        showLoading();
        // Keyword and page as they were at send time. onSuccess compares them with the fields as
        // they are when the response arrives.
        final String requestKeyword = keyword;
        final int requestPage = pageNo;
        MerchantApi.queryBankOutlets(this, keyword, province, city, pageNo, pageSize, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // The spinners and loadState are reset before the staleness check, so even an
                // ignored response ends the refresh state.
                hideLoading();
                finishLoading();
                // A response for an older keyword or page is ignored.
                if (!requestKeyword.equals(keyword) || requestPage != pageNo) {
                    return;
                }

                if (response != null) {
                    String responseStr = new String(response);
                    try {
                        // If decryption throws, the undecrypted text is kept and parsed as JSON as
                        // it is.
                        responseStr = AesUtil.decryptAes(responseStr, "YOUR_AES_KEY");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("getLatticePointList----", responseStr);
                    JSONObject json;
                    try {
                        json = new JSONObject(responseStr);
                        // Only resultCode "00" updates the lists and advances pageNo. Any other
                        // code shows a failure toast and leaves the page unchanged, so the next
                        // load asks for the same page again.
                        if ("00".equals(json.getString("resultCode"))) {

                            String banktypetStr = null;
                            // bankPointList is optional, and without it the page counts as empty.
                            // bankList is read with getString, so if it is missing a JSONException
                            // is thrown and the whole response is dropped.
                            if (json.has("bankPointList")) {
                                banktypetStr = json.getString("bankPointList");
                            }
                            List<BankPoint> bankPointsList = new ArrayList<BankPoint>();
                            if (banktypetStr != null) {
                                bankPointsList = JSON.parseArray(banktypetStr, BankPoint.class);
                            }
                            banks = JSON.parseArray(json.getString("bankList"), BankPoint.class);

                            // On page 1 the outlets are replaced. Auto load-more is turned on only
                            // if the page held at least one outlet.
                            if (pageNo == 1) {//第一页
                                if (bankPointsList != null && bankPointsList.size() > 0) {
                                    bankPoints = bankPointsList;
                                    adapter.setBanks(bankPoints, banks);
                                    adapter.notifyDataSetChanged();
                                    bankList.setAutoLoadMoreEnable(true);
                                } else {
                                    bankPoints = new ArrayList<BankPoint>();
                                    adapter.setBanks(bankPoints, banks);
                                    bankList.setAutoLoadMoreEnable(false);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // Later pages are appended. An empty page turns auto load-more
                                // off, so scrolling to the end stops asking for more.
                                if (bankPointsList != null && bankPointsList.size() > 0) {
                                    bankPoints.addAll(bankPointsList);
                                    adapter.setBanks(bankPoints, banks);
                                    if (loadState == 1) {
                                        adapter.notifyDataSetChanged();
                                        bankList.setAutoLoadMoreEnable(true);
                                    } else {
                                        bankList.notifyMoreFinish(true);
                                    }

                                } else {
                                    bankList.setAutoLoadMoreEnable(false);
                                }
                            }
                            // This also runs when a later page comes back empty. Example: after
                            // pages 1 and 2 return 20 and 0 outlets, pageNo is 3.
                            pageNo++;
                        } else {
                            CommonUtil.showToastMessage(BankActivity.this, "获取网点数据失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] datas, Throwable error) {
                finishLoading();
                hideLoading();
                // The error body is parsed as plain JSON without decryption. A toast appears only
                // when it has a msg field.
                if (datas != null) {
                    String responseStr = new String(datas);
                    JSONObject json;
                    try {
                        json = new JSONObject(responseStr);
                        if (json.has("msg")) {
                            CommonUtil.showToastMessage(BankActivity.this, json.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    @Override
    public void onRefresh() {
        // Waits 1000 ms, then requests page 1 again, using the current
        // keyword.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                requestBankPoints();
            }
        }, 1000);
    }


    /**
     * Called first in both response callbacks so that the spinner and loadState are reset whatever
     * the outcome.
     */
    public void finishLoading() {
        hideRefreshing();
        loadState = 0;
    }

    /**
     * Turning the layout off while loading stops a second pull from starting a request. The null
     * check skips the layout once the view binding has cleared the field.
     */
    private void showRefreshing() {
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
    public void onLoadMore() {
        // Does nothing while a first-page load is running. Otherwise it requests page pageNo;
        // for page 1 the list is cleared and the spinner shows.
        if (loadState != 1) {
            if (pageNo == 1) {
                // Empties the gathered outlets before page 1 is requested again.
                bankPoints.clear();
                showRefreshing();
                loadState = 1;
            }
            requestBankPoints();
        }
    }


    /**
     * 搜索框输入监听
     */
    private class SearchWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The branch tests the untrimmed s, while keyword takes the trimmed text. So input
            // made only of spaces sets keyword to "" and calls requestBankPoints directly, with no
            // spinner and no clearing of the list.
            String text = search.getText().toString().trim();
            if (s.length() > 0) {
                keyword = text;
                pageNo = 1;
                // Each keystroke sends a request. Responses to earlier keystrokes fail the keyword
                // check and are ignored.
                requestBankPoints();
            } else {
                keyword = "";
                pageNo = 1;
                // Clearing the field goes through onLoadMore, which clears the list and shows the
                // spinner. If a first-page load is still running, no request is sent.
                onLoadMore();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

    /**
     * Maps a clicked row to a bank or an outlet and returns bankName, isCooperative ("0" for a
     * bank, "1" for an outlet) and bankId as the result, then closes. Example: with 3 banks and 10
     * outlets, position 2 returns banks[2] and position 5 returns bankPoints[2].
     */
    @Override
    public void onBankClick(int position) {
        int bankSize = banks.size();
        int pointSize = bankPoints.size();
        if (bankSize > 0) {//有银行列表
            if (pointSize > 0) {
                if (position - bankSize < 0) {//银行
                    // setResult sends this intent to whichever activity started this one for a
                    // result; the explicit component is not used for delivery.
                    setResult(RESULT_OK, new Intent(BankActivity.this, NewRegisterActivity.class)
                            .putExtra("bankName", banks.get(position).getBank_type())
                            .putExtra("isCooperative", "0")
                            .putExtra("bankId", banks.get(position).getIds()));
                    finish();
                } else {//网点
                    setResult(RESULT_OK, new Intent(BankActivity.this, NewRegisterActivity.class)
                            .putExtra("bankName", bankPoints.get(position - bankSize).getBank_name())
                            .putExtra("isCooperative", "1")
                            .putExtra("bankId", bankPoints.get(position - bankSize).getIds()));
                    finish();
                }
            } else {
                // With banks but no outlets, only positions below the bank count return a result.
                if (position - bankSize < 0) {//银行
                    setResult(RESULT_OK, new Intent(BankActivity.this, NewRegisterActivity.class)
                            .putExtra("bankName", banks.get(position).getBank_type())
                            .putExtra("isCooperative", "0")
                            .putExtra("bankId", banks.get(position).getIds()));
                    finish();
                }
            }
        } else {//无银行列表
            // With no banks, position 0 does nothing and position p returns bankPoints[p-1]. For
            // example, position 1 returns the first outlet.
            if (pointSize > 0) {
                if (position > 0) {//网点
                    setResult(RESULT_OK, new Intent(BankActivity.this, NewRegisterActivity.class)
                            .putExtra("bankName", bankPoints.get(position - 1).getBank_name())
                            .putExtra("isCooperative", "1")
                            .putExtra("bankId", bankPoints.get(position - 1).getIds()));
                    finish();
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank;
    }

    @Override
    protected int getTitleRes() {
        return R.string.select_bank;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

}
