/*
 * Attaches a debounced click listener from the success screen's next button to its OnClick, and
 * keeps the button so unbind can detach it. No target fields are set, so unbind only clears the
 * listener and the target reference, and a second call throws.
 */
package com.zj.mpocket.activity.loan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class LoanAnyangSuccessActivity_ViewBinding implements Unbinder {
  private LoanAnyangSuccessActivity target;

  private View nextView;

  @UiThread
  public LoanAnyangSuccessActivity_ViewBinding(final LoanAnyangSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks id next, and its message names the method
    // 'OnClick'.
    view = Utils.findRequiredView(source, R.id.next, "method 'OnClick'");
    nextView = view;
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
    LoanAnyangSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops the anonymous handler that refers to the target activity.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
