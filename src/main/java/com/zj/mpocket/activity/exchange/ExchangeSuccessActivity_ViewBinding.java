/*
 * Binds ExchangeSuccessActivity's three labels and routes taps on tvSubmit to its no-argument
 * onClick(). The constructor throws if any id is missing or of the wrong class. unbind may run
 * only once: it nulls the labels and removes the submit listener.
 */
package com.zj.mpocket.activity.exchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class ExchangeSuccessActivity_ViewBinding implements Unbinder {
  private ExchangeSuccessActivity target;

  /**
   * Held only so unbind can detach the listener, since the button has no field on the activity.
   */
  private View viewSubmit;

  @UiThread
  public ExchangeSuccessActivity_ViewBinding(final ExchangeSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.tvExchangeAccount = Utils.findRequiredViewAsType(source, R.id.tv_exchange_account, "field 'tvExchangeAccount'", TextView.class);
    target.tvExchangeAmt = Utils.findRequiredViewAsType(source, R.id.tv_exchange_amt, "field 'tvExchangeAmt'", TextView.class);
    target.tvExchangeCost = Utils.findRequiredViewAsType(source, R.id.tv_exchange_cost, "field 'tvExchangeCost'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Repeat taps in quick succession are dropped before this forwards to onClick().
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second unbind throws instead of running again.
    this.target = null;

    target.tvExchangeAccount = null;
    target.tvExchangeAmt = null;
    target.tvExchangeCost = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
