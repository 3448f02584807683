/*
 * Binds RefundResultActivity through Butter Knife. It assigns the five result views by ID and
 * routes taps on the done view to onClickDone. It keeps that view so unbind can detach the
 * listener.
 */
package com.zj.mpocket.activity.income;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class RefundResultActivity_ViewBinding implements Unbinder {
  private RefundResultActivity target;

  /**
   * Kept only so unbind can remove the click listener installed below.
   */
  private View doneView;

  @UiThread
  public RefundResultActivity_ViewBinding(final RefundResultActivity target, View source) {
    this.target = target;

    View view;
    target.ivPayResult = Utils.findRequiredViewAsType(source, R.id.iv_pay_way, "field 'ivPayResult'", ImageView.class);
    target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.pay_status, "field 'tvPayStatus'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'tvMoney'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'tvTime'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.id, "field 'tvOrderId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.done, "method 'onClickDone'");
    doneView = view;
    // The debouncing listener ignores taps that follow too closely, so a rapid double tap calls
    // onClickDone once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPayResult = null;
    target.tvPayStatus = null;
    target.tvMoney = null;
    target.tvTime = null;
    target.tvOrderId = null;

    // Removing the listener drops the anonymous class's reference to the activity, so later taps
    // reach nothing.
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
