/*
 * Connects HBInfoFragment's annotated view fields to the views under a given root, and releases
 * them on unbind. The constructor finds each id in source, checks its class and assigns it to the
 * matching field. unbind clears the target and then nulls every field. The fields are usable only
 * between construction and that single unbind call.
 */
package com.zj.mpocket.fragment.memberhb;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class HBInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; null after unbind, which is how a repeated unbind is detected.
   */
  private HBInfoFragment target;

  @UiThread
  public HBInfoFragment_ViewBinding(HBInfoFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from source or the view is of
    // another class.
    target.tvHbName = Utils.findRequiredViewAsType(source, R.id.tv_hb_name, "field 'tvHbName'", TextView.class);
    target.tvBudgetAll = Utils.findRequiredViewAsType(source, R.id.tv_budget_all, "field 'tvBudgetAll'", TextView.class);
    target.tvRmmin = Utils.findRequiredViewAsType(source, R.id.tv_rmmin, "field 'tvRmmin'", TextView.class);
    target.tvRmmax = Utils.findRequiredViewAsType(source, R.id.tv_rmmax, "field 'tvRmmax'", TextView.class);
    target.tvRandomCount = Utils.findRequiredViewAsType(source, R.id.tv_random_count, "field 'tvRandomCount'", TextView.class);
    target.llyRandom = Utils.findRequiredViewAsType(source, R.id.lly_random, "field 'llyRandom'", LinearLayout.class);
    target.tvNrandomAmt = Utils.findRequiredViewAsType(source, R.id.tv_nrandom_amt, "field 'tvNrandomAmt'", TextView.class);
    target.tvNrandomCount = Utils.findRequiredViewAsType(source, R.id.tv_nrandom_count, "field 'tvNrandomCount'", TextView.class);
    target.llyNonrandom = Utils.findRequiredViewAsType(source, R.id.lly_nonrandom, "field 'llyNonrandom'", LinearLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvRuleOne = Utils.findRequiredViewAsType(source, R.id.tv_rule_one, "field 'tvRuleOne'", TextView.class);
    target.tvRuleTwo = Utils.findRequiredViewAsType(source, R.id.tv_rule_two, "field 'tvRuleTwo'", TextView.class);
    target.tvRuleThree = Utils.findRequiredViewAsType(source, R.id.tv_rule_three, "field 'tvRuleThree'", TextView.class);
    target.tvRuleFour = Utils.findRequiredViewAsType(source, R.id.tv_rule_four, "field 'tvRuleFour'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HBInfoFragment target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding counts as released even before the fields are nulled.
    this.target = null;

    // Nulls exactly the fields the constructor set, so the two lists must stay in step.
    target.tvHbName = null;
    target.tvBudgetAll = null;
    target.tvRmmin = null;
    target.tvRmmax = null;
    target.tvRandomCount = null;
    target.llyRandom = null;
    target.tvNrandomAmt = null;
    target.tvNrandomCount = null;
    target.llyNonrandom = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvRuleOne = null;
    target.tvRuleTwo = null;
    target.tvRuleThree = null;
    target.tvRuleFour = null;
  }
}
