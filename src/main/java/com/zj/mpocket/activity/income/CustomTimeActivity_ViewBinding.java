/*
 * Connects CustomTimeActivity's two time fields and its four clickable views to the activity, and
 * undoes that on unbind. The constructor finds each id in the inflated source and stores the two
 * text fields on the activity. It routes every click through a DebouncingOnClickListener to the
 * single OnClick method, which switches on the view id. References to the clicked views are kept
 * only so unbind can detach their listeners; unbind may run once, and a second call throws.
 */
package com.zj.mpocket.activity.income;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class CustomTimeActivity_ViewBinding implements Unbinder {
  private CustomTimeActivity target;

  private View beginTimeView;
  private View endTimeView;
  private View sureView;
  private View resetView;

  @UiThread
  public CustomTimeActivity_ViewBinding(CustomTimeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.tv_begin_time, "field 'beginTime' and method 'OnClick'");
    target.beginTime = Utils.castView(view, R.id.tv_begin_time, "field 'beginTime'", TextView.class);
    beginTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'endTime' and method 'OnClick'");
    target.endTime = Utils.castView(view, R.id.tv_end_time, "field 'endTime'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // tv_sure and reset are not stored on the activity; they only need the click wiring.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'OnClick'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset, "method 'OnClick'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind hits the guard above.
    this.target = null;

    target.beginTime = null;
    target.endTime = null;

    beginTimeView.setOnClickListener(null);
    beginTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
