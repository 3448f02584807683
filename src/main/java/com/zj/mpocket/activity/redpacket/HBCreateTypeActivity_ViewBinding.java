/*
 * Binds the pager and its page indicator into the type screen's fields, and clears them again on
 * unbind, which throws if called a second time.
 */
package com.zj.mpocket.activity.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.indicator.PageIndicatorView;

public class HBCreateTypeActivity_ViewBinding implements Unbinder {
  private HBCreateTypeActivity target;

  @UiThread
  public HBCreateTypeActivity_ViewBinding(HBCreateTypeActivity target, View source) {
    this.target = target;

    // Both views are required, so a layout missing either id fails at bind time.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", PageIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HBCreateTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.indicator = null;
  }
}
