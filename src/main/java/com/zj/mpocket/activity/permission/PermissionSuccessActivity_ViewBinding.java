/*
 * Finds each of PermissionSuccessActivity's nine bound views in the source view and casts it to
 * its field type, failing with the quoted description if an id is absent. There are no click
 * bindings, so unbind only nulls the fields after clearing target, and it throws if called a
 * second time.
 */
package com.zj.mpocket.activity.permission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class PermissionSuccessActivity_ViewBinding implements Unbinder {
  private PermissionSuccessActivity target;

  @UiThread
  public PermissionSuccessActivity_ViewBinding(PermissionSuccessActivity target, View source) {
    this.target = target;

    target.tvPositions = Utils.findRequiredViewAsType(source, R.id.positions, "field 'tvPositions'", TextView.class);
    target.staffName = Utils.findRequiredViewAsType(source, R.id.staff_name, "field 'staffName'", TextView.class);
    target.llyStaffName = Utils.findRequiredViewAsType(source, R.id.lly_staff_name, "field 'llyStaffName'", LinearLayout.class);
    target.llyStaffAccount = Utils.findRequiredViewAsType(source, R.id.lly_staff_account, "field 'llyStaffAccount'", LinearLayout.class);
    target.llyStaffPassword = Utils.findRequiredViewAsType(source, R.id.lly_staff_password, "field 'llyStaffPassword'", LinearLayout.class);
    target.staffAccount = Utils.findRequiredViewAsType(source, R.id.staff_account, "field 'staffAccount'", TextView.class);
    target.staffPassword = Utils.findRequiredViewAsType(source, R.id.staff_password, "field 'staffPassword'", TextView.class);
    target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tvSuccess, "field 'tvSuccess'", TextView.class);
    target.llyTitle = Utils.findRequiredViewAsType(source, R.id.lly_title, "field 'llyTitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is set to null.
    PermissionSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPositions = null;
    target.staffName = null;
    target.llyStaffName = null;
    target.llyStaffAccount = null;
    target.llyStaffPassword = null;
    target.staffAccount = null;
    target.staffPassword = null;
    target.tvSuccess = null;
    target.llyTitle = null;
  }
}
