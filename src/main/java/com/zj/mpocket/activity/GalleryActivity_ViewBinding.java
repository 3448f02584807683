/*
 * Looks up the operation-area LinearLayout by id in the given root view and stores it on the
 * gallery activity. unbind nulls that field and throws IllegalStateException if called a second
 * time.
 */
package com.zj.mpocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class GalleryActivity_ViewBinding implements Unbinder {
  private GalleryActivity target;

  @UiThread
  public GalleryActivity_ViewBinding(GalleryActivity target, View source) {
    this.target = target;

    target.llOperateArea = Utils.findRequiredViewAsType(source, R.id.llOperateArea, "field 'llOperateArea'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryActivity target = this.target;
    // Since this.target is cleared right after this check, only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llOperateArea = null;
  }
}
