/*
 * Binds CheckRegisterActivity's tvOK view to its OK method through a debounced click listener, and
 * removes that listener on unbind. No activity fields are filled.
 */
package com.zj.mpocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class CheckRegisterActivity_ViewBinding implements Unbinder {
  private CheckRegisterActivity target;

  private View viewTvOK;

  @UiThread
  public CheckRegisterActivity_ViewBinding(final CheckRegisterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvOK, "method 'OK'");
    viewTvOK = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OK();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckRegisterActivity target = this.target;
    // unbind works once. target is nulled before the listener is cleared, so a repeated call
    // throws rather than using the already-nulled view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewTvOK.setOnClickListener(null);
    viewTvOK = null;
  }
}
