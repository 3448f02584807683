/*
 * Binds ChartFragment's chart and two text views from the inflated layout and clears them again,
 * following ButterKnife's Unbinder contract. The constructor looks up each id in source and fails
 * fast if a view is missing or has the wrong type; unbind nulls the fields and may run only once.
 */
package com.zj.mpocket.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.zj.mpocket.R;

public class ChartFragment_ViewBinding implements Unbinder {
  private ChartFragment target;

  @UiThread
  public ChartFragment_ViewBinding(ChartFragment target, View source) {
    this.target = target;

    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
    target.allIncome = Utils.findRequiredViewAsType(source, R.id.allIncome, "field 'allIncome'", TextView.class);
    target.beginAndEndTime = Utils.findRequiredViewAsType(source, R.id.beginAndEndTime, "field 'beginAndEndTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChartFragment target = this.target;
    // The target is nulled first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineChart = null;
    target.allIncome = null;
    target.beginAndEndTime = null;
  }
}
