/*
 * Shows one refund passed in through the launching intent and lets the user open the order it came
 * from. initView reads the branch ID, date, manager flag and a serialized RefundDetail from the
 * intent. It fills the views from that detail and fixes the status block to a success state. It
 * also wires the refund-order row to open OrderDetailActivity, forwarding the branch ID and
 * manager flag it received.
 */
package com.zj.mpocket.activity.income;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.RefundDetail;
import com.zj.mpocket.utils.DateUtil;
import com.zj.mpocket.utils.StringUtil;

public class RefundActivity extends BaseActivity {
    @BindView(R.id.refund_status)
    TextView refundStatus;
    @BindView(R.id.refund_time)
    TextView refundTime;
    @BindView(R.id.refund_way)
    TextView refundWay;
    @BindView(R.id.refund_person)
    TextView refundPerson;
    @BindView(R.id.refund_num)
    TextView refundNum;
    @BindView(R.id.refund_order)
    TextView refundOrder;
    @BindView(R.id.iv_pay_way)
    ImageView payImg;
    @BindView(R.id.pay_status)
    TextView tvOrderStatus;
    @BindView(R.id.money_status)
    TextView tvMoneyStatus;
    @BindView(R.id.refund_money)
    TextView tvRefundMoney;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.pay_code)
    TextView tvPayCode;

    /**
     * Taken from the intent and passed on unchanged to the order detail screen.
     */
    boolean comeFromManager;
    private String merchantBranchId;
    String date;
    RefundDetail refundDetail;
    @Override
    protected void initView() {
        merchantBranchId = getIntent().getStringExtra("merchant_branch_id");
        date =getIntent().getStringExtra("date");
        // When the extra is absent this keeps the field's current value, which is false on a fresh
        // activity.
        comeFromManager = getIntent().getBooleanExtra("come_from_manger",comeFromManager);
        // Expected under the key "refundDetail"; every later line of initView reads from it.
        refundDetail= (RefundDetail) getIntent().getSerializableExtra("refundDetail");
        refundStatus.setText(refundDetail.getRefundStatus());
        // The stored time is rewritten to the "yyyy-MM-dd HH:mm:ss" pattern for display.
        refundTime.setText(DateUtil.convertFromCompact("yyyy-MM-dd HH:mm:ss",refundDetail.getRefundTime()));
        refundNum.setText(refundDetail.getId());
        refundWay.setText(refundDetail.getUserPaymentDesc());
        money.setText(StringUtil.formatTwoDecimals(refundDetail.getAmount()));
        refundPerson.setText(refundDetail.getOperator());
        // The status block always shows success text, color and icon, whatever refundStatus holds.
        // The refundStatus view above carries the detail's own status.
        tvOrderStatus.setText("退款成功");
        tvOrderStatus.setTextColor(getResources().getColor(R.color.pay_status_suc));
        payImg.setImageResource(R.drawable.upload_poster_suc);
        // Hides the plain money label and the payment code and shows the refund amount label,
        // switching the layout to its refund form.
        tvMoneyStatus.setVisibility(View.GONE);
        tvRefundMoney.setVisibility(View.VISIBLE);
        tvPayCode.setVisibility(View.GONE);
        refundOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                date = DateUtil.convertFromCompact("yyyyMMdd", date);
                Intent intent = new Intent(RefundActivity.this, OrderDetailActivity.class);
                // Sends the detail's own order time as the "date" extra, along with the order ID,
                // manager flag and branch ID.
                intent.putExtra("orderId", refundDetail.getOrderId())
                        .putExtra("come_from_manger", comeFromManager)
                        .putExtra("merchant_branch_id", merchantBranchId)
                        .putExtra("date", refundDetail.getOrderTime());
                startActivity(intent);
            }
        });
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.refund_activity;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_activity_order_detail;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }
}
