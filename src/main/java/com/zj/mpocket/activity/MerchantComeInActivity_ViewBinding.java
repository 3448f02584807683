/*
 * Binds and releases MerchantComeInActivity's list. The constructor looks up the
 * LoadMoreRecyclerView by id under the given root view and stores it in the activity's rvComein
 * field. unbind drops that reference so the activity no longer holds the view.
 */
package com.zj.mpocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.LoadMoreRecyclerView;

public class MerchantComeInActivity_ViewBinding implements Unbinder {
  private MerchantComeInActivity target;

  @UiThread
  public MerchantComeInActivity_ViewBinding(MerchantComeInActivity target, View source) {
    this.target = target;

    // Fails if the layout lacks this id or the view is not a LoadMoreRecyclerView; the quoted
    // field name appears in that error.
    target.rvComein = Utils.findRequiredViewAsType(source, R.id.rvComein, "field 'rvComein'", LoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantComeInActivity target = this.target;
    // Clearing target before the field makes a repeated unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvComein = null;
  }
}
