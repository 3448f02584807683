/*
 * Binds the five views of a ResellerLayoutAdapter row holder. The constructor looks up each one by
 * id in the source view and assigns it, typed, to the holder's field, and unbind clears those
 * fields again. Utils.findRequiredViewAsType throws when an id is missing or the view is of
 * another type.
 */
package com.zj.mpocket.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class ResellerLayoutAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ResellerLayoutAdapter.ViewHolder target;

  @UiThread
  public ResellerLayoutAdapter$ViewHolder_ViewBinding(ResellerLayoutAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResellerLayoutAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.tvTitle = null;
    target.tvInfo = null;
    target.tvStatus = null;
    target.tvPrice = null;
  }
}
