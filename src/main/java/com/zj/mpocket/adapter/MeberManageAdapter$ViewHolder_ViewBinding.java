/*
 * Fills the five view fields of a MeberManageAdapter.ViewHolder from a row view by id, and clears
 * them again on unbind; no click listeners are attached.
 */
package com.zj.mpocket.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.CircleImageView;

public class MeberManageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MeberManageAdapter.ViewHolder target;

  @UiThread
  public MeberManageAdapter$ViewHolder_ViewBinding(MeberManageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws, quoting the field description, if the id is missing from the
    // row layout or the view found is not of the given type, so the layout must define all five
    // ids.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", CircleImageView.class);
    target.tvMeberStore = Utils.findRequiredViewAsType(source, R.id.tv_meber_store, "field 'tvMeberStore'", TextView.class);
    target.tvMeberConsume = Utils.findRequiredViewAsType(source, R.id.tv_meber_consume, "field 'tvMeberConsume'", TextView.class);
    target.tvMeberCount = Utils.findRequiredViewAsType(source, R.id.tv_meber_count, "field 'tvMeberCount'", TextView.class);
    target.tvMeberTime = Utils.findRequiredViewAsType(source, R.id.tv_meber_time, "field 'tvMeberTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeberManageAdapter.ViewHolder target = this.target;
    // A null target means unbind has already run, so a repeated call throws rather than nulling
    // the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.tvMeberStore = null;
    target.tvMeberConsume = null;
    target.tvMeberCount = null;
    target.tvMeberTime = null;
  }
}
