/*
 * Binds the category GridView of OrderChooseClassActivity from a source view. unbind clears the
 * target first, so a repeated call throws IllegalStateException before the field is nulled.
 */
package com.zj.mpocket.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class OrderChooseClassActivity_ViewBinding implements Unbinder {
  private OrderChooseClassActivity target;

  @UiThread
  public OrderChooseClassActivity_ViewBinding(OrderChooseClassActivity target, View source) {
    this.target = target;

    // Utils fails with the quoted field description if sub_category_grid is missing or is not a
    // GridView.
    target.subCategoryGrid = Utils.findRequiredViewAsType(source, R.id.sub_category_grid, "field 'subCategoryGrid'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderChooseClassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subCategoryGrid = null;
  }
}
