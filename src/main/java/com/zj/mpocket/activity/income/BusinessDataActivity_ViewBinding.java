/*
 * Connects BusinessDataActivity's three @BindView fields to views in the inflated layout, and
 * nulls them again on unbind.
 */
package com.zj.mpocket.activity.income;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.LoadMoreRecyclerView;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayout;

public class BusinessDataActivity_ViewBinding implements Unbinder {
  private BusinessDataActivity target;

  @UiThread
  public BusinessDataActivity_ViewBinding(BusinessDataActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.monthTradeNumList = Utils.findRequiredViewAsType(source, R.id.month_trade_num_list, "field 'monthTradeNumList'", LoadMoreRecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipyRefreshLayout.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noDataView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessDataActivity target = this.target;
    // A binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthTradeNumList = null;
    target.swiperefreshlayout = null;
    target.noDataView = null;
  }
}
