/*
 * Binds and releases MemberSystemActivity's grid. The constructor looks up the CustomGridView by
 * id under the given root view and stores it in the activity's field. unbind drops that reference
 * so the activity no longer holds the view.
 */
package com.zj.mpocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.CustomGridView;

public class MemberSystemActivity_ViewBinding implements Unbinder {
  private MemberSystemActivity target;

  @UiThread
  public MemberSystemActivity_ViewBinding(MemberSystemActivity target, View source) {
    this.target = target;

    // Fails if the layout lacks this id or the view is not a CustomGridView; the quoted field name
    // appears in that error.
    target.gridViewMarketing = Utils.findRequiredViewAsType(source, R.id.gridView_marketing, "field 'gridViewMarketing'", CustomGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberSystemActivity target = this.target;
    // Clearing target before the field makes a repeated unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridViewMarketing = null;
  }
}
