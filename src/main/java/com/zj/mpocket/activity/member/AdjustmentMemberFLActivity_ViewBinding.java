/*
 * Binds AdjustmentMemberFLActivity. It assigns hgButton and routes clicks on the sure view to
 * OnClick. Only the radio is stored on the activity; the sure view is kept here so unbind can
 * detach its listener.
 */
package com.zj.mpocket.activity.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class AdjustmentMemberFLActivity_ViewBinding implements Unbinder {
  private AdjustmentMemberFLActivity target;

  private View sureView;

  @UiThread
  public AdjustmentMemberFLActivity_ViewBinding(final AdjustmentMemberFLActivity target,
      View source) {
    this.target = target;

    View view;
    target.hgButton = Utils.findRequiredViewAsType(source, R.id.hg_button, "field 'hgButton'", RadioButton.class);
    // findRequiredView still fails when the layout lacks R.id.sure, even though no activity field
    // holds that view.
    view = Utils.findRequiredView(source, R.id.sure, "method 'OnClick'");
    sureView = view;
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
    AdjustmentMemberFLActivity target = this.target;
    // unbind may run once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hgButton = null;

    sureView.setOnClickListener(null);
    sureView = null;
  }
}
