/*
 * Binds RefundActivity's detail views through Butter Knife. The constructor finds each of the
 * twelve views by ID in the inflated root and assigns it to the activity's field, and unbind
 * clears them again. No click bindings are made here; the activity sets its refund-order click
 * itself.
 */
package com.zj.mpocket.activity.income;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class RefundActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it is the only state the binding keeps.
   */
  private RefundActivity target;

  @UiThread
  public RefundActivity_ViewBinding(RefundActivity target, View source) {
    this.target = target;

    // A missing ID or a view of another type throws at once, with the field name in the message.
    // The layout must therefore keep all twelve IDs with these view types.
    target.refundStatus = Utils.findRequiredViewAsType(source, R.id.refund_status, "field 'refundStatus'", TextView.class);
    target.refundTime = Utils.findRequiredViewAsType(source, R.id.refund_time, "field 'refundTime'", TextView.class);
    target.refundWay = Utils.findRequiredViewAsType(source, R.id.refund_way, "field 'refundWay'", TextView.class);
    target.refundPerson = Utils.findRequiredViewAsType(source, R.id.refund_person, "field 'refundPerson'", TextView.class);
    target.refundNum = Utils.findRequiredViewAsType(source, R.id.refund_num, "field 'refundNum'", TextView.class);
    target.refundOrder = Utils.findRequiredViewAsType(source, R.id.refund_order, "field 'refundOrder'", TextView.class);
    target.payImg = Utils.findRequiredViewAsType(source, R.id.iv_pay_way, "field 'payImg'", ImageView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.pay_status, "field 'tvOrderStatus'", TextView.class);
    target.tvMoneyStatus = Utils.findRequiredViewAsType(source, R.id.money_status, "field 'tvMoneyStatus'", TextView.class);
    target.tvRefundMoney = Utils.findRequiredViewAsType(source, R.id.refund_money, "field 'tvRefundMoney'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.tvPayCode = Utils.findRequiredViewAsType(source, R.id.pay_code, "field 'tvPayCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundActivity target = this.target;
    // Calling unbind twice throws here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null and must not be used.
    target.refundStatus = null;
    target.refundTime = null;
    target.refundWay = null;
    target.refundPerson = null;
    target.refundNum = null;
    target.refundOrder = null;
    target.payImg = null;
    target.tvOrderStatus = null;
    target.tvMoneyStatus = null;
    target.tvRefundMoney = null;
    target.money = null;
    target.tvPayCode = null;
  }
}
