/*
 * Wires ChangeCalWayActivity's views. It finds six required views into the activity's fields and
 * routes clicks on getCode, tvSubmit and rl_discount to the activity's single onClick. Each
 * clicked view is kept so unbind can detach its listener. unbind nulls the fields and listeners
 * and may run only once, because a second call finds target already null and throws.
 */
package com.zj.mpocket.activity.my.cycle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class ChangeCalWayActivity_ViewBinding implements Unbinder {
  private ChangeCalWayActivity target;

  /**
   * These three references exist only so unbind can remove the listeners set on them.
   */
  private View getCodeView;

  private View submitView;

  private View discountView;

  @UiThread
  public ChangeCalWayActivity_ViewBinding(final ChangeCalWayActivity target, View source) {
    this.target = target;

    // Reused for each click-bound lookup. Each view is stored in its own field before the variable
    // is reassigned.
    View view;
    target.settleWayList = Utils.findRequiredViewAsType(source, R.id.settle_way_list, "field 'settleWayList'", RecyclerView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getCode, "field 'getCode' and method 'onClick'");
    target.getCode = Utils.castView(view, R.id.getCode, "field 'getCode'", TextView.class);
    getCodeView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread message, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.wholeView = Utils.findRequiredViewAsType(source, R.id.ll_whole, "field 'wholeView'", LinearLayout.class);
    // tvSubmit is bound for its click only and has no matching field in the activity.
    view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_discount, "method 'onClick'");
    discountView = view;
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
    ChangeCalWayActivity target = this.target;
    // A second unbind throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settleWayList = null;
    target.phone = null;
    target.etCode = null;
    target.getCode = null;
    target.tvDiscount = null;
    target.wholeView = null;

    // These views were all set in the constructor, so they are non-null on the single permitted
    // unbind.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    discountView.setOnClickListener(null);
    discountView = null;
  }
}
