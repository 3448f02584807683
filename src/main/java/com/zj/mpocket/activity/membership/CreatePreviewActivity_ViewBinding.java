/*
 * Connects the confirm button of CreatePreviewActivity to its no-argument onClick through a
 * debouncing listener, and unbind later detaches that listener and drops the activity.
 */
package com.zj.mpocket.activity.membership;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class CreatePreviewActivity_ViewBinding implements Unbinder {
  private CreatePreviewActivity target;

  private View viewConfirmPreview;

  @UiThread
  public CreatePreviewActivity_ViewBinding(final CreatePreviewActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws when the layout has no view with this id; the text names the bound method
    // in that error.
    view = Utils.findRequiredView(source, R.id.btn_confirm_preview, "method 'onClick'");
    viewConfirmPreview = view;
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
    CreatePreviewActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener stops the button from keeping a reference to the activity after
    // unbinding.
    viewConfirmPreview.setOnClickListener(null);
    viewConfirmPreview = null;
  }
}
