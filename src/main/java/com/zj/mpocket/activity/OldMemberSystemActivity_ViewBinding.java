/*
 * Attaches debouncing click listeners to the two entries of OldMemberSystemActivity, both
 * forwarding to its onClick, and detaches them on unbind. No view is stored on the activity; the
 * views are kept here only so their listeners can be removed.
 */
package com.zj.mpocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class OldMemberSystemActivity_ViewBinding implements Unbinder {
  private OldMemberSystemActivity target;

  private View viewVipManage;

  private View viewVipHb;

  @UiThread
  public OldMemberSystemActivity_ViewBinding(final OldMemberSystemActivity target, View source) {
    this.target = target;

    View view;
    // A missing id in source makes this lookup throw at bind time, with the method name in the
    // message.
    view = Utils.findRequiredView(source, R.id.rl_vip_manage, "method 'onClick'");
    viewVipManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vip_hb, "method 'onClick'");
    viewVipHb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is nulled before the listeners are removed, so a second call throws rather than
    // touching the already-nulled views.
    OldMemberSystemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewVipManage.setOnClickListener(null);
    viewVipManage = null;
    viewVipHb.setOnClickListener(null);
    viewVipHb = null;
  }
}
