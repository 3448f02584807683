/*
 * Connects PermissionReviseActivity's annotated fields to views found in the given source view and
 * routes clicks on the role and submit views to its onClick. The constructor does every lookup and
 * fails with the quoted description if a required id is absent from the layout. unbind reverses
 * this: it clears the five fields and detaches both click listeners. It may run only once, and a
 * second call throws.
 */
package com.zj.mpocket.activity.permission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class PermissionReviseActivity_ViewBinding implements Unbinder {
  private PermissionReviseActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener; tvSubmitView is kept for the
   * same reason.
   */
  private View tvRoleView;

  private View tvSubmitView;

  @UiThread
  public PermissionReviseActivity_ViewBinding(PermissionReviseActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvRole, "field 'tvRole' and method 'onClick'");
    target.tvRole = Utils.castView(view, R.id.tvRole, "field 'tvRole'", TextView.class);
    tvRoleView = view;
    // The debouncing listener drops taps that follow too quickly after one another, then forwards
    // the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkRefund = Utils.findRequiredViewAsType(source, R.id.checkbox_toggle, "field 'checkRefund'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionReviseActivity target = this.target;
    // A second unbind throws instead of running again on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRole = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvSubmit = null;
    target.checkRefund = null;

    tvRoleView.setOnClickListener(null);
    tvRoleView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
