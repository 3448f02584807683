/*
 * Shows a paged list of push messages fetched from the server, with pull-to-refresh at the top and
 * further pages loaded at the bottom. initViews wires the list and refresh layout to this fragment
 * and ends by calling onRefresh, which resets to page 1. onLoadMore requests the next page after a
 * delay. Both paths end in loadPage, whose response handler decrypts and parses the body, advances
 * pageNum on success, and either replaces or extends records. loadState marks a load in flight so
 * onRefresh will not start a second one, and finishLoading clears it on every response.
 */
package com.zj.mpocket.fragment.home;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.MerchantManageActivity;
import com.zj.mpocket.activity.WebViewActivity;
import com.zj.mpocket.activity.branch.BranchBindDetailActivity;
import com.zj.mpocket.activity.suggestion.SuggestionDetailActivity;
import com.zj.mpocket.adapter.NotificationAdapter;
import com.zj.mpocket.base.BaseFragment;
import com.zj.mpocket.model.MessageModel;
import com.zj.mpocket.model.PushMessageModel;
import com.zj.mpocket.utils.AesUtil;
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
 * Fragment that shows the user's message center.
 */
public class NotificationFragment extends BaseFragment implements NotificationAdapter.OnItemClickListener, LoadMoreRecyclerView.OnLoadMoreListener, SwipyRefreshLayout.OnRefreshListener {

    private final String logTag = "NotificationFragment";
    /**
     * Host activity, set in initViews. clearUnread reads its session, so clearUnread must not run
     * before initViews.
     */
    MerchantManageActivity merchantActivity;

    /**
     * Created in initViews with its own empty list. loadPage later hands it records through
     * updateItems.
     */
    private NotificationAdapter adapter;

    @BindView(R.id.rvList)
    LoadMoreRecyclerView rvList;
    @BindView(R.id.swiperefreshlayout)
    SwipyRefreshLayout swiperefreshlayout;
    @BindView(R.id.no_data)
    TextView noDataView;

    /**
     * pageNum is the next page to request. onRefresh resets it to 1 and each successful response
     * adds 1, so after page 1 loads, a load-more asks for page 2.
     */
    int pageSize = 20, pageNum = 1; //Page number start of 1
    /**
     * Only onRefresh() checks this flag. It is cleared by finishLoading on both success and failure.
     */
    int loadState = 0;         //0: idle, 1: loading
    /**
     * Recomputed from each response. It starts false, so automatic load-more stays off until a
     * response enables it.
     */
    boolean hasMore = false;               //If there is a next page


    /**
     * Messages shown so far. onItemClick indexes into it by adapter position, so it has to stay in
     * step with the adapter's items.
     */
    List<PushMessageModel> records = new ArrayList<PushMessageModel>();

