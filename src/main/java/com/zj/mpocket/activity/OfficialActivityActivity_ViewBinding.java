/*
 * Binds the three views OfficialActivityActivity uses (the load-more list, the swipe-refresh
 * layout and the no-data layout) to its fields through Butterknife, and clears them again in
 * unbind.
 */
package com.zj.mpocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.LoadMoreRecyclerView;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayout;

public class OfficialActivityActivity_ViewBinding implements Unbinder {
  private OfficialActivityActivity target;

  @UiThread
  public OfficialActivityActivity_ViewBinding(OfficialActivityActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is missing from source, so a bad layout
    // fails at bind time.
    target.officialList = Utils.findRequiredViewAsType(source, R.id.officialList, "field 'officialList'", LoadMoreRecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipyRefreshLayout.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'noDataView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling this.target first makes a second unbind throw instead of clearing twice.
    OfficialActivityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.officialList = null;
    target.swiperefreshlayout = null;
    target.noDataView = null;
  }
}
