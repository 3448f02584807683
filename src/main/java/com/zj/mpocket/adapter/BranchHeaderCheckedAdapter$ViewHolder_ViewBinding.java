/*
 * Binds BranchHeaderCheckedAdapter.ViewHolder to its cell view. The image, name and income fields
 * are looked up by id, and the ivCancel and lly_root views get DebouncingOnClickListener wrappers
 * that both call the holder's onClick, which tells them apart by view id. unbind clears the fields
 * and removes both listeners.
 */
package com.zj.mpocket.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class BranchHeaderCheckedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BranchHeaderCheckedAdapter.ViewHolder target;

  /**
   * The clickable views are kept here only so unbind can detach their listeners, since the holder
   * has no fields for them.
   */
  private View cancelView;

  private View rootView;

  @UiThread
  public BranchHeaderCheckedAdapter$ViewHolder_ViewBinding(
      final BranchHeaderCheckedAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivCancel, "method 'onClick'");
    cancelView = view;
    // The debouncing wrapper drops rapid repeat clicks, so a quick double tap gives one callback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_root, "method 'onClick'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BranchHeaderCheckedAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws; cancelView and rootView are non-null only before the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvName = null;
    target.tvIncome = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
