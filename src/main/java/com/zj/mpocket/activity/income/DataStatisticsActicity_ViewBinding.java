/*
 * Looks up seventeen views in the inflated layout, assigns each to the matching field of
 * DataStatisticsActicity, and clears them all again on unbind. Each lookup uses
 * findRequiredViewAsType, which throws if the id is missing or the view is not of the stated type,
 * so the layout must supply every one of these ids. No click handlers are wired here; the activity
 * sets the list, refresh and adapter listeners itself. unbind may run only once: it nulls the
 * target reference first, so a second call throws.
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
*   数据统计
*
*/
public class DataStatisticsActicity_ViewBinding implements Unbinder {
  private DataStatisticsActicity target;

  @UiThread
  public DataStatisticsActicity_ViewBinding(DataStatisticsActicity target, View source) {
    this.target = target;

    // The string argument names the field in the exception message if this lookup fails.
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.objectText = Utils.findRequiredViewAsType(source, R.id.object_text, "field 'objectText'", TextView.class);
    target.wayText = Utils.findRequiredViewAsType(source, R.id.way_text, "field 'wayText'", TextView.class);
    target.stateText = Utils.findRequiredViewAsType(source, R.id.state_text, "field 'stateText'", TextView.class);
    target.refundLin = Utils.findRequiredViewAsType(source, R.id.refund_lin, "field 'refundLin'", LinearLayout.class);
    target.relIncome = Utils.findRequiredViewAsType(source, R.id.rel_income, "field 'relIncome'", TextView.class);
    target.orderTotal = Utils.findRequiredViewAsType(source, R.id.order_total, "field 'orderTotal'", TextView.class);
    target.qsIncome = Utils.findRequiredViewAsType(source, R.id.qs_income, "field 'qsIncome'", TextView.class);
    target.exchange = Utils.findRequiredViewAsType(source, R.id.exchange, "field 'exchange'", TextView.class);
    // The id lin_all binds to headLayout, so the field name and the id differ here.
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.lin_all, "field 'headLayout'", LinearLayout.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipyRefreshLayout.class);
    target.dayIncomeList = Utils.findRequiredViewAsType(source, R.id.day_income_list, "field 'dayIncomeList'", LoadMoreRecyclerView.class);
    target.refundIncome = Utils.findRequiredViewAsType(source, R.id.refund_income, "field 'refundIncome'", TextView.class);
    target.refundExchange = Utils.findRequiredViewAsType(source, R.id.refund_exchange, "field 'refundExchange'", TextView.class);
    target.title_lin = Utils.findRequiredViewAsType(source, R.id.title_lin, "field 'title_lin'", LinearLayout.class);
    target.income_lin = Utils.findRequiredViewAsType(source, R.id.income_lin, "field 'income_lin'", LinearLayout.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noDataView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataStatisticsActicity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields makes a repeated unbind fail at the guard above instead
    // of touching a cleared activity.
    this.target = null;

    target.timeText = null;
    target.objectText = null;
    target.wayText = null;
    target.stateText = null;
    target.refundLin = null;
    target.relIncome = null;
    target.orderTotal = null;
    target.qsIncome = null;
    target.exchange = null;
    target.headLayout = null;
    // Once this is null, showRefreshing and hideRefreshing in the activity skip their work, since
    // both check swiperefreshlayout for null.
    target.swiperefreshlayout = null;
    target.dayIncomeList = null;
    target.refundIncome = null;
    target.refundExchange = null;
    target.title_lin = null;
    target.income_lin = null;
    target.noDataView = null;
  }
}
