/*
 * Binds three views of PermissionActivityNew: the constructor looks each required view up in
 * source by id and assigns it to the matching activity field, and a missing view or one of another
 * type raises an exception naming the field.
 */
package com.zj.mpocket.activity.permission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.LoadMoreRecyclerView;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayout;

public class PermissionActivityNew_ViewBinding implements Unbinder {
  private PermissionActivityNew target;

  @UiThread
  public PermissionActivityNew_ViewBinding(PermissionActivityNew target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", LoadMoreRecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipyRefreshLayout.class);
    target.footerContent = Utils.findRequiredViewAsType(source, R.id.footer_content, "field 'footerContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw; the fields are then nulled so the
    // activity drops its view references.
    this.target = null;

    target.rvList = null;
    target.swiperefreshlayout = null;
    target.footerContent = null;
  }
}
