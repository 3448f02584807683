/*
 * Wires a HotSaleAdapter.ViewHolder to its row views. The constructor looks up the photo and
 * delete image views by id and stores them in the holder's fields. It routes clicks on the delete
 * icon and on the row container to the holder's onClick, and unbind undoes all of this.
 */
package com.zj.mpocket.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class HotSaleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HotSaleAdapter.ViewHolder target;

  /**
   * Kept only so unbind can detach the click listeners that the constructor attached.
   */
  private View deleteView;
  private View allView;

  @UiThread
  public HotSaleAdapter$ViewHolder_ViewBinding(HotSaleAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.imPhoto = Utils.findRequiredViewAsType(source, R.id.im_photo, "field 'imPhoto'", ImageView.class);
    // One lookup serves both the ivDelete field and its click handler; if the id is missing, the
    // required lookup throws with this description.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    deleteView = view;
    // The debouncing listener drops a repeat click that arrives in quick succession, so a double
    // tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rll_all, "method 'onClick'");
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HotSaleAdapter.ViewHolder target = this.target;
    // Because target is cleared before anything else, a second unbind throws instead of repeating
    // the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imPhoto = null;
    target.ivDelete = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
    allView.setOnClickListener(null);
    allView = null;
  }
}
