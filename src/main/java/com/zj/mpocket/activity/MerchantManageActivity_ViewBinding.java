/*
 * Binds the bottom navigation bar into MerchantManageActivity by its view id and clears it again
 * on unbind; because the first unbind nulls the stored activity, a second unbind throws
 * IllegalStateException.
 */
package com.zj.mpocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.zj.mpocket.R;

public class MerchantManageActivity_ViewBinding implements Unbinder {
  private MerchantManageActivity activity;

  @UiThread
  public MerchantManageActivity_ViewBinding(MerchantManageActivity activity, View source) {
    this.activity = activity;

    // findRequiredViewAsType throws when the view is missing or has another type, naming the field
    // in its message.
    activity.bottomNavigationBar = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_bar, "field 'bottomNavigationBar'", BottomNavigationBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantManageActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.bottomNavigationBar = null;
  }
}
