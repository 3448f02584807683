/*
 * Binds and releases the two views of OrderTempletActivity. The constructor finds the RecyclerView
 * and GridView by id in the source view and assigns them to the activity's fields. unbind clears
 * those fields and the stored target, so a second unbind call throws IllegalStateException.
 */
package com.zj.mpocket.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class OrderTempletActivity_ViewBinding implements Unbinder {
  private OrderTempletActivity activity;

  @UiThread
  public OrderTempletActivity_ViewBinding(OrderTempletActivity target, View source) {
    this.activity = target;

    target.topCategoryList = Utils.findRequiredViewAsType(source, R.id.store_top_category_list, "field 'topCategoryList'", RecyclerView.class);
    target.subCategoryGrid = Utils.findRequiredViewAsType(source, R.id.sub_category_grid, "field 'subCategoryGrid'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTempletActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.topCategoryList = null;
    target.subCategoryGrid = null;
  }
}
