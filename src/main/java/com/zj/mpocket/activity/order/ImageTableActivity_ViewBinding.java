/*
 * Binds ImageTableActivity's grid and confirm button and sends confirm clicks to its onClick with
 * the clicked view. unbind clears both fields, detaches the listener, and fails if called twice.
 */
package com.zj.mpocket.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.CustomGridView;

public class ImageTableActivity_ViewBinding implements Unbinder {
  private ImageTableActivity target;

  private View textSureView;

  @UiThread
  public ImageTableActivity_ViewBinding(ImageTableActivity target, View source) {
    this.target = target;

    View view;
    target.subCategoryGrid = Utils.findRequiredViewAsType(source, R.id.sub_category_grid, "field 'subCategoryGrid'", CustomGridView.class);
    // The confirm view is kept in textSureView so unbind can remove its debounced listener, which
    // holds the activity.
    view = Utils.findRequiredView(source, R.id.text_sure, "field 'text_sure' and method 'onClick'");
    target.text_sure = Utils.castView(view, R.id.text_sure, "field 'text_sure'", TextView.class);
    textSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageTableActivity target = this.target;
    // target is set to null on the first call, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subCategoryGrid = null;
    target.text_sure = null;

    textSureView.setOnClickListener(null);
    textSureView = null;
  }
}
