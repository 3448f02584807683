/*
 * Binds the time-selection screen's views into fields of a TimeSelectActivity and sends clicks on
 * the begin-time row, the end-time row and the confirm button to its one onClick method. The
 * constructor looks up every view in the given source hierarchy. unbind undoes that work. The two
 * calls pair in that order, once each, because a second unbind throws.
 */
package com.zj.mpocket.activity.income;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class TimeSelectActivity_ViewBinding implements Unbinder {
  private TimeSelectActivity target;

  /**
   * Holds the clickable view apart from the target's field, so unbind can still detach the
   * listener after that field is nulled.
   */
  private View beginTimeLayoutView;

  private View endTimeLayoutView;

  private View sureView;

  @UiThread
  public TimeSelectActivity_ViewBinding(final TimeSelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has another type, so a
    // layout mismatch fails at bind time and not on first use.
    target.beginTime = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'beginTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'endTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_begin_time, "field 'beginTimeLayout' and method 'onClick'");
    target.beginTimeLayout = Utils.castView(view, R.id.ll_begin_time, "field 'beginTimeLayout'", LinearLayout.class);
    beginTimeLayoutView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs the re-enable it
    // posts after the first one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_time, "field 'endTimeLayout' and method 'onClick'");
    target.endTimeLayout = Utils.castView(view, R.id.ll_end_time, "field 'endTimeLayout'", LinearLayout.class);
    endTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The confirm button has a listener but no field on the target, so sureView is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.sure, "method 'onClick'");
    sureView = view;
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
    TimeSelectActivity target = this.target;
    // This guard makes a second unbind fail loudly instead of calling setOnClickListener on
    // references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.beginTime = null;
    target.endTime = null;
    target.beginTimeLayout = null;
    target.endTimeLayout = null;

    // Clearing the listener drops the anonymous handler, which holds the activity.
    beginTimeLayoutView.setOnClickListener(null);
    beginTimeLayoutView = null;
    endTimeLayoutView.setOnClickListener(null);
    endTimeLayoutView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
