/*
 * Binds LoanListActivity's three view fields to views found by id under the source view. A missing
 * view or a view of the wrong type makes the binding fail, and unbind sets the fields back to
 * null.
 */
package com.zj.mpocket.activity.loan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.LoadMoreRecyclerView;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayout;

public class LoanListActivity_ViewBinding implements Unbinder {
  private LoanListActivity target;

  @UiThread
  public LoanListActivity_ViewBinding(LoanListActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", LoadMoreRecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipyRefreshLayout.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tvRefresh, "field 'tvRefresh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanListActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's refresh helpers skip their work because of their null checks on
    // swiperefreshlayout.
    target.rvList = null;
    target.swiperefreshlayout = null;
    target.tvRefresh = null;
  }
}
