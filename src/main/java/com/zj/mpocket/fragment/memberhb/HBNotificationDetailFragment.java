/*
 * Shows the details of a member red-packet notification from an HBModel in the arguments: amount,
 * spending condition, validity, member count and notification time. Below these it loads a web
 * page into a WebView. newInstance stores the model and a boolean flag, but initViews reads only
 * the model back.
 */
package com.zj.mpocket.fragment.memberhb;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseFragment;
import com.zj.mpocket.model.HBModel;
import com.zj.mpocket.utils.DateUtil;
import com.zj.mpocket.utils.LogUtil;

public class HBNotificationDetailFragment extends BaseFragment {


    @BindView(R.id.tv_member_count)
    TextView tvMemberCount;
    @BindView(R.id.et_member_redpacket)
    TextView etMemberRedpacket;
    @BindView(R.id.et_pay_money)
    TextView etPayMoney;
    @BindView(R.id.tv_surplus_day)
    TextView tvSurplusDay;
    @BindView(R.id.et_notification_time)
    TextView etNotificationTime;
    @BindView(R.id.detail_webView)
    WebView detailWebView;


    /**
     * The flag is stored as a Serializable Boolean under "param2"; initViews does not read it.
     */
    public static HBNotificationDetailFragment newInstance(HBModel model, boolean consume) {
        HBNotificationDetailFragment fragment = new HBNotificationDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("param1", model);
        args.putSerializable("param2", consume);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hb_notification_detail;
    }

    @Override
    protected void initViews(View viewRoot) {
        // There is no null check on the arguments here, so this fragment must be created through
        // newInstance.
        HBModel hbModel = (HBModel) getArguments().getSerializable("param1");
        LogUtil.log(hbModel.toString());
        etMemberRedpacket.setText(hbModel.getRegular_amount());//红包金额
        etPayMoney.setText(hbModel.getUse_condition());//消费金额
        tvSurplusDay.setText(hbModel.getValid_day());//红包有效期
        tvMemberCount.setText(hbModel.getNotify_member_num());//会员数量
        // Status 1 shows the stored notice time formatted as "yyyy.MM.dd HH:mm". Any other status
        // shows the time DateUtil.nextDayNoon gives for the begin time, followed by the Chinese
        // word for "before".
        if (hbModel.getStatus() == 1) {//已通知
            etNotificationTime.setText(DateUtil.convertFromCompact("yyyy.MM.dd HH:mm", hbModel.getNotice_time()));
        } else {
            etNotificationTime.setText(DateUtil.nextDayNoon(hbModel.getBegin_time()) + "前");
        }


        // The page path goes into a fixed host template, so the loaded address does not depend on
        // the model.
        detailWebView.loadUrl(String.format("http://www.merchant-portal.example/%s", "WxO2O/merchant/membernote/membernote.html"));


    }
}
