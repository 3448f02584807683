/*
 * Binds ExchangeActivity's five display views and wires the "all" and submit buttons to its
 * onClick(View). Construction looks up each view by id in source and throws if one is missing or
 * of the wrong class. unbind reverses this only once: it nulls the activity's fields, removes both
 * listeners, and throws on a second call.
 */
package com.zj.mpocket.activity.exchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class ExchangeActivity_ViewBinding implements Unbinder {
  private ExchangeActivity target;

  /**
   * Kept only so unbind can detach the listeners, since neither button has a field on the
   * activity.
   */
  private View viewAllExchange;

  private View viewSubmit;

  @UiThread
  public ExchangeActivity_ViewBinding(final ExchangeActivity target, View source) {
    this.target = target;

    View view;
    target.tvBankAccount = Utils.findRequiredViewAsType(source, R.id.tv_bank_account, "field 'tvBankAccount'", TextView.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
    target.etExchangeAmt = Utils.findRequiredViewAsType(source, R.id.et_exchange_amt, "field 'etExchangeAmt'", EditText.class);
    target.tvAccountAmt = Utils.findRequiredViewAsType(source, R.id.tv_account_amt, "field 'tvAccountAmt'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tvRate, "field 'tvRate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_exchange, "method 'onClick'");
    viewAllExchange = view;
    // Rapid repeat taps are dropped before forwarding, and the activity dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind hits the null check and throws.
    this.target = null;

    target.tvBankAccount = null;
    target.tvLimit = null;
    target.etExchangeAmt = null;
    target.tvAccountAmt = null;
    target.tvRate = null;

    viewAllExchange.setOnClickListener(null);
    viewAllExchange = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
