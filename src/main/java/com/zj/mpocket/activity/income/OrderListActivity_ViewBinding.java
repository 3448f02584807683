/*
 * Binds the order-list screen's views into an OrderListActivity through Butter Knife. The
 * constructor looks up each view by ID inside the inflated root and stores it in the matching
 * activity field, and unbind nulls those same fields. The binding can be unbound only once.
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
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayout;

/**
 * Holds the activity only between construction and unbind, so this field also acts as the "still
 * bound" flag.
 */
public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the ID is missing from source or the view is not of
    // the stated class. A layout that drops or retypes one of these IDs therefore fails at bind
    // time.
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipyRefreshLayout.class);
    target.dayIncomeDetailList = Utils.findRequiredViewAsType(source, R.id.day_income_detail_list, "field 'dayIncomeDetailList'", LoadMoreRecyclerView.class);
    target.sum = Utils.findRequiredViewAsType(source, R.id.sum, "field 'sum'", TextView.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'headLayout'", LinearLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.ll_01 = Utils.findRequiredViewAsType(source, R.id.ll_01, "field 'll_01'", LinearLayout.class);
    target.ll_02 = Utils.findRequiredViewAsType(source, R.id.ll_02, "field 'll_02'", LinearLayout.class);
    target.tradeDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'tradeDate'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noDataView'", TextView.class);
    target.freeLin = Utils.findRequiredViewAsType(source, R.id.freeLin, "field 'freeLin'", LinearLayout.class);
    target.clearAll = Utils.findRequiredViewAsType(source, R.id.clearAll, "field 'clearAll'", TextView.class);
    target.pay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'pay'", TextView.class);
    target.refund_money = Utils.findRequiredViewAsType(source, R.id.refund_money, "field 'refund_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding drops its own reference to the activity.
    this.target = null;

    // After these fields are nulled, the activity must not touch its views again.
    target.swiperefreshlayout = null;
    target.dayIncomeDetailList = null;
    target.sum = null;
    target.headLayout = null;
    target.ll = null;
    target.ll_01 = null;
    target.ll_02 = null;
    target.tradeDate = null;
    target.num = null;
    target.noDataView = null;
    target.freeLin = null;
    target.clearAll = null;
    target.pay = null;
    target.refund_money = null;
  }
}
