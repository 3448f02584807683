/*
 * Binds the success screen's next-step view into the activity's tvNextStep field and sends its
 * clicks to the activity's OnClick method. The constructor wires the field and listener. unbind
 * releases them, and it may run only once per binding.
 */
package com.zj.mpocket.activity.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class SetSuccessActivity_ViewBinding implements Unbinder {
  private SetSuccessActivity target;

  private View tvNextStepView;

  @UiThread
  public SetSuccessActivity_ViewBinding(final SetSuccessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the description string names the field
    // and method that need it in that error.
    view = Utils.findRequiredView(source, R.id.tvNextStep, "field 'tvNextStep' and method 'OnClick'");
    target.tvNextStep = Utils.castView(view, R.id.tvNextStep, "field 'tvNextStep'", TextView.class);
    tvNextStepView = view;
    // The ButterKnife debouncing listener ignores extra taps that arrive before the first one is
    // handled, so a quick double tap cannot broadcast and finish twice.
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
    SetSuccessActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNextStep = null;

    // Dropping the listener stops the view from keeping the activity reachable through the
    // anonymous click handler.
    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;
  }
}
