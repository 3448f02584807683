/*
 * Binds no fields. It only attaches a debounced click listener that sends taps on tv_finish to
 * target.onClick, and unbind removes it. unbind can run only once.
 */
package com.zj.mpocket.activity.suggestion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class CommitSuggestionSucActivity_ViewBinding implements Unbinder {
  private CommitSuggestionSucActivity target;

  /**
   * Kept so unbind can clear the listener on the same view.
   */
  private View tvFinishView;

  @UiThread
  public CommitSuggestionSucActivity_ViewBinding(final CommitSuggestionSucActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onClick'");
    tvFinishView = view;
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
    CommitSuggestionSucActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
  }
}
