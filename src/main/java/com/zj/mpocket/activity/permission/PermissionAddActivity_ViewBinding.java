/*
 * Connects PermissionAddActivity's annotated fields to views in the inflated layout. Taps on the
 * role and submit views go to its onClick through debouncing listeners. unbind reverses this once,
 * clearing the fields and click listeners; a second call throws IllegalStateException.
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

public class PermissionAddActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as released.
   */
  private PermissionAddActivity target;

  /**
   * Kept so unbind can detach the listener it set.
   */
  private View viewTvRole;

  private View viewTvSubmit;

  @UiThread
  public PermissionAddActivity_ViewBinding(final PermissionAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id. The same view
    // then serves as both field and click source.
    view = Utils.findRequiredView(source, R.id.tvRole, "field 'tvRole' and method 'onClick'");
    target.tvRole = Utils.castView(view, R.id.tvRole, "field 'tvRole'", TextView.class);
    viewTvRole = view;
    // DebouncingOnClickListener ignores rapid repeated taps before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.checkRefund = Utils.findRequiredViewAsType(source, R.id.checkbox_toggle, "field 'checkRefund'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionAddActivity target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRole = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvSubmit = null;
    target.checkRefund = null;

    // Listeners are removed so the views stop calling into the activity.
    viewTvRole.setOnClickListener(null);
    viewTvRole = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
