/*
 * Butter Knife binding for a row of the member red-packet list. The constructor looks up each
 * required child view of the row by id. It then stores that view into the matching field of the
 * adapter's ViewHolder, so the adapter can fill the row without repeated lookups. unbind reverses
 * this once by nulling every field it set; the constructor must run first, and at most one unbind
 * call is allowed.
 */
package com.zj.mpocket.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class MemberHBingListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; null after unbind, which is how a second unbind call
   * is detected.
   */
  private MemberHBingListAdapter.ViewHolder target;

  @UiThread
  public MemberHBingListAdapter$ViewHolder_ViewBinding(MemberHBingListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row layout or the view is not the
    // requested class. The quoted field name is used only in that error message, so a layout edit
    // that drops one of these ids fails here at bind time.
    target.ivFlagSmall = Utils.findRequiredViewAsType(source, R.id.iv_flag_small, "field 'ivFlagSmall'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivFlagBig = Utils.findRequiredViewAsType(source, R.id.iv_flag_big, "field 'ivFlagBig'", ImageView.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
    target.tvUseCount = Utils.findRequiredViewAsType(source, R.id.tv_use_count, "field 'tvUseCount'", TextView.class);
    target.tvGetCount = Utils.findRequiredViewAsType(source, R.id.tv_get_count, "field 'tvGetCount'", TextView.class);
    target.tvLessTime = Utils.findRequiredViewAsType(source, R.id.tv_less_time, "field 'tvLessTime'", TextView.class);
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tv_load, "field 'tvLoad'", TextView.class);
    target.tvActivityTime = Utils.findRequiredViewAsType(source, R.id.tv_activity_time, "field 'tvActivityTime'", TextView.class);
    target.tvRegularAmount = Utils.findRequiredViewAsType(source, R.id.tv_regular_amount, "field 'tvRegularAmount'", TextView.class);
    target.llyRandom = Utils.findRequiredViewAsType(source, R.id.lly_random, "field 'llyRandom'", LinearLayout.class);
    target.tvMinAmount = Utils.findRequiredViewAsType(source, R.id.tv_min_amount, "field 'tvMinAmount'", TextView.class);
    target.tvMaxAmount = Utils.findRequiredViewAsType(source, R.id.tv_max_amount, "field 'tvMaxAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberHBingListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails loudly instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared here, so the holder no longer keeps the row's
    // views reachable.
    target.ivFlagSmall = null;
    target.tvName = null;
    target.ivFlagBig = null;
    target.tvSum = null;
    target.tvUseCount = null;
    target.tvGetCount = null;
    target.tvLessTime = null;
    target.tvLoad = null;
    target.tvActivityTime = null;
    target.tvRegularAmount = null;
    target.llyRandom = null;
    target.tvMinAmount = null;
    target.tvMaxAmount = null;
  }
}
