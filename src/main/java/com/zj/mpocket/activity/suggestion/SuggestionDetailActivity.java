/*
 * Shows one suggestion followed by its paged replies, with pull-to-refresh, load-more and a commit
 * button. The suggestion id comes from the "suggestionsId" extra. Paging follows a flag pattern:
 * onRefresh resets page to 1 and sets refreshFlag, onLoadMore calls loadAnswers after a second,
 * and finishLoading clears the flag. The suggestion itself becomes headerAnswer, which is kept at
 * index 0 of answers across pages. The local broadcast "action.refresh.suggestion.detail" reloads
 * from page 1.
 */
package com.zj.mpocket.activity.suggestion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.SuggestionReplyAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.Suggestion;
import com.zj.mpocket.model.SuggestionAnswer;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.view.DividerItemDecoration;
import com.zj.mpocket.view.LoadMoreRecyclerView;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayout;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestionDetailActivity extends BaseActivity implements LoadMoreRecyclerView.OnLoadMoreListener, SwipyRefreshLayout.OnRefreshListener {


    @BindView(R.id.swiperefreshlayout)
    SwipyRefreshLayout swiperefreshlayout;
    @BindView(R.id.recylerview)
    LoadMoreRecyclerView replyRecylerView;
    @BindView(R.id.commit)
    Button btnCommit;
    SuggestionReplyAdapter replyAdapter;

    /**
     * Taken from the intent extra, and null if the extra is absent. It is passed unchanged to the
     * request and to the commit screen.
     */
    String suggestionId;
    boolean autoLoadEnabled;
    /**
     * One object, reused for every reload; each page-1 reply fills it again from the suggestion's
     * fields.
     */
    SuggestionAnswer headerAnswer = new SuggestionAnswer();
    /**
     * Rows for the adapter, header first. A page-1 reply replaces this field with the parsed list.
     */
    List<SuggestionAnswer> answers = new ArrayList<>();

    /**
     * Next reply page; it advances only after a reply that holds replies.
     */
    int page = 1;
    int pageSize = 20;
    int refreshFlag = 0;


    @Override
    protected void initView() {
        suggestionId = getIntent().getStringExtra("suggestionsId");
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swiperefreshlayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        swiperefreshlayout.setOnRefreshListener(this);
        replyRecylerView.setHasFixedSize(true);
        replyRecylerView.setLoadMoreListener(this);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        replyRecylerView.setLayoutManager(manager);
        // autoLoadEnabled starts false, so load-more waits for the first page-1 reply that holds
        // replies.
        replyRecylerView.setAutoLoadMoreEnable(autoLoadEnabled);
        replyAdapter = new SuggestionReplyAdapter(this, answers);
        replyRecylerView.setAdapter(replyAdapter);
        replyRecylerView.addItemDecoration(new DividerItemDecoration(
                this, LinearLayoutManager.VERTICAL, 1, R.color.ui_base_gray));
        // The first load runs here, after the adapter is attached.
        onRefresh();
        // A sender of this local action makes the screen reload from page 1.
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, new IntentFilter("action.refresh.suggestion.detail"));
    }

    private void loadAnswers() {
        // The request carries the current page, pageSize and suggestionId.
        MerchantApi.getSuggestions(this, page, pageSize, suggestionId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if (bytes != null) {
                    String response = new String(bytes);
                    try {
                        // If decryption throws, the raw text is parsed instead and lands in the
                        // JSONException branch if it is not JSON.
                        response = AesUtil.decryptAes(response, "YOUR_AES_KEY_16B");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("getSuggestionInfo----" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String resultCode = jsonObject.getString("resultCode");
                        // Codes other than "00" change nothing on screen; only finishLoading runs.
                        if ("00".equals(resultCode)) {
                            // Both keys must be present; a missing one throws JSONException, which
                            // is only printed.
                            String answer = jsonObject.getString("suggestionsAnswerList");
                            String sugges = jsonObject.getString("suggestions");
                            List<SuggestionAnswer> answers = JSON.parseArray(answer, SuggestionAnswer.class);
                            Suggestion suggestion = JSON.parseObject(sugges, Suggestion.class);

                            // Status "0" or "2" hides the commit button. Any other value leaves
                            // its visibility as it was.
                            String status = suggestion.getStatus();
                            if (status.equals("0")) {
                                btnCommit.setVisibility(View.GONE);
                            } else if (!status.equals("1") && status.equals("2")) {
                                btnCommit.setVisibility(View.GONE);
                            }

                            // The suggestion itself is shown as the first item, ahead of the replies
                            if (answers != null && answers.size() > 0) {


                                // On page 1 the header is filled from the suggestion, marked with
                                // reply person "1" and put first, so 20 replies give 21 rows.
                                if (page == 1) {
                                    headerAnswer.setPicturePath(suggestion.getPicturePath());
                                    headerAnswer.setAnswerContent(suggestion.getContent());
                                    headerAnswer.setCreateTimeString(suggestion.getCreateTimeString());
                                    headerAnswer.setStatus(status);
                                    headerAnswer.setReplyPerson("1");
                                    answers.add(0, headerAnswer);
                                    SuggestionDetailActivity.this.answers = answers;

                                } else {
                                    // Later pages take the header off, append the new replies and
                                    // put the header back first. For example, 21 rows plus 5
                                    // replies gives 26, with the header at index 0.
                                    SuggestionDetailActivity.this.answers.remove(0);
                                    SuggestionDetailActivity.this.answers.addAll(answers);
                                    SuggestionDetailActivity.this.answers.add(0, headerAnswer);
                                }
                                // The adapter is handed the field each time, because a page-1
                                // reply replaced the list object.
                                replyAdapter.setAnswers(SuggestionDetailActivity.this.answers);
                                // A set flag means this reply answers onRefresh and load-more may
                                // start. Otherwise notifyMoreFinish(true) closes the pending
                                // load-more.
                                if (refreshFlag == 1) {
                                    replyAdapter.notifyDataSetChanged();
                                    replyRecylerView.setAutoLoadMoreEnable(true);
                                } else {
                                    replyRecylerView.notifyMoreFinish(true);
                                }
                                page++;
                            } else {
                                // With no replies on page 1 the list becomes the header alone, so
                                // the suggestion is still shown.
                                if (page == 1) {
                                    SuggestionDetailActivity.this.answers.clear();
                                    headerAnswer.setPicturePath(suggestion.getPicturePath());
                                    headerAnswer.setAnswerContent(suggestion.getContent());
                                    headerAnswer.setStatus(status);
                                    headerAnswer.setReplyPerson("1");
                                    headerAnswer.setCreateTimeString(suggestion.getCreateTimeString());
                                    SuggestionDetailActivity.this.answers.add(headerAnswer);
                                } else {
                                    // An empty later page keeps the rows and shows a no-more-data
                                    // toast.
                                    showToast("没有更多数据了");
                                }
                                replyAdapter.setAnswers(SuggestionDetailActivity.this.answers);
                                // No replies turns load-more off after a reload, or reports no
                                // more data to a pending load-more.
                                if (refreshFlag == 1) {
                                    replyAdapter.notifyDataSetChanged();
                                    replyRecylerView.setAutoLoadMoreEnable(false);
                                } else {
                                    replyRecylerView.notifyMoreFinish(false);
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // Reset only once the answer is handled: refreshFlag told a reload from a further page.
                finishLoading();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed load-more is closed with true so it can be retried for the same page.
                if (refreshFlag != 1) {
                    replyRecylerView.notifyMoreFinish(true);
                }
                finishLoading();
                // The failure body, when present, is shown as a toast.
                if (bytes != null) {
                    showToast(new String(bytes));
                }
            }
        });
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggestion_detail;
    }

    @Override
    protected int getTitleRes() {
        return R.string.suggestion_detail;
    }

    @Override
    protected int getMenuResId() {
        // 0 gives this screen no right-hand menu resource.
        return 0;
    }


    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onRefresh();
        }
    };

    @OnClick({R.id.commit})
    public void onClick(View view) {
        if (view.getId() == R.id.commit) {
            // Opens the commit screen for this same suggestion, under the key "suggestionsId".
            startActivity(new Intent(this, CommitSuggestionActivity.class).putExtra("suggestionsId", suggestionId));
        }
    }

    @Override
    public void onLoadMore() {
        // After one second the current page is fetched; page is not changed here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAnswers();
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        // The guard drops repeat pulls and broadcasts while a page-1 reload is pending.
        if (refreshFlag != 1) {
            // Clearing and notifying empties the screen, and disabling load-more stops a next-page
            // request during the reload.
            answers.clear();
            replyRecylerView.setAutoLoadMoreEnable(false);
            if (replyAdapter != null) {
                replyAdapter.notifyDataSetChanged();
            }
            showRefreshing();
            page = 1;
            refreshFlag = 1;
            loadAnswers();
        }
    }

    public void finishLoading() {
        hideRefreshing();
        refreshFlag = 0;
    }

    private void showRefreshing() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(true);
            // Disabling the layout blocks another pull until hideRefreshing.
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
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is removed here, after the base class's onDestroy has run.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
    }

}
