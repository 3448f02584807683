/*
 * Binds RedPackageActivity's load-more list, its swipe refresh layout and the no-data text by id.
 * Each lookup throws if the view is absent from source or is not of the stated class. unbind nulls
 * the three fields. This binding attaches no listeners, so unbind has none to remove.
 */
package com.zj.mpocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.LoadMoreRecyclerView;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayout;

public class RedPackageActivity_ViewBinding implements Unbinder {
  private RedPackageActivity target;

  @UiThread
  public RedPackageActivity_ViewBinding(RedPackageActivity target, View source) {
    this.target = target;

    target.rvRedPackageList = Utils.findRequiredViewAsType(source, R.id.rvRedPackageList, "field 'rvRedPackageList'", LoadMoreRecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipyRefreshLayout.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noDataView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPackageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes the binding one-shot; repeat calls throw at the
    // check above.
    this.target = null;

    target.rvRedPackageList = null;
    target.swiperefreshlayout = null;
    target.noDataView = null;
  }
}