    public NotificationFragment() {
        // Required empty public constructor
    }


    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment NotificationFragment.
     */
    public static NotificationFragment newInstance() {
        NotificationFragment fragment = new NotificationFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_main;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initViews(View view) {

        // This cast fails if the fragment is hosted by any other activity.
        merchantActivity = (MerchantManageActivity) getActivity();
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Only a pull from the top triggers onRefresh. Paging comes from rvList's load-more
        // callback instead.
        swiperefreshlayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        swiperefreshlayout.setOnRefreshListener(this);    //Swipe to refresh
        rvList.setHasFixedSize(true);   //Set fixed size improves performance
        rvList.setLoadMoreListener(this);       //Load next page
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvList.setLayoutManager(manager);
        // hasMore is still false here, so auto load-more is off until a response turns it on.
        rvList.setAutoLoadMoreEnable(hasMore);
        adapter = new NotificationAdapter(new ArrayList<PushMessageModel>());
        adapter.setListener(this);                      //Set click event listener
        rvList.setAdapter(adapter);
        rvList.addItemDecoration(new DividerItemDecoration(
                getActivity(), LinearLayoutManager.VERTICAL, 1, R.color.ui_base_gray));  //Set divider for each item

        // Starts loading the first page as soon as the views exist.
        onRefresh();

    }

    /**
     * Loads the current page after a short delay.
     */
    @Override
    public void onLoadMore() {
        // Marks a load in flight right away, so a refresh during the delay is ignored.
        loadState = 1;
        // A Handler built with no arguments posts to the current thread's looper, so loadPage runs
        // on that thread 1000 ms later.
        Handler handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                // pageNum is read when the runnable runs, not when it is posted.
                loadPage(pageNum, pageSize);
            }
        };
        handler.postDelayed(r, 1000);
    }

    // Refresh all data
    @Override
    public void onRefresh() {
        // Drops the request while any load is in flight, including a delayed load-more that has
        // not yet fired.
        if (loadState == 1) return;
        // The old list is cleared and auto-load is disabled before fetching, so the stale list
        // cannot trigger a load-more while page 1 loads.
        records.clear();
        rvList.setAutoLoadMoreEnable(false);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        showRefreshing();
        pageNum = 1;
        loadState = 1;
        loadPage(pageNum, pageSize);

    }

    @Override
    public void onItemClick(int position) {
        PushMessageModel model = records.get(position);
        if (model == null || StringUtil.isBlank(model.getMsgType())) return;
        // parseInt throws on a non-numeric type. Blank types have already returned above.
        int msgType = Integer.parseInt(model.getMsgType());
        // Type 9 opens the message URL in a web view, but only when the URL is non-blank. Types 3
        // and 11 open detail screens keyed by keyValue. Types 2, 4, 5, 6, 7 and any other value do
        // nothing.
        if (msgType == 9) {
            if (!StringUtil.isBlank(model.getUrl())) {
                startActivity(WebViewActivity.createIntent(getContext(), model.getUrl(), true, false));
            }
        } else if (msgType == 3) {
            startActivity(new Intent(getActivity(), BranchBindDetailActivity.class).putExtra("Ids", model.getKeyValue()));
        } else if (msgType == 2) {

        } else if (msgType == 4) {

        } else if (msgType == 5) {

        } else if (msgType == 6) {

        } else if (msgType == 7) {

        } else if (msgType == 11) {
            Intent intent = new Intent(getActivity(), SuggestionDetailActivity.class);
            intent.putExtra("suggestionsId", model.getKeyValue());
            startActivity(intent);
        }

    }

    public void clearUnread() {
        // Refreshes the list and clears all JPush notifications only when the session reports
        // unread messages. With none unread, nothing happens.
        if (merchantActivity.session.getUnreadCount() > 0) {
            onRefresh();
            JPushInterface.clearAllNotifications(getActivity());
        }
    }

    /**
     * Setting loadState back to 0 here is the only thing that releases onRefresh's guard.
     */
    public void finishLoading() {
        hideRefreshing();
        loadState = 0;
    }

    /**
     * Show progress bar when refreshing
     */
    private void showRefreshing() {
        // Skipped when the view field is not bound.
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(true);
            // Disabling the layout blocks a second pull while this load runs. hideRefreshing
            // re-enables it.
            swiperefreshlayout.setEnabled(false);
        }
    }

    /**
     * Hide progress bar when refresh is completed
     */
    private void hideRefreshing() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(false);
            swiperefreshlayout.setEnabled(true);
        }
    }

    /**
     * 获取消息列表
     */
    private void loadPage(final int page, int size) {
        // page is the page that was requested. The handler uses it, not pageNum, to decide between
        // replacing the list and appending to it.
        MerchantApi.listMessages(getActivity(),
                page, size, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            // Runs before parsing so the spinner stops and onRefresh() is unblocked
                            // even if parsing throws.
                            finishLoading();
                            if (null != responseBody) {
                                String result = new String(responseBody);
                                try {
                                    // If decryption throws, the error is only printed and the raw
                                    // text is parsed as JSON below. A JSONException from that
                                    // parse, or from a missing code or message field, lands in the
                                    // outer catch and shows nothing.
                                    result = AesUtil.decryptAes(result, "AES_KEY_PLACEHOLDER");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                LogUtil.log("result----" + result);
                                JSONObject resultObj = new JSONObject(result);

                                String code = resultObj.getString("code");

                                String message = resultObj.getString("message");

                                // Any code other than "00" shows the server's message as a toast
                                // and changes no paging state.
                                if ("00".equals(code)) {
                                    //请求成功后，存取分页相关信息
                                    pageNum++;

                                    MessageModel dataModel = JSON.parseObject(resultObj.getString("data"),
                                            MessageModel.class);

                                    if (getActivity() != null) {
                                        // Sent only while the fragment is attached, since
                                        // getActivity returns null after detach.
                                        getActivity().sendBroadcast(new Intent("action.notification_read"));
                                    }

                                    if (dataModel != null) {
                                        List<PushMessageModel> model = dataModel.getRecords();
                                        // hasMore is true when the requested page is below
                                        // current. For example, page 1 with current "3" gives
                                        // true, and page 3 with current "3" gives false.
                                        if (page < Integer.parseInt(dataModel.getCurrent())) {
                                            hasMore = true;
                                        } else {
                                            hasMore = false;
                                        }
                                        // Pages after the first are appended, while page 1
                                        // replaces the whole list.
                                        if (page != 1) {//请求更多

                                            // An empty later page leaves records untouched and
                                            // only shows a toast.
                                            if (null != model && model.size() > 0) {
                                                records.addAll(model);
                                                adapter.updateItems(records);
                                                if (loadState == 1) {
                                                    adapter.notifyDataSetChanged();
                                                    rvList.setAutoLoadMoreEnable(hasMore);      //自动加载
                                                } else {
                                                    // Tells rvList the load-more finished and whether
                                                    // another page exists.
                                                    rvList.notifyMoreFinish(hasMore);
                                                }
                                            } else {
                                                showToast("没有更多数据了");
                                            }
                                        } else {//请求第一页数据
                                            if (null != model && model.size() > 0) {
                                                // records now refers to the response's list, so
                                                // later appends and onItemClick work on it.
                                                records = model;
                                                adapter.updateItems(model);
                                                adapter.notifyDataSetChanged();
                                                rvList.setAutoLoadMoreEnable(hasMore);      //自动加载
                                                noDataView.setVisibility(View.GONE);
                                            } else {
                                                // An empty first page shows the no-data text and
                                                // clears the list.
                                                noDataView.setVisibility(View.VISIBLE);
                                                records.clear();
                                                adapter.updateItems(records);
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    }

                                } else {//请求失败
                                    showToast(message);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                        // Failure only stops the spinner and unblocks onRefresh(); pageNum is
                        // unchanged.
                        finishLoading();
                    }
                });
    }
}
