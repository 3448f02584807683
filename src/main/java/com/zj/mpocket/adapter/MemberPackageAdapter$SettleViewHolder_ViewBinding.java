/*
 * Butter Knife binding for a member-package row: the constructor looks up the four required text
 * views by id and stores them into SettleViewHolder. unbind nulls them, and may run only once
 * after construction.
 */
package com.zj.mpocket.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class MemberPackageAdapter$SettleViewHolder_ViewBinding implements Unbinder {
  private MemberPackageAdapter.SettleViewHolder target;

  @UiThread
  public MemberPackageAdapter$SettleViewHolder_ViewBinding(
      MemberPackageAdapter.SettleViewHolder target, View source) {
    this.target = target;

    // Throws if the id is missing from the row layout or is not a TextView; the quoted name
    // appears only in that error.
    target.tvIsRecommoned = Utils.findRequiredViewAsType(source, R.id.tvIsRecommoned, "field 'tvIsRecommoned'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberPackageAdapter.SettleViewHolder target = this.target;
    // target doubles as the unbound flag, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIsRecommoned = null;
    target.title = null;
    target.tvDesc = null;
    target.tvPrice = null;
  }
}
