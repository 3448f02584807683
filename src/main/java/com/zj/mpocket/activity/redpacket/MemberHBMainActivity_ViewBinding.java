/*
 * Connects MemberHBMainActivity's fields to views under a layout root, sends taps on the next
 * button and the apply text to its onClick, and undoes all of this in unbind. Each field comes
 * from a required lookup, which throws if the view is missing or has the wrong type. The two
 * clickable views are kept so unbind can clear their listeners.
 */
package com.zj.mpocket.activity.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class MemberHBMainActivity_ViewBinding implements Unbinder {
  private MemberHBMainActivity target;

  /**
   * Kept only so unbind can detach this view's listener.
   */
  private View viewBtnNext;

  private View viewTvApply;

  @UiThread
  public MemberHBMainActivity_ViewBinding(final MemberHBMainActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.rllyTryTip = Utils.findRequiredViewAsType(source, R.id.rlly_try_tip, "field 'rllyTryTip'", RelativeLayout.class);
    target.tvTryTip = Utils.findRequiredViewAsType(source, R.id.tv_try_tip, "field 'tvTryTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
    viewBtnNext = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'tvApply' and method 'onClick'");
    target.tvApply = Utils.castView(view, R.id.tv_apply, "field 'tvApply'", TextView.class);
    viewTvApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberHBMainActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
    target.rllyTryTip = null;
    target.tvTryTip = null;
    target.btnNext = null;
    target.tvApply = null;

    // Detaching the listeners stops the views from keeping the activity reachable after unbind.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewTvApply.setOnClickListener(null);
    viewTvApply = null;
  }
}
