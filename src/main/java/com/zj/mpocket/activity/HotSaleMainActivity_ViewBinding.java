/*
 * Finds the list and the refresh layout in source and assigns them to the activity's fields,
 * failing if either id is missing or has the wrong type. unbind() nulls both fields, and only
 * once.
 */
package com.zj.mpocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.LoadMoreRecyclerView;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayout;

public class HotSaleMainActivity_ViewBinding implements Unbinder {
  private HotSaleMainActivity target;

  @UiThread
  public HotSaleMainActivity_ViewBinding(HotSaleMainActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", LoadMoreRecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotSaleMainActivity target = this.target;
    // target is nulled on the first call, so calling unbind() again throws instead of repeating
    // the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.swiperefreshlayout = null;
  }
}
