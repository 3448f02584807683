/*
 * Binds PermissionDetailActivity's five text fields to views in its layout. Taps on the phone row,
 * reset-password button and edit button go to its onClick through debouncing listeners. The reset
 * and edit views get no field, only a stored reference so unbind can remove their listeners.
 * unbind clears the fields and listeners once; calling it again throws IllegalStateException.
 */
package com.zj.mpocket.activity.permission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class PermissionDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on that.
   */
  private PermissionDetailActivity target;

  /**
   * The phone row is both a displayed field and a click target, so its view is kept for unbind.
   */
  private View viewRealPhone;

  private View viewResetPassword;

  private View viewRevise;

  @UiThread
  public PermissionDetailActivity_ViewBinding(final PermissionDetailActivity target, View source) {
    this.target = target;

    View view;
    target.realName = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'realName'", TextView.class);
    target.realJs = Utils.findRequiredViewAsType(source, R.id.real_js, "field 'realJs'", TextView.class);
    target.realZh = Utils.findRequiredViewAsType(source, R.id.real_login_zh, "field 'realZh'", TextView.class);
    // The same view is stored as realPhone and used for the dial click.
    view = Utils.findRequiredView(source, R.id.real_phone, "field 'realPhone' and method 'onClick'");
    target.realPhone = Utils.castView(view, R.id.real_phone, "field 'realPhone'", TextView.class);
    viewRealPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.authorizeRefund = Utils.findRequiredViewAsType(source, R.id.tv_authorize_refund, "field 'authorizeRefund'", TextView.class);
    // Method-only binding: the view is looked up just to attach the click listener, and
    // findRequiredView fails if the id is absent.
    view = Utils.findRequiredView(source, R.id.reset_password, "method 'onClick'");
    viewResetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.revise_butten, "method 'onClick'");
    viewRevise = view;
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
    PermissionDetailActivity target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.realName = null;
    target.realJs = null;
    target.realZh = null;
    target.realPhone = null;
    target.authorizeRefund = null;

    // Each stored view loses its listener, so the views stop calling into the activity.
    viewRealPhone.setOnClickListener(null);
    viewRealPhone = null;
    viewResetPassword.setOnClickListener(null);
    viewResetPassword = null;
    viewRevise.setOnClickListener(null);
    viewRevise = null;
  }
}
