/*
 * Binds HBCreateDetailActivity's annotated fields to views found in source and routes clicks on
 * tvSubmit, tv_effective_time and ll_hintKbTwo to the activity's onClick(View), which switches on
 * the view id. Every lookup is required, so a missing view or a view of the wrong type stops
 * binding with an exception. unbind nulls the activity's fields, removes the three listeners and
 * throws if it is called a second time.
 */
package com.zj.mpocket.activity.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.EditTextMoneyView;
import com.zj.mpocket.view.EditTextNumberView;

public class HBCreateDetailActivity_ViewBinding implements Unbinder {
  private HBCreateDetailActivity target;

  /**
   * This and the next two fields hold the clicked views so unbind can detach their listeners.
   */
  private View viewSubmit;

  private View viewEffectiveTime;

  private View viewHideKeyboard;

  @UiThread
  public HBCreateDetailActivity_ViewBinding(final HBCreateDetailActivity target, View source) {
    this.target = target;

    View view;
    target.llyRandom = Utils.findRequiredViewAsType(source, R.id.lly_random, "field 'llyRandom'", LinearLayout.class);
    target.llyNonrandom = Utils.findRequiredViewAsType(source, R.id.lly_nonrandom, "field 'llyNonrandom'", LinearLayout.class);
    // tvSubmit is both a field and a click target, so it is found once and then cast, reusing the
    // same view for the listener.
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    viewSubmit = view;
    // The debouncing listener filters rapid repeat taps, so a double tap does not run submit
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through so the activity's id switch can tell submit from the
        // other two click targets.
        target.onClick(clicked);
      }
    });
    target.etBudgetAll = Utils.findRequiredViewAsType(source, R.id.et_budget_all, "field 'etBudgetAll'", EditTextMoneyView.class);
    target.etRandomMoneyMin = Utils.findRequiredViewAsType(source, R.id.et_random_money_min, "field 'etRandomMoneyMin'", EditTextMoneyView.class);
    target.etRandomMoneyMax = Utils.findRequiredViewAsType(source, R.id.et_random_money_max, "field 'etRandomMoneyMax'", EditTextMoneyView.class);
    target.etSingleAmt = Utils.findRequiredViewAsType(source, R.id.et_single_amt, "field 'etSingleAmt'", EditTextMoneyView.class);
    target.etSingleCount = Utils.findRequiredViewAsType(source, R.id.et_single_count, "field 'etSingleCount'", EditTextNumberView.class);
    target.etGetCondition = Utils.findRequiredViewAsType(source, R.id.et_get_condition, "field 'etGetCondition'", EditTextMoneyView.class);
    target.etUseCondition = Utils.findRequiredViewAsType(source, R.id.et_use_condition, "field 'etUseCondition'", EditTextMoneyView.class);
    view = Utils.findRequiredView(source, R.id.tv_effective_time, "field 'tvEffectiveTime' and method 'onClick'");
    target.tvEffectiveTime = Utils.castView(view, R.id.tv_effective_time, "field 'tvEffectiveTime'", TextView.class);
    viewEffectiveTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The tv_valid_days id must hold an EditTextNumberView, or the typed lookup throws.
    target.etValidDays = Utils.findRequiredViewAsType(source, R.id.tv_valid_days, "field 'etValidDays'", EditTextNumberView.class);
    target.tvRandomCountTip = Utils.findRequiredViewAsType(source, R.id.tv_random_count_tip, "field 'tvRandomCountTip'", TextView.class);
    // The keyboard-hiding area has no field in the activity; it is bound only for its click, which
    // the activity handles by hiding the keyboard.
    view = Utils.findRequiredView(source, R.id.ll_hintKbTwo, "method 'onClick'");
    viewHideKeyboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the activity reachable for clearing its fields after this.target is set
    // to null.
    HBCreateDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llyRandom = null;
    target.llyNonrandom = null;
    target.tvSubmit = null;
    target.etBudgetAll = null;
    target.etRandomMoneyMin = null;
    target.etRandomMoneyMax = null;
    target.etSingleAmt = null;
    target.etSingleCount = null;
    target.etGetCondition = null;
    target.etUseCondition = null;
    target.tvEffectiveTime = null;
    target.etValidDays = null;
    target.tvRandomCountTip = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and so the
    // activity, reachable after unbind.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewEffectiveTime.setOnClickListener(null);
    viewEffectiveTime = null;
    viewHideKeyboard.setOnClickListener(null);
    viewHideKeyboard = null;
  }
}
