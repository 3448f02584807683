/*
 * Fills MyBuyRecordActivity's three view fields from the given root view and clears them again on
 * unbind. The constructor looks up each id with findRequiredViewAsType, which fails if a view is
 * missing or has another type. unbind works once per binding: after the first call, target is null
 * and a second call throws IllegalStateException.
 */
package com.zj.mpocket.activity.my.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.LoadMoreRecyclerView;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayout;

public class MyBuyRecordActivity_ViewBinding implements Unbinder {
  private MyBuyRecordActivity target;

  @UiThread
  public MyBuyRecordActivity_ViewBinding(MyBuyRecordActivity target, View source) {
    this.target = target;

    target.rvService = Utils.findRequiredViewAsType(source, R.id.rv_service, "field 'rvService'", LoadMoreRecyclerView.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNoData'", TextView.class);
    target.mRlHaveData = Utils.findRequiredViewAsType(source, R.id.rl_have_data, "field 'mRlHaveData'", SwipyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBuyRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so any later unbind call hits the check above.
    this.target = null;

    target.rvService = null;
    target.mTvNoData = null;
    target.mRlHaveData = null;
  }
}
