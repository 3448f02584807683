/*
 * Butter Knife view binding for DayIncomeListActivity. The constructor looks up each view by id in
 * the source view and assigns it to the matching activity field, failing with the given field
 * description if a view is missing or has the wrong type. unbind clears the same fields, so the
 * ids listed here track the activity's @BindView fields one for one.
 */
package com.zj.mpocket.activity.income;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.LoadMoreRecyclerView;

public class DayIncomeListActivity_ViewBinding implements Unbinder {
  /**
   * Set only between binding and unbind; null marks the bindings as cleared.
   */
  private DayIncomeListActivity target;

  @UiThread
  public DayIncomeListActivity_ViewBinding(DayIncomeListActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a layout lacking any of these ids fails here rather than leaving
    // a null field.
    target.dayIncomeList = Utils.findRequiredViewAsType(source, R.id.day_income_detail_list, "field 'dayIncomeList'", LoadMoreRecyclerView.class);
    target.sum = Utils.findRequiredViewAsType(source, R.id.sum, "field 'sum'", TextView.class);
    target.changeNum = Utils.findRequiredViewAsType(source, R.id.change_num, "field 'changeNum'", TextView.class);
    target.tradeNum = Utils.findRequiredViewAsType(source, R.id.trade_num, "field 'tradeNum'", TextView.class);
    target.ll_02 = Utils.findRequiredViewAsType(source, R.id.ll_02, "field 'll_02'", LinearLayout.class);
    target.ll_01 = Utils.findRequiredViewAsType(source, R.id.ll_01, "field 'll_01'", LinearLayout.class);
    target.compareTolastMonth = Utils.findRequiredViewAsType(source, R.id.compare_to_last_month, "field 'compareTolastMonth'", TextView.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'headLayout'", LinearLayout.class);
    target.headLin = Utils.findRequiredViewAsType(source, R.id.heartlin, "field 'headLin'", LinearLayout.class);
    target.freeLin = Utils.findRequiredViewAsType(source, R.id.freeLin, "field 'freeLin'", LinearLayout.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noDataView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DayIncomeListActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.dayIncomeList = null;
    target.sum = null;
    target.changeNum = null;
    target.tradeNum = null;
    target.ll_02 = null;
    target.ll_01 = null;
    target.compareTolastMonth = null;
    target.headLayout = null;
    target.headLin = null;
    target.freeLin = null;
    target.noDataView = null;
  }
}
