/*
 * Binds StoreSettingActivity's two time views to its fields and makes both forward clicks to its
 * OnClick(View). Each view is found once and then both cast into its field and given a debounced
 * listener. The view references are kept so unbind can detach the listeners. unbind may run only
 * once.
 */
package com.zj.mpocket.activity.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class StoreSettingActivity_ViewBinding implements Unbinder {
  private StoreSettingActivity target;

  private View viewStartTime;

  private View viewEndTime;

  @UiThread
  public StoreSettingActivity_ViewBinding(final StoreSettingActivity target, View source) {
    this.target = target;

    View view;
    // A missing start_time view fails here with an error naming both the field and the method.
    view = Utils.findRequiredView(source, R.id.start_time, "field 'beginTime' and method 'OnClick'");
    target.beginTime = Utils.castView(view, R.id.start_time, "field 'beginTime'", TextView.class);
    viewStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both listeners call the same method; the activity tells the views apart by id.
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time, "field 'endTime' and method 'OnClick'");
    target.endTime = Utils.castView(view, R.id.end_time, "field 'endTime'", TextView.class);
    viewEndTime = view;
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
    StoreSettingActivity target = this.target;
    // A second unbind call ends up here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.beginTime = null;
    target.endTime = null;

    // Detaching the listeners drops their reference to the activity captured in the constructor.
    viewStartTime.setOnClickListener(null);
    viewStartTime = null;
    viewEndTime.setOnClickListener(null);
    viewEndTime = null;
  }
}
