/*
 * Connects ConfirmRefundActivity's seven @BindView fields to views in the inflated layout, and
 * nulls them again on unbind. The keypad buttons are not bound here, because the activity finds
 * them with findViewById when it sets their listeners. The constructor does all the lookups at
 * once, so a layout missing any of these ids fails when the activity is bound, not later when a
 * view is used.
 */
package com.zj.mpocket.activity.income;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class ConfirmRefundActivity_ViewBinding implements Unbinder {
  private ConfirmRefundActivity target;

  @UiThread
  public ConfirmRefundActivity_ViewBinding(ConfirmRefundActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not the given class; the
    // quoted field name is used in that error.
    target.orderId = Utils.findRequiredViewAsType(source, R.id.tvOrderId, "field 'orderId'", TextView.class);
    target.orderMoney = Utils.findRequiredViewAsType(source, R.id.tvOrderMoney, "field 'orderMoney'", TextView.class);
    target.sum_textView = Utils.findRequiredViewAsType(source, R.id.sum_textView, "field 'sum_textView'", TextView.class);
    target.hint_textView = Utils.findRequiredViewAsType(source, R.id.hint_textView, "field 'hint_textView'", TextView.class);
    target.icon_refund_clear = Utils.findRequiredViewAsType(source, R.id.icon_refund_clear, "field 'icon_refund_clear'", ImageView.class);
    target.refundAll_textView = Utils.findRequiredViewAsType(source, R.id.refundAll_textView, "field 'refundAll_textView'", TextView.class);
    target.confirm_layout = Utils.findRequiredViewAsType(source, R.id.confirm_layout, "field 'confirm_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmRefundActivity target = this.target;
    // unbind can run only once; the target is cleared first, so a second call throws instead of
    // touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderId = null;
    target.orderMoney = null;
    target.sum_textView = null;
    target.hint_textView = null;
    target.icon_refund_clear = null;
    target.refundAll_textView = null;
    target.confirm_layout = null;
  }
}
