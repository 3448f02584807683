/*
 * Butter Knife binding that stores the row's tvName TextView into
 * RegisterDialogAdapter.ViewHolder. unbind clears the field once.
 */
package com.zj.mpocket.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class RegisterDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RegisterDialogAdapter.ViewHolder target;

  @UiThread
  public RegisterDialogAdapter$ViewHolder_ViewBinding(
      RegisterDialogAdapter.ViewHolder target, View source) {
    this.target = target;

    // Fails at bind time if the row layout has no TextView with this id.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterDialogAdapter.ViewHolder target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
