/*
 * Fills StoreManageActivity's CustomGridView field from the common_gridView id in the root view
 * and nulls it on unbind. A missing or wrongly typed view throws during binding, and unbinding
 * twice throws IllegalStateException.
 */
package com.zj.mpocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.gdpu.mpocket.R;
import com.zj.mpocket.view.CustomGridView;

public class StoreManageActivity_ViewBinding implements Unbinder {
  private StoreManageActivity target;

  @UiThread
  public StoreManageActivity_ViewBinding(StoreManageActivity target, View source) {
    this.target = target;

    target.mCustomGridView = Utils.findRequiredViewAsType(source, R.id.common_gridView, "field 'mCustomGridView'", CustomGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCustomGridView = null;
  }
}
