/*
 * Connects CurrentCalWayActivity to its inflated layout. The constructor looks up each required
 * view, assigns it to the activity's fields, and routes clicks on the help icon and the change
 * button to the activity's onClick; unbind reverses all of this.
 */
package com.zj.mpocket.activity.my.cycle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.CustomGridView;

public class CurrentCalWayActivity_ViewBinding implements Unbinder {
  private CurrentCalWayActivity target;

  /**
   * The clicked views are kept so that unbind can detach their listeners after the activity's
   * fields are cleared.
   */
  private View helpView;

  private View changeCalWayView;

  @UiThread
  public CurrentCalWayActivity_ViewBinding(final CurrentCalWayActivity target, View source) {
    this.target = target;

    View view;
    target.calWay = Utils.findRequiredViewAsType(source, R.id.tv_cal_way, "field 'calWay'", TextView.class);
    target.currentPayGrid = Utils.findRequiredViewAsType(source, R.id.current_pay_way_grid, "field 'currentPayGrid'", CustomGridView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_help, "method 'onClick'");
    helpView = view;
    // DebouncingOnClickListener filters rapid repeated taps before they reach onClick, so a double
    // tap does not fire two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_cal_way, "method 'onClick'");
    changeCalWayView = view;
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
    CurrentCalWayActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call before anything else
    // is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calWay = null;
    target.currentPayGrid = null;
    target.line = null;
    target.tvDiscount = null;

    helpView.setOnClickListener(null);
    helpView = null;
    changeCalWayView.setOnClickListener(null);
    changeCalWayView = null;
  }
}
