/*
 * Lists the merchant's notice red packets in a paged, pull-to-refresh list and decides whether a
 * new one may be created. initData starts two request chains that run independently: reloadPackets
 * and loadPackets fill packetList page by page, while loadMemberInfo, then loadPocketSetting, then
 * refreshMemberStatusView fill memberMessage and pocketSetting and set the create button's state.
 * The button's selected flag works as a "creation blocked" mark that handleNoticeButton checks
 * before opening CreateNotificationActivity. A RESULT_OK return reloads the list and checks the
 * limits again. Each response is decrypted and counts as successful only when resultCode is "00".
 */
package com.zj.mpocket.activity.membership;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.my.service.MemberOpenActivity;
import com.zj.mpocket.adapter.MemberAdapter;
import com.zj.mpocket.base.Base2Activity;
import com.zj.mpocket.model.HBModel;
import com.zj.mpocket.model.MemberMessageModel;
import com.zj.mpocket.model.PocketSetting;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.DateUtil;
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
 * 消息通知列表页面
 */
public class MNotificaionMainActivity extends Base2Activity implements
        MemberAdapter.OnMemberItemClickListener, LoadMoreRecyclerView.OnLoadMoreListener, SwipyRefreshLayout.OnRefreshListener {


    @BindView(R.id.tv_meber_consume_moeny)
    TextView tvMeberConsumeMoeny;
    @BindView(R.id.lv_member_notification)
    LoadMoreRecyclerView lvMemberNotification;
    @BindView(R.id.tv_meber_packeted)
    TextView tvMeberPacketed;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    /**
     * Its selected state blocks creation: it starts true in initData and onActivityResult, and
     * refreshMemberStatusView sets it from canAddNotice and the membership dates.
     */
    @BindView(R.id.btn_create_red_packet)
    TextView btnNext;
    @BindView(R.id.rlly_try_tip)
    RelativeLayout rllyTryTip;
    @BindView(R.id.tv_try_tip)
    TextView tvTryTip;
    @BindView(R.id.ll_defalut_redpacket)
    LinearLayout mLl_defalut_redpacket;
    @BindView(R.id.rl_have_data)
    SwipyRefreshLayout swiperefreshlayout;


    private MemberAdapter adapter;
    /**
     * Current 1-based page; onLoadMore raises it before requesting, and onMorePageFailed lowers it
     * again when that page fails.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Keeps pull refreshes from overlapping; onRefresh sets it and stopRefreshing clears it.
     */
    private int refreshState = 0;//0:非刷新状态， 1:刷新状态
    /**
     * Shared with the adapter; it is cleared by reloadPackets and again when a non-empty first
     * page arrives.
     */
    private List<HBModel> packetList = new ArrayList<>();
    private boolean hasMorePages = false;
    /**
     * Both stay null until loadMemberInfo succeeds; click handlers reload them instead of acting
     * while either is missing.
     */
    private MemberMessageModel memberMessage;
    private PocketSetting pocketSetting;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_redpacket_notification;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected int getTitleResId() {
        return R.string.vip_manage_notification;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initData() {
        findViewById(R.id.rlly_bg).setBackgroundColor(getResources().getColor(R.color.ui_base_gray));
        findViewById(R.id.iv_bg).setBackgroundResource(R.drawable.member_hb_bg_new);
        // 设置刷新样式
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // 设置方向 (下拉刷新)
        swiperefreshlayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        // 设置监听
        swiperefreshlayout.setOnRefreshListener(this);
        lvMemberNotification.setHasFixedSize(true);
        lvMemberNotification.setLoadMoreListener(this);
        // hasMorePages is still false here, so automatic load-more starts off until a page reports
        // that more exist.
        lvMemberNotification.setAutoLoadMoreEnable(hasMorePages);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);

        lvMemberNotification.setLayoutManager(mLayoutManager);
        lvMemberNotification.addItemDecoration(new DividerItemDecoration(
                this, 1, 20, 0));
        adapter = new MemberAdapter(this, packetList);
        adapter.setListener(this);
        lvMemberNotification.setAdapter(adapter);
        // Creation stays blocked until the membership status has been loaded.
        btnNext.setSelected(true);
        // The list and the member info are requested at the same time; neither waits for the
        // other.
        reloadPackets();
        loadMemberInfo();
    }

    /**
     * 加载消息列表
     */
    private void loadPackets(int page, int pageSize) {
        // Only the first page shows the blocking loading message.
        if (page == 1) {
            showLoadingMessage("加载数据中...");
        }
        // The callbacks read the page parameter rather than the field, so each response is judged
        // by the page it requested even if the field has changed since.
        MerchantApi.listPocketActivities(this, "6", "0,1", page, pageSize, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                hideLoading();
                stopRefreshing();
                if (bytes != null) {
                    String json = new String(bytes);
                    try {
                        // If decryption throws, the raw text is parsed as it is.
                        json = AesUtil.decryptAes(json, "AES_KEY_PLACEHOLDER");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("RedPacketNotificaionActivity::getPocketActivityList" + json);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String resultCode = jsonObject.getString("resultCode");
                        if ("00".equals(resultCode)) {
                            String contentJson = jsonObject.getString("dataList");
                            List<HBModel> list = JSON.parseArray(contentJson, HBModel.class);
                            if (list != null && list.size() > 0) {
                                // A non-empty first page replaces whatever the list held and
                                // switches from the empty view to the list.
                                if (page == 1) {
                                    showListView();
                                    packetList.clear();
                                }
                                packetList.addAll(list);
                                adapter.setModels(packetList);
                                // For example page 2 of totalPage "3" leaves more pages, while
                                // page 3 of 3 ends paging; a missing totalPage throws
                                // JSONException and leads to the empty view.
                                int totalPage = StringUtil.parseIntOrZero(jsonObject.getString("totalPage"));
                                if (page < totalPage) {
                                    hasMorePages = true;
                                } else {
                                    hasMorePages = false;
                                }
                                lvMemberNotification.notifyMoreFinish(hasMorePages);
                            } else {
                                // An empty first page switches to the empty view; an empty later
                                // page ends paging.
                                if (page == 1) {
                                    showEmptyView();
                                } else {
                                    hasMorePages = false;
                                    lvMemberNotification.notifyMoreFinish(false);
                                }
                            }
                        } else if (page == 1) {
                            showEmptyView();
                        } else {
                            onMorePageFailed(page);
                        }
                    } catch (JSONException e) {
                        // Any JSON error shows the empty view, whichever page was requested.
                        showEmptyView();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                hideLoading();
                stopRefreshing();
                // A failed first page needs no rollback, because page is still 1.
                if (page > 1) {
                    onMorePageFailed(page);
                }
                if (bytes != null) {
                    String s = new String(bytes);
                    showToast(("RedPacketNotificaionActivity::getPocketActivityList:加载数据失败"+s));
                }
            }
        });
    }


    /**
     * Rolls back only if no newer page was requested in the meantime. For example, when the field
     * is 3 and page 3 fails, it returns to 2 and the next load-more asks for 3 again. Passing true
     * keeps load-more available.
     */
    private void onMorePageFailed(int failedPage) {
        if (page == failedPage) {
            page = failedPage - 1;
        }
        lvMemberNotification.notifyMoreFinish(true);
    }

    /**
     * 获取会员基本信息
     */
    private void loadMemberInfo() {
        MerchantApi.getMerchantOpenInfo(this, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if (bytes != null) {
                    String json = new String(bytes);
                    try {
                        json = AesUtil.decryptAes(json, "AES_KEY_PLACEHOLDER");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("MemberManageActivity::getMemberOpenInfo" + json);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String resultCode = jsonObject.getString("resultCode");
                        if ("00".equals(resultCode)) {
                            String contentJson = jsonObject.getString("dataInfo");
                            // Both dataInfo and pocketSetting must parse to objects before
                            // anything is shown or the next request is made.
                            memberMessage = JSON.parseObject(contentJson, MemberMessageModel.class);
                            pocketSetting = JSON.parseObject(jsonObject.getString("pocketSetting"), PocketSetting.class);
                            if (memberMessage != null && pocketSetting != null) {
                                // trail_days_left is read from the top level of the response; if
                                // it is missing, the JSONException stops everything after it.
                                memberMessage.setTrail_days_left(jsonObject.getString("trail_days_left"));
                                tvMeberPacketed.setText(StringUtil.nullToZero(memberMessage.getPocket_notice_num()));
                                tvMeberConsumeMoeny.setText(StringUtil.nullToZero(memberMessage.getNotice_consumption_amount()));
                                // Copies the used count into pocketSetting, which is passed to
                                // CreateNotificationActivity, so it arrives there with the
                                // remaining limit.
                                pocketSetting.setNotice_used_times(memberMessage.getNotice_used_times());
                                // Checking the creation permissions happens only after the member
                                // data has been stored, because refreshMemberStatusView needs both
                                // models.
                                loadPocketSetting();
                            }
                        } else {
                            showToast("获取验证码错误");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (bytes != null) {
                    LogUtil.log("RedPacketNotificaionActivity::getMemberOpenInfo>>" + new String(bytes));
                }
            }
        });
    }

    /**
     * 加载会员设置刷新页面
     */
    private void loadPocketSetting() {
        MerchantApi.checkCanAddActivity(this, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Also closes the loading message that onActivityResult shows.
                hideLoading();
                if (bytes != null) {
                    String json = new String(bytes);
                    try {
                        json = AesUtil.decryptAes(json, "AES_KEY_PLACEHOLDER");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String resultCode = jsonObject.getString("resultCode");
                        // msg is read before resultCode is checked, so a response without msg
                        // throws even on success and nothing is updated.
                        String msg = jsonObject.getString("msg");
                        if ("00".equals(resultCode)) {
                            if (pocketSetting != null) {
                                // The three codes are stored only when the member info has already
                                // built pocketSetting.
                                pocketSetting.setCanAddReturnPocketCode(jsonObject.getString("canAddReturnPocketCode"));
                                pocketSetting.setCanAddSharePocketCode(jsonObject.getString("canAddSharePocketCode"));
                                pocketSetting.setCanAddNoticePocketCode(jsonObject.getString("canAddNoticePocketCode"));
                                refreshMemberStatusView();
                            }
                        } else {
                            showToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (bytes != null) {
                    LogUtil.log(new String(bytes));
                }
            }
        });
    }

    /**
     * True only when the notice code is "00" and isQuotaExhausted is false. It reads both models,
     * so it may run only after both are loaded, as refreshMemberStatusView ensures.
     */
    public boolean canAddNotice() {
        return "00".equals(pocketSetting.getCanAddNoticePocketCode())&&!isQuotaExhausted();
    }

    private boolean isQuotaExhausted(){
       // Counts as exhausted whenever StringUtil.isNumberLessThan reports that used is not below
       // available.
       return !StringUtil.isNumberLessThan(memberMessage.getNotice_used_times(), pocketSetting.getAvailable_notice_times());
    }

    @Override
    public void onItemClick(int position) {//列表项点击
        Intent intent = new Intent(this, MNotificationDetailActivity.class);
        // Without member info the click only starts a reload; the user has to tap again once it
        // has arrived.
        if (memberMessage == null) {
            loadMemberInfo();
            return;
        }
        // Writes the member count into the list item itself before passing it on as a serializable
        // extra.
        packetList.get(position).setNotify_member_num(memberMessage.getMember_num());
        intent.putExtra("packetModel", packetList.get(position));
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted. Clearing the can-add code makes a tap that comes before
        // loadPocketSetting answers trigger a new check instead of creating.
        if (resultCode == RESULT_OK) {
            btnNext.setSelected(true);
            pocketSetting.setCanAddNoticePocketCode("");
            // This message is closed by whichever callback that calls hideLoading returns first:
            // the first-page list load or the permission check.
            showLoading();
            reloadPackets();
            loadPocketSetting();
        }
    }

    @SuppressWarnings("unused")
    @OnClick({R.id.btn_create_red_packet, R.id.tv_apply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_create_red_packet:
                // The checks run in order: missing models reload the member info, a blank can-add
                // code re-checks permissions, and only then does the button act.
                if (memberMessage == null || pocketSetting == null) {
                    loadMemberInfo();
                } else if(StringUtil.isBlank(pocketSetting.getCanAddNoticePocketCode())){
                    loadPocketSetting();
                }else {
                    handleNoticeButton();
                }
                break;
            case R.id.tv_apply:
                startActivity(new Intent(this, MemberOpenActivity.class));
                break;
            default:
                break;
        }
    }
    /**
     * 红包加号点击
     */
    private void handleNoticeButton() {
        // Only statuses "0" and "1" can create; "2" and any other value do nothing.
        switch (memberMessage.getStatus()) {
            case "0":
            case "1":// 试用/已购买
                // An unselected button opens the creation screen with request code 1, whose
                // RESULT_OK triggers the reload in onActivityResult.
                if (!btnNext.isSelected()) {
                    startActivityForResult(CreateNotificationActivity.createIntent(this, memberMessage.getMember_num(), pocketSetting), 1);
                } else{
                    // Otherwise the quota is reported first, then a non-"00" code. If neither
                    // applies, for example a purchase that has expired but still has quota and a
                    // "00" code, no message is shown.
                    if(isQuotaExhausted()){
                        showToast(getString(R.string.member_notification_useout));
                    }else if(!"00".equals(pocketSetting.getCanAddNoticePocketCode())){
                        showToast(getString(R.string.member_hb_can_not_add));
                    }
                }
                break;
            case "2":// 过期,无法创建
                break;
        }
    }

    /**
     * 刷新会员开通状态(显示试用,过期提示)
     */
    private void refreshMemberStatusView() {
        if (memberMessage == null || pocketSetting == null) {
            showToast("获取会员开通信息失败");
            return;
        }
        switch (memberMessage.getStatus()) {
            case "0":// 赠送试用
                rllyTryTip.setVisibility(View.GONE);

                // The tip layout is hidden in every branch. With 0 days left only the end text is
                // set and the button keeps its current state; a negative count changes nothing.
                int trailDaysLeft = StringUtil.parseIntOrZero(memberMessage.getTrail_days_left());
                if (trailDaysLeft == 0) {// 试用天数为零
                    tvTryTip.setText(getString(R.string.you_member_open_time_end));
                } else if (trailDaysLeft > 0) {// 试用天数大于零
                    tvTryTip.setText(String.format(getString(R.string.member_open_try), trailDaysLeft));
                    btnNext.setSelected(!canAddNotice());
                }
                break;
            case "1":// 已购买
                // Set from the limits first, then forced to blocked below when the end date has
                // already passed.
                btnNext.setSelected(!canAddNotice());
                try {
                    String daysLeft = DateUtil.daysUntilCompact(memberMessage.getEnd_time());
                    // Any exception from the date conversion or parsing leaves the views as set
                    // above. For 3 days left the tip reads with "3" and the apply text changes to
                    // the renew label; 7 or more days changes neither.
                    int daysNum = Integer.parseInt(daysLeft);
                    if (daysNum < 0) {
                        btnNext.setSelected(true);
                        rllyTryTip.setVisibility(View.GONE);
                        tvTryTip.setText(getString(R.string.you_member_open_time_end));
                    } else if (daysNum == 0) {
                        rllyTryTip.setVisibility(View.GONE);
                        tvTryTip.setText(String.format(getString(R.string.member_open_time), "0"));
                        tvApply.setText(getString(R.string.member_open_goon));
                    } else if (daysNum < 7) {
                        rllyTryTip.setVisibility(View.GONE);
                        tvTryTip.setText(String.format(getString(R.string.member_open_time), daysLeft));
                        tvApply.setText(getString(R.string.member_open_goon));
                    }
                } catch (Exception e) {
                }
                break;
            case "2":// 会员过期
                // The button keeps its earlier state, which is blocked unless a previous refresh
                // cleared it.
                rllyTryTip.setVisibility(View.GONE);
                tvTryTip.setText(getString(R.string.you_member_open_time_end));
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // 延迟加载下一页
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page += 1;
                loadPackets(page, pageSize);
            }
        }, 500);
    }

    //显示空数据页面
    private void showEmptyView() {
        swiperefreshlayout.setVisibility(View.GONE);
        mLl_defalut_redpacket.setVisibility(View.VISIBLE);
    }

    //显示内容数据页面
    private void showListView() {
        swiperefreshlayout.setVisibility(View.VISIBLE);
        mLl_defalut_redpacket.setVisibility(View.GONE);
    }

    //停止刷新
    private void stopRefreshing() {
        swiperefreshlayout.setRefreshing(false);
        // Swiping is enabled again here, after onRefresh turned it off.
        swiperefreshlayout.setEnabled(true);
        refreshState = 0;
    }


    @Override
    public void onRefresh() {
        // A swipe during a refresh that is already running is ignored.
        if (refreshState != 1) {
            swiperefreshlayout.setRefreshing(true);
            swiperefreshlayout.setEnabled(false);
            refreshState = 1;
            reloadPackets();
        }
    }

    private void reloadPackets() {
        // Resets to page 1 and empties the list before the request, so the adapter shows nothing
        // until the first page arrives.
        page = 1;
        packetList.clear();
        adapter.notifyDataSetChanged();
        loadPackets(page, pageSize);
    }
}
