/*
 * Binds and releases MarketActivity's no-data layout: the constructor finds the view by id under
 * the given root and stores it in the activity's field, and unbind clears that field.
 */
package com.zj.mpocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class MarketActivity_ViewBinding implements Unbinder {
  private MarketActivity target;

  @UiThread
  public MarketActivity_ViewBinding(MarketActivity target, View source) {
    this.target = target;

    // Fails if the layout lacks this id or the view is not a RelativeLayout; the quoted field name
    // appears in that error.
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'noDataView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketActivity target = this.target;
    // Clearing target first makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noDataView = null;
  }
}
