/*
 * Displays the outcome of a refund request and reports it back when the user taps done. initView
 * reads a serialized RefundModel and picks the header, icon, text and color from its status code.
 * It then shows the amount, order IDs and formatted time. The formatted time and the refund person
 * are kept for onClickDone, which broadcasts them with the status and then closes the screen.
 */
package com.zj.mpocket.activity.income;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.RefundModel;
import com.zj.mpocket.utils.DateUtil;
import com.zj.mpocket.utils.StringUtil;

/**
 * 退款结果界面
 */

public class RefundResultActivity extends BaseActivity {

    @BindView(R.id.iv_pay_way)
    ImageView ivPayResult;
    @BindView(R.id.pay_status)
    TextView tvPayStatus;
    @BindView(R.id.money)
    TextView tvMoney;
    @BindView(R.id.time)
    TextView tvTime;
    @BindView(R.id.id)
    TextView tvOrderId;

    /**
     * Null when the intent has no "refundModel" extra; both initView and onClickDone then do
     * nothing.
     */
    RefundModel refundModel;
    String refundPerson;
    /**
     * Holds the display-formatted time, so broadcast receivers get "yyyy-MM-dd HH:mm:ss" text.
     */
    String refundTime;

    @Override
    protected void initView() {
        refundModel = (RefundModel) getIntent().getSerializableExtra("refundModel");

        if (refundModel != null) {
            String refundStatus = refundModel.getRefundStatus();
            // "R" maps to success, "I" to in progress and "F" to failure. Any other code leaves
            // the header, icon and status text as they were, but the amount, IDs and time are
            // still filled.
            if("R".equals(refundStatus)){
                setHeaderTitle("退款成功");
                ivPayResult.setImageResource(R.drawable.upload_poster_suc);
                tvPayStatus.setText("退款成功");
                tvPayStatus.setTextColor(getResources().getColor(R.color.pay_status_suc));
            }else if("I".equals(refundStatus)){
                setHeaderTitle("退款中");
                ivPayResult.setImageResource(R.drawable.upload_poster_wait);
                tvPayStatus.setText("退款中");
                tvPayStatus.setTextColor(getResources().getColor(R.color.pay_status_wait));
            }else if("F".equals(refundStatus)){
                setHeaderTitle("退款失败");
                ivPayResult.setImageResource(R.drawable.upload_poster_fail);
                tvPayStatus.setText("退款失败");
                tvPayStatus.setTextColor(getResources().getColor(R.color.pay_status_fail));
            }
            // Prefixes the yuan sign to the two-decimal amount from StringUtil.
            tvMoney.setText("￥" + StringUtil.formatTwoDecimals(refundModel.getRefundAmt()));
            tvOrderId.setText(refundModel.getOrderIds());
            refundTime = refundModel.getRefund_time();
            refundPerson = refundModel.getRefund_person();
            refundTime = DateUtil.convertFromCompact("yyyy-MM-dd HH:mm:ss",refundTime);
            tvTime.setText(refundTime);

        }


    }

    @OnClick(R.id.done)
    public void onClickDone() {
        if (refundModel != null) {
            // Sends "action.refund" with the status, person and time, then a second broadcast with
            // no extras. The screen closes only after both are sent.
            sendBroadcast(new Intent("action.refund")
                    .putExtra("refundStatus", refundModel.getRefundStatus())
                    .putExtra("refund_person", refundPerson)
                    .putExtra("refund_time", refundTime)
            );
            sendBroadcast(new Intent("action.umeng.push.transcation"));
            finish();
        }

    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_result;
    }

    @Override
    protected int getTitleRes() {
        return 0;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }
}
