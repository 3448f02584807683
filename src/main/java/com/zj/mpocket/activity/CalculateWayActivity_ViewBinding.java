/*
 * Butter Knife binding for CalculateWayActivity: the constructor finds four required views in
 * source and assigns them to the activity's fields. It then wires rl_discount's click to the
 * activity's onClick. rlDiscountView keeps that view so unbind can remove the listener. unbind
 * also nulls the fields and target, so calling it twice throws IllegalStateException.
 */
package com.zj.mpocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class CalculateWayActivity_ViewBinding implements Unbinder {
  private CalculateWayActivity target;

  private View rlDiscountView;

  @UiThread
  public CalculateWayActivity_ViewBinding(final CalculateWayActivity target, View source) {
    this.target = target;

    View view;
    target.calWayList = Utils.findRequiredViewAsType(source, R.id.calWayList, "field 'calWayList'", RecyclerView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noDataView'", TextView.class);
    target.wholeView = Utils.findRequiredViewAsType(source, R.id.rl_whole, "field 'wholeView'", RelativeLayout.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    // The description string names the target method, so a missing rl_discount fails here with a
    // message pointing at onClick.
    view = Utils.findRequiredView(source, R.id.rl_discount, "method 'onClick'");
    rlDiscountView = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so rapid taps on the
    // discount row do not each start a discount-list request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CalculateWayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calWayList = null;
    target.noDataView = null;
    target.wholeView = null;
    target.tvDiscount = null;

    // Removing the listener stops its captured target reference from keeping the activity
    // reachable through the view.
    rlDiscountView.setOnClickListener(null);
    rlDiscountView = null;
  }
}
