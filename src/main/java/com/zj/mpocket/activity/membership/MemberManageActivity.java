/*
 * Lists a merchant's members page by page in a load-more list, sorted by one of three columns
 * whose header arrows toggle between descending and ascending; member totals are fetched
 * separately. initData wires the list, simulates a tap on the first column to start the default
 * sort, and requests the totals. Each sort tap resets paging and opens a new load generation, and
 * onLoadMore advances pageNumber after a short delay. loadMembers drops any reply from an older
 * generation, so pages from an abandoned sort never mix into the list.
 */
package com.zj.mpocket.activity.membership;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.MeberManageAdapter;
import com.zj.mpocket.base.Base2Activity;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.model.MerchantUserModel;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.view.LoadMoreRecyclerView;
import com.zj.mpocket.view.DividerItemDecoration;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberManageActivity extends Base2Activity implements LoadMoreRecyclerView.OnLoadMoreListener{

    @BindView(R.id.tv_meber_size_rigth)
    TextView tvMeberSizeRigth;

    @BindView(R.id.tv_meber_size_left)
    TextView tvMeberSizeLeft;

    @BindView(R.id.tv1)
    TextView tv1;

    @BindView(R.id.tv2)
    TextView tv2;

    @BindView(R.id.tv3)
    TextView tv3;

    @BindView(R.id.iv_up_1)
    ImageView ivUp1;

    @BindView(R.id.iv_down_1)
    ImageView ivDown1;

    @BindView(R.id.iv_up_2)
    ImageView ivUp2;

    @BindView(R.id.iv_down_2)
    ImageView ivDown2;

    @BindView(R.id.iv_up_3)
    ImageView ivUp3;

    @BindView(R.id.iv_down_3)
    ImageView ivDown3;

    @BindView(R.id.rv_meber)
    LoadMoreRecyclerView rvMeber;

    @BindView(R.id.lly_1)
    RelativeLayout lly1;

    @BindView(R.id.btn_send_notification)
    TextView tvSendNotification;

    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * Current sort column and direction, set by the column taps in onClick and reused by
     * onLoadMore for later pages.
     */
    String sortField;
    String sortOrder;
    /**
     * Requests 10 members per page. pageNumber is 1-based and is reset to 1 on each sort tap.
     */
    int pageSize = 10;
    int pageNumber = 1;
    /**
     * Whether the server reported pages after the current one. It starts false, so auto load-more
     * stays off until a first page arrives.
     */
    boolean hasMore = false;

    private MeberManageAdapter adapter;
    /**
     * A single list shared with the adapter: page 1 replaces its contents and later pages append
     * to it.
     */
    private List<MerchantUserModel> members = new ArrayList<>();
    /**
     * Incremented for each page-1 load. Response callbacks and delayed load-more runs compare
     * against it to drop stale work.
     */
    private int loadGeneration;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meber_manage;
    }

    @Override
    protected int getTitleResId() {
        return R.string.vip_manage;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected void initData() {
        findViewById(R.id.rlly_bg).setBackgroundColor(getResources().getColor(R.color.ui_base_gray));
        findViewById(R.id.iv_bg).setBackgroundResource(R.drawable.img_memeber_bg_new);
        rvMeber.setHasFixedSize(true);
        rvMeber.setLayoutManager(new LinearLayoutManager(this));
        rvMeber.setLoadMoreListener(this);
        rvMeber.setAutoLoadMoreEnable(hasMore);
        // The adapter is handed this same members list. The simulated tap on lly1 further down
        // clears the other two columns, flips ivDown1 from unselected to selected, and loads page
        // 1 sorted by last_time desc.
        adapter = new MeberManageAdapter(this, members);
        rvMeber.setAdapter(adapter);
        rvMeber.addItemDecoration(new DividerItemDecoration(this, 1, 1, R.color.ui_base_gray));

        //初始化发送按钮状态
        tvSendNotification.setSelected(false);
        //设定默认排序
        onClick(lly1);

        //获取商户统计信息
        loadMemberStats();
    }

    /**
     * 获取商户的统计信息
     */
    private void loadMemberStats() {
        // Fills the total and today's-new member counts. A failure, a non-"00" code or a parse
        // error leaves them unchanged with no message. The send button starts unselected in
        // initData and stays enabled unless this reply says otherwise.
        MerchantApi.getMerchantOpenInfo(this, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {

                if (bytes != null) {
                    String result = new String(bytes);
                    try {
                        // If decryption throws, the raw text is parsed as is.
                        result = AesUtil.decryptAes(result, "YOUR_AES_KEY");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //进行解析json数据
                    LogUtil.log("MemberManageActivity::getMemberOpenInfo" + result);
                    try {
                        JSONObject jsonResult = new JSONObject(result);
                        String resultCode = jsonResult.getString("resultCode");
                        if ("00".equals(resultCode)) {
                            MerchantUserModel merchantUserModel = JSON.parseObject(jsonResult.getString("dataInfo"), MerchantUserModel.class);
                            if (merchantUserModel != null) {
                                // newMember_today comes from the top level of the response, while
                                // the total member count comes from the parsed dataInfo object.
                                tvMeberSizeRigth.setText(jsonResult.getString("newMember_today"));
                                tvMeberSizeLeft.setText(merchantUserModel.getMember_num() + "");
                                // canShow "0" marks the send button selected, which onClick treats
                                // as disabled. A missing field leaves the button enabled.
                                if(jsonResult.has("canShow") && jsonResult.getString("canShow").equals("0")){
                                    tvSendNotification.setSelected(true);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }



    private void loadMembers(String sortField, String sortOrder, int pageNumber, int pageSize) {
        // Only the first page shows the loading message, but hideLoading runs for every reply.
        if (pageNumber == 1) showLoadingMessage("加载中.....");
        // A page-1 load opens a new generation, and later pages join the current one. Example:
        // sorting by last_time gives generation 1; tapping to_store_num starts generation 2, so a
        // late page-2 reply tagged 1 is dropped.
        final int generation = pageNumber == 1 ? ++loadGeneration : loadGeneration;
        MerchantApi.listMerchantUsers(this, sortField, sortOrder, pageNumber, pageSize, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                // Called before the stale check, so a spinner shown by an abandoned load is still
                // dismissed.
                hideLoading();
                if (generation != loadGeneration) {
                    return;
                }
                if (bytes != null) {
                    try {
                        String result = new String(bytes);
                        try {
                            result = AesUtil.decryptAes(result, "YOUR_AES_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //进行解析json数据
                        LogUtil.log("MemberManageActivity----" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        String msg = jsonObject.getString("msg");
                        String resultCode = jsonObject.getString("resultCode");
                        if ("00".equals(resultCode)) {
                            String dataListString = jsonObject.getString("dataList");
                            if (!CommonUtil.isEmpty(dataListString)) {

                                List<MerchantUserModel> merchantUsers = JSON.parseArray(dataListString, MerchantUserModel.class);
                                if (merchantUsers != null && merchantUsers.size() > 0) {
                                    rvMeber.setVisibility(View.VISIBLE);
                                    tvNoData.setVisibility(View.GONE);
                                    // pageNumber here is the captured parameter, not the field, so
                                    // it matches the page this reply answers.
                                    if (pageNumber == 1) {
                                        members.clear();
                                    }
                                    members.addAll(merchantUsers);
                                    adapter.setMembers(members);
                                    // Page 2 of totalPage 3 sets hasMore true, and page 3 sets it
                                    // false, stopping further load-more. A non-numeric totalPage
                                    // throws and is caught below, before notifyMoreFinish runs.
                                    hasMore = pageNumber < Integer.parseInt(jsonObject.getString("totalPage"));
                                    rvMeber.notifyMoreFinish(hasMore);
                                } else {
                                    tvNoData.setVisibility(View.VISIBLE);
                                    rvMeber.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // Non-"00" codes show the server msg as a toast and keep the current
                            // list.
                            CommonUtil.showToastMessage(MemberManageActivity.this, msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                hideLoading();
                // A failed later page undoes onLoadMore's increment of the field, so the next
                // load-more retries the same page. A failed first page or a stale reply leaves the
                // field alone.
                if (generation == loadGeneration && pageNumber > 1) {
                    MemberManageActivity.this.pageNumber--;
                    rvMeber.notifyMoreFinish(hasMore);
                }
                if (bytes != null) {
                    String result = new String(bytes);
                    LogUtil.log("result----" + result);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        rvMeber.removeAllViews();
    }

    @OnClick({R.id.lly_1, R.id.lly_2, R.id.btn_send_notification, R.id.lly_3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_notification://发送通知
                // Selected means the totals reply reported canShow "0", so the tap is ignored.
                if (!tvSendNotification.isSelected()){
                        startActivity(new Intent(this, MNotificationCountActivity.class));

                }
                break;
            case R.id.lly_1:
                resetSortArrows(view.getId());
                tv1.setSelected(true);
                // resetSortArrows skips the tapped column, so its arrow keeps its last state and
                // each repeat tap flips it. The first tap selects ivDown1 and sorts desc; the
                // second deselects it, selects ivUp1 and sorts asc. Tapping another column clears
                // this one, so coming back here starts at desc again.
                ivDown1.setSelected(!ivDown1.isSelected());
                ivUp1.setSelected(!ivDown1.isSelected());
                //上下箭头显示规则, 下就降序desc, 反之是升序asc
                sortField = "last_time";
                sortOrder = ivDown1.isSelected() ? "desc" : "asc";
                // Resetting to 1 makes loadMembers open a new generation, which discards replies
                // and pending load-more runs from the previous sort.
                pageNumber = 1;
                loadMembers(sortField, sortOrder, pageNumber, pageSize);
                break;
            case R.id.lly_2:
                resetSortArrows(view.getId());
                tv2.setSelected(true);
                ivDown2.setSelected(!ivDown2.isSelected());
                ivUp2.setSelected(!ivDown2.isSelected());
                //上下箭头显示规则, 下就降序desc, 反之是升序asc
                sortField = "to_store_num";
                sortOrder = ivDown2.isSelected() ? "desc" : "asc";
                pageNumber = 1;
                loadMembers(sortField, sortOrder, pageNumber, pageSize);
                break;
            case R.id.lly_3:
                resetSortArrows(view.getId());
                tv3.setSelected(true);
                ivDown3.setSelected(!ivDown3.isSelected());
                ivUp3.setSelected(!ivDown3.isSelected());
                //上下箭头显示规则, 下就降序desc, 反之是升序asc
                sortField = "total_amount";
                sortOrder = ivDown3.isSelected() ? "desc" : "asc";
                pageNumber = 1;
                loadMembers(sortField, sortOrder, pageNumber, pageSize);
                break;
            default:
                break;
        }
    }

    /**
     * Clears the label and both arrows of every column except the tapped one, so only one column
     * shows as the active sort.
     */
    private void resetSortArrows(int viewId) {
        if (viewId != R.id.lly_1) {
            tv1.setSelected(false);
            ivUp1.setSelected(false);
            ivDown1.setSelected(false);
        }
        if (viewId != R.id.lly_2) {
            tv2.setSelected(false);
            ivUp2.setSelected(false);
            ivDown2.setSelected(false);
        }

        if (viewId != R.id.lly_3) {
            tv3.setSelected(false);
            ivUp3.setSelected(false);
            ivDown3.setSelected(false);
        }
    }

    @Override
    public void onLoadMore() {
        // Captured now so a sort tap during the 500 ms delay cancels this load-more.
        final int generation = loadGeneration;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (generation != loadGeneration) {
                    return;
                }
                // The field is advanced before the request, and onFailure decrements it again if
                // that page fails.
                pageNumber++;
                loadMembers(sortField,sortOrder,pageNumber,pageSize);
            }
        }, 500);
    }

}
