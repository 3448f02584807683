/*
 * Assigns the nine views of a MemberHBedListAdapter.ViewHolder from a row layout by id, and clears
 * them again on unbind. Row clicks are not wired here; the holder registers itself as the click
 * listener of the row root in its own constructor.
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

public class MemberHBedListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MemberHBedListAdapter.ViewHolder target;

  @UiThread
  public MemberHBedListAdapter$ViewHolder_ViewBinding(MemberHBedListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required. A missing id or a view of the wrong type throws, quoting the field
    // name, so the layout must define all nine views.
    target.ivFlagSmall = Utils.findRequiredViewAsType(source, R.id.iv_flag_small, "field 'ivFlagSmall'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvUseCount = Utils.findRequiredViewAsType(source, R.id.tv_use_count, "field 'tvUseCount'", TextView.class);
    target.tvGetCount = Utils.findRequiredViewAsType(source, R.id.tv_get_count, "field 'tvGetCount'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // Both the fixed-amount view and the random-range container with its min and max texts are
    // bound. The adapter decides for each row which of the two is visible.
    target.tvRegularAmount = Utils.findRequiredViewAsType(source, R.id.tv_regular_amount, "field 'tvRegularAmount'", TextView.class);
    target.tvMinAmount = Utils.findRequiredViewAsType(source, R.id.tv_min_amt, "field 'tvMinAmount'", TextView.class);
    target.tvMaxAmount = Utils.findRequiredViewAsType(source, R.id.tv_max_amt, "field 'tvMaxAmount'", TextView.class);
    target.llyRandom = Utils.findRequiredViewAsType(source, R.id.lly_random, "field 'llyRandom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberHBedListAdapter.ViewHolder target = this.target;
    // A cleared target means unbind has already run, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFlagSmall = null;
    target.tvName = null;
    target.tvUseCount = null;
    target.tvGetCount = null;
    target.tvTime = null;
    target.tvRegularAmount = null;
    target.tvMinAmount = null;
    target.tvMaxAmount = null;
    target.llyRandom = null;
  }
}
