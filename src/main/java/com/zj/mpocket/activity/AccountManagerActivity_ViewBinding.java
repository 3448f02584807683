/*
 * Binds the four view fields of AccountManagerActivity from a root view and routes clicks on the
 * phone icon to its OnClick method; unbind reverses all of this. The constructor fails through
 * findRequiredView if an id is missing from the layout. unbind may run only once, since it clears
 * the target reference.
 */
package com.zj.mpocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class AccountManagerActivity_ViewBinding implements Unbinder {
  private AccountManagerActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View imgPhoneView;

  @UiThread
  public AccountManagerActivity_ViewBinding(final AccountManagerActivity target, View source) {
    this.target = target;

    View view;
    target.salePhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'salePhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgPhone, "field 'imgPhone' and method 'OnClick'");
    target.imgPhone = Utils.castView(view, R.id.imgPhone, "field 'imgPhone'", ImageView.class);
    imgPhoneView = view;
    // DebouncingOnClickListener suppresses a second click delivered in quick succession before
    // calling OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.saleRec = Utils.findRequiredViewAsType(source, R.id.saleRec, "field 'saleRec'", RecyclerView.class);
    target.sale_info = Utils.findRequiredViewAsType(source, R.id.sale_info, "field 'sale_info'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountManagerActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.salePhone = null;
    target.imgPhone = null;
    target.saleRec = null;
    target.sale_info = null;

    // Removing the listener drops its reference to the activity held through the anonymous class.
    imgPhoneView.setOnClickListener(null);
    imgPhoneView = null;
  }
}
