/*
 * Connects BranchBindDetailActivity to its layout. The constructor looks up each annotated view by
 * id and stores it in the activity's fields. It also wires the agree and refuse views to the
 * activity's single onClick handler. unbind reverses this by clearing the fields and listeners.
 */
package com.zj.mpocket.activity.branch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class BranchBindDetailActivity_ViewBinding implements Unbinder {
  private BranchBindDetailActivity target;

  private View agreeView;

  private View refuseView;

  /**
   * Every lookup is required, so a layout missing any of these ids fails here instead of leaving a
   * null field.
   */
  @UiThread
  public BranchBindDetailActivity_ViewBinding(final BranchBindDetailActivity target, View source) {
    this.target = target;

    View view;
    target.applyStatus = Utils.findRequiredViewAsType(source, R.id.iv_apply_status, "field 'applyStatus'", ImageView.class);
    target.statusDeatil = Utils.findRequiredViewAsType(source, R.id.tv_status_detail, "field 'statusDeatil'", TextView.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'storeName'", TextView.class);
    target.owner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'owner'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'address'", TextView.class);
    target.applyAble = Utils.findRequiredViewAsType(source, R.id.ll_apply_able, "field 'applyAble'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onClick'");
    agreeView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled.
    // This keeps a quick double tap from opening two confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refuse, "method 'onClick'");
    refuseView = view;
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
    BranchBindDetailActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applyStatus = null;
    target.statusDeatil = null;
    target.storeName = null;
    target.owner = null;
    target.phone = null;
    target.address = null;
    target.applyAble = null;

    // The listeners are removed so these views no longer reference the activity through the
    // anonymous callbacks.
    agreeView.setOnClickListener(null);
    agreeView = null;
    refuseView.setOnClickListener(null);
    refuseView = null;
  }
}
