/*
 * Finds the tvSubmit view in the given source and makes its click call the activity's no-argument
 * onClick. unbind detaches that listener and drops both references, and a second unbind call
 * throws.
 */
package com.zj.mpocket.activity.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class HBCreateConfirmActivity_ViewBinding implements Unbinder {
  private HBCreateConfirmActivity target;

  /**
   * Kept only so unbind can remove the listener; the activity has no field for this view.
   */
  private View viewSubmit;

  @UiThread
  public HBCreateConfirmActivity_ViewBinding(final HBCreateConfirmActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'onClick'");
    viewSubmit = view;
    // The debouncing listener filters rapid repeat taps, which keeps a double tap from posting
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
