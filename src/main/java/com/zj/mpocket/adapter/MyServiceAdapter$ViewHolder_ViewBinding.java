/*
 * Butter Knife binding for a purchase-record row: the constructor fills the three text fields of
 * MyServiceAdapter.ViewHolder from the row view. unbind clears them, and only one unbind is
 * allowed.
 */
package com.zj.mpocket.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class MyServiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyServiceAdapter.ViewHolder target;

  @UiThread
  public MyServiceAdapter$ViewHolder_ViewBinding(MyServiceAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing or the view is not a
    // TextView.
    target.tvMemberService = Utils.findRequiredViewAsType(source, R.id.tv_member_service, "field 'tvMemberService'", TextView.class);
    target.tvSurviveTime = Utils.findRequiredViewAsType(source, R.id.tv_survive_time, "field 'tvSurviveTime'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyServiceAdapter.ViewHolder target = this.target;
    // Throws on a second call because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMemberService = null;
    target.tvSurviveTime = null;
    target.tvTotalPrice = null;
  }
}
