/*
 * Binds BranchHeaderUnCheckedAdapter.ViewHolder to its cell view. The image and name fields are
 * looked up by id, and the ivAgree and ivRefuse views get DebouncingOnClickListener wrappers that
 * both forward to the holder's onClick, which picks the action by view id. unbind nulls the
 * fields, removes both listeners and throws if it was already called.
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

public class BranchHeaderUnCheckedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BranchHeaderUnCheckedAdapter.ViewHolder target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View agreeView;

  private View refuseView;

  @UiThread
  public BranchHeaderUnCheckedAdapter$ViewHolder_ViewBinding(
      final BranchHeaderUnCheckedAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivAgree, "method 'onClick'");
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRefuse, "method 'onClick'");
    refuseView = view;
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
    BranchHeaderUnCheckedAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvName = null;

    // Removing the listeners before nulling the references stops a later tap on the cell from
    // reaching the unbound holder.
    agreeView.setOnClickListener(null);
    agreeView = null;
    refuseView.setOnClickListener(null);
    refuseView = null;
  }
}
