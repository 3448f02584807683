/*
 * Shows a paged, pull-to-refresh list of HBModel items that MerchantApi.listPocketActivities
 * returns, fifteen to a page. initViews wires the refresh layout and the load-more list to this
 * fragment and asks for page 1. Each accepted response is decrypted, parsed as JSON, appended to
 * hbList (the one list the adapter also holds), and its totalPage value decides whether load-more
 * stays on. A pull and a RESULT_OK return from the detail screen both go through reload(), which
 * resets paging and empties the list. The download action fetches an item's image and saves it to
 * the gallery.
 */
package com.zj.mpocket.fragment.memberhb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.redpacket.HBDetailActivity;
import com.zj.mpocket.adapter.MemberHBingListAdapter;
import com.zj.mpocket.base.BaseFragment;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.model.HBModel;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.ImageFileUtil;
import com.zj.mpocket.utils.ImageLoadUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.view.DividerItemDecoration;
import com.zj.mpocket.view.LoadMoreRecyclerView;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayout;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberHBingFragment extends BaseFragment implements MemberHBingListAdapter.HBItemClickListener, LoadMoreRecyclerView.OnLoadMoreListener, SwipyRefreshLayout.OnRefreshListener {
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.swiperefreshlayout)
    SwipyRefreshLayout swiperefreshlayout;
    @BindView(R.id.rvList)
    LoadMoreRecyclerView rvList;

    /**
     * Created once in initViews and handed to the adapter, so appends and reload()'s clear act on
     * the very list the adapter shows.
     */
    List<HBModel> hbList;
    MemberHBingListAdapter adapter;
    /**
     * Filled from the "param1" argument in initViews when arguments exist; it keeps the empty
     * default otherwise.
     */
    String param = "";
    /**
     * Set to 1 while a pull-to-refresh is running and back to 0 by finishLoading; onRefresh does
     * nothing while it is 1.
     */
    int refreshState = 0;
    int pageSize = 15;
    /**
     * One-based number of the last page asked for; onLoadMore raises it before the request and
     * onLoadMoreFailed lowers it again.
     */
    int pageNum = 1;
    /**
     * True when the last accepted page was below totalPage; it is passed to notifyMoreFinish after
     * success and after a failed later page.
     */
    boolean hasMore = false;
    /**
     * Advanced by reload(). A request or delayed load-more started under an older value is ignored.
     */
    int loadGeneration = 0;

    /**
     * Stores the value under "param1", the key initViews reads back.
     */
    public static MemberHBingFragment newInstance(String param1) {
        MemberHBingFragment fragment = new MemberHBingFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_hbing;
    }

    @Override
    protected void initViews(View view) {
        if (getArguments() != null) {
            param = getArguments().getString("param1");
        }
        // Must exist before the adapter below is built, since the adapter receives this same
        // instance.
        hbList = new ArrayList<>();
        swiperefreshlayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swiperefreshlayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        swiperefreshlayout.setOnRefreshListener(this);
        rvList.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvList.setLayoutManager(manager);
        rvList.setLoadMoreListener(this);
        // hasMore is still false here. Load-more only turns on through notifyMoreFinish after the
        // first page arrives.
        rvList.setAutoLoadMoreEnable(hasMore);
        adapter = new MemberHBingListAdapter(getActivity(),hbList);
        adapter.setListener(this);
        rvList.setAdapter(adapter);
        rvList.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, 30, 0));
        // First request, with pageNum still at its starting value of 1.
        loadData(pageNum, pageSize);
    }

    /**
     * Captures loadGeneration when the request starts, and both callbacks return early if reload()
     * has moved it on since. Example: a page-2 request starts under generation 0, the user pulls
     * to refresh (generation becomes 1), and the late page-2 reply is dropped before it can append
     * old rows to the fresh list.
     */
    private void loadData(final int page,int size) {
        final int generation = loadGeneration;
        MerchantApi.listPocketActivities(getActivity(),"7,8", "0,2",page,size,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (generation != loadGeneration) {
                    return;
                }
                try {
                    // Runs before any parsing, so the spinner stops and refreshState clears even
                    // when the body turns out to be malformed.
                    finishLoading();
                    if (responseBody != null) {
                        String response = new String(responseBody);
                        // If decryption throws, the undecrypted text is kept and handed to the
                        // JSON parser as it is.
                        try {
                            response = AesUtil.decryptAes(response, "AES_KEY_PLACEHOLDER");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("getReportList----" + response);
                        // The constructor and getString throw JSONException on bad text or a
                        // missing key; the outer catch handles both.
                        JSONObject jo = new JSONObject(response);
                        String resultCode = jo.getString("resultCode");
                        String msg = jo.getString("msg");
                        // Only "00" counts as success; any other code shows the empty view and
                        // toasts the server's msg.
                        if ("00".equals(resultCode)) {
                            String dataList = jo.getString("dataList");
                            // When CommonUtil.isEmpty judges dataList empty, nothing on screen
                            // changes.
                            if (!CommonUtil.isEmpty(dataList)) {
                                List<HBModel> listTemp = JSON.parseArray(dataList, HBModel.class);
                                if (listTemp != null && listTemp.size() > 0) {
                                    showContent();
                                    // Appends rather than replaces, so successive pages build up
                                    // in the one list.
                                    hbList.addAll(listTemp);
                                    adapter.setModels(hbList);
                                    // Example: page 2 with totalPage "3" gives hasMore true; page
                                    // 3 with totalPage "3" gives false and auto load-more is
                                    // switched off.
                                    if (page < Integer.parseInt(jo.getString("totalPage"))) {
                                        hasMore = true;
                                    } else {
                                        hasMore = false;
                                    }
                                    rvList.notifyMoreFinish(hasMore);
                                } else {
                                    showEmpty();
                                }
                            }
                        } else {
                            showEmpty();
                            showToast(msg);
                        }
                    }
                } catch (JSONException e) {
                    showEmpty();
                    onLoadMoreFailed(page);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (generation != loadGeneration) {
                    return;
                }
                // Same cleanup as on success: stop the spinner, then roll the page back; the raw
                // response body, if any, is shown as a toast.
                finishLoading();
                onLoadMoreFailed(page);
                if (responseBody != null) {
                    String resultStr = new String(responseBody);
                    showToast(resultStr);
                }
            }
        });
    }

    /**
     * Waits 500 ms on a Handler bound to the calling thread's Looper before raising pageNum and
     * requesting. The generation is captured when the task is posted, so a reload() during the
     * delay cancels this load-more before pageNum is touched.
     */
    @Override
    public void onLoadMore() {
        final int generation = loadGeneration;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (generation != loadGeneration) {
                    return;
                }
                pageNum++;
                loadData(pageNum, pageSize);
            }
        }, 500);
    }
    /**
     * Page-1 failures leave pageNum alone. For a later page, pageNum is set back one so the next
     * load-more retries it. Example: page 3 fails, pageNum becomes 2, and the next onLoadMore asks
     * for 3 again. notifyMoreFinish gets hasMore as the last good page left it.
     */
    private void onLoadMoreFailed(int page) {
        if (page > 1) {
            pageNum = page - 1;
            rvList.notifyMoreFinish(hasMore);
        }
    }

    /**
     * Changes visibility only while the fragment is attached to an activity, since the network
     * callbacks can arrive after it has left.
     */
    private void showContent() {
        if (getActivity() != null) {
            tvNoData.setVisibility(View.GONE);
            swiperefreshlayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * The reverse of showContent: it shows the no-data text and hides the whole refresh layout,
     * with the same attached-activity check.
     */
    public void showEmpty() {
        if (getActivity() != null) {
            tvNoData.setVisibility(View.VISIBLE);
            swiperefreshlayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Goes back to page 1 and empties the shared list before requesting. The adapter is told of
     * the emptied list at once, and responses to earlier requests are ignored.
     */
    public void reload() {
        pageNum = 1;
        loadGeneration++;
        hbList.clear();
        adapter.notifyDataSetChanged();
        loadData(pageNum, pageSize);
    }

    /**
     * Also called from onActivityResult, so returning from the detail screen behaves like a pull;
     * showRefreshing disables the layout so another pull cannot start until finishLoading.
     */
    @Override
    public void onRefresh() {
        if (refreshState != 1) {
            showRefreshing();
            refreshState = 1;
            reload();
        }
    }

    /**
     * Called at the top of every accepted response, success or failure, which reopens onRefresh
     * for the next pull.
     */
    public void finishLoading() {
        hideRefreshing();
        refreshState = 0;
    }

    /**
     * The null check covers the binding's unbind, which sets this field to null.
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

    /**
     * position indexes hbList directly, the same list the adapter draws from; request code 1 is
     * the one onActivityResult checks.
     */
    @Override
    public void onItemClick(int position) {
        Intent intent = HBDetailActivity.newIntent(getActivity(), hbList.get(position));
        startActivityForResult(intent, 1);
    }

    /**
     * Nothing happens unless CommonUtil.isStoragePermission passes. Every listener callback except
     * onLoadingStarted hides the loading message shown here.
     */
    @Override
    public void onLoadClick(int position) {
        if (CommonUtil.isStoragePermission(getContext())) {
            showLoadingMessage("正在下载...");
            final String imageUrl = hbList.get(position).getMateriel_url();
            LogUtil.log("loading image:" + imageUrl);
            LogUtil.log("loading image:" + hbList.get(position).toString());
            ImageLoadUtil.loadImage(imageUrl, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    hideLoading();
                    try {
                        if (loadedImage != null) {
                            // A null file ends the save with a failure toast before any bitmap is
                            // written.
                            File file = ImageFileUtil.createImageFile("");
                            if (file == null) {
                                CommonUtil.showToastMessage(getContext(), "保存失败");
                                return;
                            }
                            String fileName = file.getPath();
                            ImageFileUtil.saveBitmap(getContext(), fileName, loadedImage);
                            // The path goes to refreshGallery only after saveBitmap has written
                            // the file.
                            ImageFileUtil.refreshGallery(getContext(), fileName);
                            CommonUtil.showToastMessageLong(getContext(), "宣传资料已保存到相册");
                        } else {
                            CommonUtil.showToastMessage(getContext(), "宣传资料下载失败" + imageUrl);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        CommonUtil.showToastMessage(getContext(), "保存失败" + e.getMessage());
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    hideLoading();
                    CommonUtil.showToastMessage(getContext(), "宣传资料下载失败:" + imageUrl);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    hideLoading();
                }
            });
        }
    }

    /**
     * Only request code 1 from onItemClick together with RESULT_OK triggers a refresh, which
     * reloads the list from page 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1 && resultCode == Activity.RESULT_OK){
            onRefresh();
        }
    }
}
