/*
 * Fills StoreClassificationActivity's RecyclerView and GridView fields from the root view it is
 * given, and clears them again on unbind. Each lookup throws with the field name when the view is
 * missing or has the wrong type. Unbinding a second time throws because the target reference is
 * already null.
 */
package com.zj.mpocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class StoreClassificationActivity_ViewBinding implements Unbinder {
  private StoreClassificationActivity target;

  @UiThread
  public StoreClassificationActivity_ViewBinding(StoreClassificationActivity target,
      View source) {
    this.target = target;

    target.topCategoryList = Utils.findRequiredViewAsType(source, R.id.store_top_category_list, "field 'topCategoryList'", RecyclerView.class);
    target.subCategoryGrid = Utils.findRequiredViewAsType(source, R.id.sub_category_grid, "field 'subCategoryGrid'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreClassificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topCategoryList = null;
    target.subCategoryGrid = null;
  }
}
