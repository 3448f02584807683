/*
 * Wires the order detail screen's view fields to the views in its layout, then releases them
 * again. The constructor takes the activity and a root view, looks up each view under `source` by
 * resource id, checks its type and stores it in the matching activity field. `unbind` later sets
 * every one of those fields to null and detaches the activity, and it may run only once. The
 * lookups in the constructor and the nulling in `unbind` form two lists that must cover the same
 * fields.
 */
package com.zj.mpocket.activity.income;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

/**
 * Holds the activity only between construction and `unbind`, so that the views can be released as
 * a group.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until `unbind`. A null value means the bindings were already
   * cleared.
   */
  private OrderDetailActivity target;

  /**
   * Runs on the UI thread because it reads the view hierarchy. `source` must already contain every
   * id used below, so it is usually the inflated content view.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // Each lookup searches `source` for the id and casts the view to the given class. If the view
    // is missing or has another type, ButterKnife throws `IllegalStateException`, and the quoted
    // field description appears in that message. A layout that drops any of these ids therefore
    // fails here, before the activity uses the field.
    target.tvPrint = Utils.findRequiredViewAsType(source, R.id.tvPrint, "field 'tvPrint'", TextView.class);
    target.tvRefund = Utils.findRequiredViewAsType(source, R.id.tvRefund, "field 'tvRefund'", TextView.class);
    target.window = Utils.findRequiredViewAsType(source, R.id.window, "field 'window'", LinearLayout.class);
    // Field names do not always match the ids. For example, `payImg` is bound to `iv_pay_way` and
    // `tvOrderStatus` to `pay_status`. Rename the id and the field separately.
    target.payImg = Utils.findRequiredViewAsType(source, R.id.iv_pay_way, "field 'payImg'", ImageView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.pay_status, "field 'tvOrderStatus'", TextView.class);
    target.tvMoneyStatus = Utils.findRequiredViewAsType(source, R.id.money_status, "field 'tvMoneyStatus'", TextView.class);
    target.tvRefundMoney = Utils.findRequiredViewAsType(source, R.id.refund_money, "field 'tvRefundMoney'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.tvPayCode = Utils.findRequiredViewAsType(source, R.id.pay_code, "field 'tvPayCode'", TextView.class);
    // `tvAmt` reads `order_money`, and `tvFb` reads `koudai_money`. Look at the id, not the field
    // name, to find the view in the layout.
    target.tvAmt = Utils.findRequiredViewAsType(source, R.id.order_money, "field 'tvAmt'", TextView.class);
    target.tvFb = Utils.findRequiredViewAsType(source, R.id.koudai_money, "field 'tvFb'", TextView.class);
    target.officialReduction = Utils.findRequiredViewAsType(source, R.id.official_reduction, "field 'officialReduction'", TextView.class);
    target.tvHbUse = Utils.findRequiredViewAsType(source, R.id.shangjia_money, "field 'tvHbUse'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.pay_id, "field 'tvId'", TextView.class);
    target.commissionCharge = Utils.findRequiredViewAsType(source, R.id.commission_charge, "field 'commissionCharge'", TextView.class);
    target.calMoney = Utils.findRequiredViewAsType(source, R.id.cal_money, "field 'calMoney'", TextView.class);
    target.cashier = Utils.findRequiredViewAsType(source, R.id.cashier, "field 'cashier'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.pay_time, "field 'tvDate'", TextView.class);
    // The RelativeLayout fields bound in this block are row containers rather than text views.
    // Code can show or hide a whole row through them.
    target.rlCashier = Utils.findRequiredViewAsType(source, R.id.rl_cashier, "field 'rlCashier'", RelativeLayout.class);
    target.accountOrcashier = Utils.findRequiredViewAsType(source, R.id.tv_account_or_cashier, "field 'accountOrcashier'", TextView.class);
    target.payMoney = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'payMoney'", TextView.class);
    target.koudai = Utils.findRequiredViewAsType(source, R.id.rl_koudai, "field 'koudai'", RelativeLayout.class);
    target.merchant = Utils.findRequiredViewAsType(source, R.id.rl_merchant, "field 'merchant'", RelativeLayout.class);
    target.office = Utils.findRequiredViewAsType(source, R.id.rl_office, "field 'office'", RelativeLayout.class);
    target.cs = Utils.findRequiredViewAsType(source, R.id.rl_c_s, "field 'cs'", RelativeLayout.class);
    target.qs = Utils.findRequiredViewAsType(source, R.id.rl_q_s, "field 'qs'", RelativeLayout.class);
    target.refundLayout = Utils.findRequiredViewAsType(source, R.id.ll_refund, "field 'refundLayout'", LinearLayout.class);
    target.tvReson = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReson'", TextView.class);
    target.refund = Utils.findRequiredViewAsType(source, R.id.rl_refund, "field 'refund'", RelativeLayout.class);
    target.refundPerson = Utils.findRequiredViewAsType(source, R.id.tv_refund_person, "field 'refundPerson'", TextView.class);
    target.refundTime = Utils.findRequiredViewAsType(source, R.id.tv_refund_time, "field 'refundTime'", TextView.class);
    target.pay_remark = Utils.findRequiredViewAsType(source, R.id.pay_remark, "field 'pay_remark'", TextView.class);
    target.remark_rel = Utils.findRequiredViewAsType(source, R.id.remark_rel, "field 'remark_rel'", RelativeLayout.class);
    target.incomeType = Utils.findRequiredViewAsType(source, R.id.income_type, "field 'incomeType'", TextView.class);
    target.incomeRel = Utils.findRequiredViewAsType(source, R.id.income_rel, "field 'incomeRel'", RelativeLayout.class);
    // `orderStatus` (`order_status`) is a different view from `tvOrderStatus` (`pay_status`),
    // which is bound above.
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
    target.refundLin = Utils.findRequiredViewAsType(source, R.id.refund_lin, "field 'refundLin'", LinearLayout.class);
    target.refundList = Utils.findRequiredViewAsType(source, R.id.refund_list, "field 'refundList'", LinearLayout.class);
    target.order_detail_wholeback = Utils.findRequiredViewAsType(source, R.id.order_detail_wholeback, "field 'order_detail_wholeback'", RelativeLayout.class);
    target.list_wholeback = Utils.findRequiredViewAsType(source, R.id.list_wholeback, "field 'list_wholeback'", RelativeLayout.class);
    // `tv_print` is bound to `R.id.tv_print`, which is a separate view from `tvPrint`
    // (`R.id.tvPrint`) at the top of this list. Both ids must exist in the layout.
    target.tv_print = Utils.findRequiredViewAsType(source, R.id.tv_print, "field 'tv_print'", TextView.class);
    target.tv_mark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tv_mark'", TextView.class);
    target.remark_wholeback = Utils.findRequiredViewAsType(source, R.id.remark_wholeback, "field 'remark_wholeback'", RelativeLayout.class);
    // Only `remark_editText` is bound as an EditText, so a remark view with another type fails the
    // type check.
    target.remark_editText = Utils.findRequiredViewAsType(source, R.id.remark_editText, "field 'remark_editText'", EditText.class);
    target.remark_countText = Utils.findRequiredViewAsType(source, R.id.remark_countText, "field 'remark_countText'", TextView.class);
    target.remark_cancel_btn = Utils.findRequiredViewAsType(source, R.id.remark_cancel_btn, "field 'remark_cancel_btn'", Button.class);
    target.remark_confirm_btn = Utils.findRequiredViewAsType(source, R.id.remark_confirm_btn, "field 'remark_confirm_btn'", Button.class);
    target.merchantRemark_rel = Utils.findRequiredViewAsType(source, R.id.merchantRemark_rel, "field 'merchantRemark_rel'", RelativeLayout.class);
    target.merchantRemark_textView = Utils.findRequiredViewAsType(source, R.id.merchantRemark_textView, "field 'merchantRemark_textView'", TextView.class);
  }

  /**
   * Clears every binding made in the constructor. It must be called at most once per instance.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second call finds `target` already null and throws, so callers must track whether
    // unbinding has happened.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The instance drops its reference to the activity before clearing the fields.
    this.target = null;

    // Setting each field to null releases the activity's references to its views. Any later read
    // of these fields in the activity sees null.
    target.tvPrint = null;
    target.tvRefund = null;
    target.window = null;
    target.payImg = null;
    target.tvOrderStatus = null;
    target.tvMoneyStatus = null;
    target.tvRefundMoney = null;
    target.money = null;
    target.tvPayCode = null;
    target.tvAmt = null;
    target.tvFb = null;
    target.officialReduction = null;
    target.tvHbUse = null;
    target.tvId = null;
    target.commissionCharge = null;
    target.calMoney = null;
    target.cashier = null;
    target.tvDate = null;
    target.rlCashier = null;
    target.accountOrcashier = null;
    target.payMoney = null;
    target.koudai = null;
    target.merchant = null;
    target.office = null;
    target.cs = null;
    target.qs = null;
    target.refundLayout = null;
    target.tvReson = null;
    target.refund = null;
    target.refundPerson = null;
    target.refundTime = null;
    target.pay_remark = null;
    target.remark_rel = null;
    target.incomeType = null;
    target.incomeRel = null;
    target.orderStatus = null;
    target.refundLin = null;
    target.refundList = null;
    target.order_detail_wholeback = null;
    target.list_wholeback = null;
    target.tv_print = null;
    target.tv_mark = null;
    target.remark_wholeback = null;
    target.remark_editText = null;
    target.remark_countText = null;
    target.remark_cancel_btn = null;
    target.remark_confirm_btn = null;
    target.merchantRemark_rel = null;
    // This is the last field cleared. A view added to the constructor must also be nulled here, or
    // the activity keeps holding it after `unbind`.
    target.merchantRemark_textView = null;
  }
}
