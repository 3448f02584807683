/*
 * Binds MemberOpenActivity's recycler list field to the view with id rvList on construction and
 * clears that field on unbind.
 */
package com.zj.mpocket.activity.my.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.LoadMoreRecyclerView;

public class MemberOpenActivity_ViewBinding implements Unbinder {
  private MemberOpenActivity target;

  @UiThread
  public MemberOpenActivity_ViewBinding(MemberOpenActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the layout lacks this view or it has another type.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", LoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberOpenActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
