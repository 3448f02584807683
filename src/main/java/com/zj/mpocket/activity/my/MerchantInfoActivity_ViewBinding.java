/*
 * Binds MerchantInfoActivity's view fields to its inflated layout and wires four click handlers,
 * using Butter Knife's helpers. The constructor looks up every view by id under source and stores
 * the text, image, layout and grid views in the activity's fields. For each clickable view it also
 * keeps a private reference, so unbind can later detach that view's listener. unbind undoes all of
 * this once: it nulls the activity's view fields, clears the four listeners and drops its own
 * references, so the activity must not use those fields afterwards.
 */
package com.zj.mpocket.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.CustomGridView;

public class MerchantInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private MerchantInfoActivity target;

  /**
   * Kept only so unbind can remove this view's listener. The three View fields below serve the
   * same purpose.
   */
  private View uploadStorePicView;

  private View storePic1View;

  private View storePic2View;

  private View changeView;

  @UiThread
  public MerchantInfoActivity_ViewBinding(MerchantInfoActivity target, View source) {
    this.target = target;

    // Reused as a temporary for each clickable view, which may be cast into a field and is always
    // given a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing under source or the
    // view is not of the given class. The quoted description appears in that exception's message.
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.tvLocationAddr = Utils.findRequiredViewAsType(source, R.id.tvLocationAddr, "field 'tvLocationAddr'", TextView.class);
    target.tvMerchantIndustry = Utils.findRequiredViewAsType(source, R.id.tvMerchantIndustry, "field 'tvMerchantIndustry'", TextView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tvRealName, "field 'tvRealName'", TextView.class);
    target.tvTellphone = Utils.findRequiredViewAsType(source, R.id.tvTellphone, "field 'tvTellphone'", TextView.class);
    target.tvIdentityCard = Utils.findRequiredViewAsType(source, R.id.tvIdentityCard, "field 'tvIdentityCard'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.tvBankAccountName = Utils.findRequiredViewAsType(source, R.id.tvBankAccountName, "field 'tvBankAccountName'", TextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tvBankName, "field 'tvBankName'", TextView.class);
    target.tvBankNum = Utils.findRequiredViewAsType(source, R.id.tvBankNum, "field 'tvBankNum'", TextView.class);
    target.ivIDcard = Utils.findRequiredViewAsType(source, R.id.ivIDcard, "field 'ivIDcard'", ImageView.class);
    target.ivLicense = Utils.findRequiredViewAsType(source, R.id.ivLicense, "field 'ivLicense'", ImageView.class);
    // The description names both a field and a method because this one view serves both.
    // findRequiredView only checks that the view exists, and castView then checks its type.
    view = Utils.findRequiredView(source, R.id.btnUploadStorePic, "field 'btnUploadStorePic' and method 'showSelectDialog'");
    target.btnUploadStorePic = Utils.castView(view, R.id.btnUploadStorePic, "field 'btnUploadStorePic'", ImageView.class);
    uploadStorePicView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks, so a quick double tap does not
    // call showSelectDialog twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSelectDialog();
      }
    });
    target.llContainOne = Utils.findRequiredViewAsType(source, R.id.llContainOne, "field 'llContainOne'", LinearLayout.class);
    // ivStorePic1 is both a field and the name of the handler called on click. ivStorePic2 below
    // works the same way.
    view = Utils.findRequiredView(source, R.id.ivStorePic1, "field 'ivStorePic1' and method 'ivStorePic1'");
    target.ivStorePic1 = Utils.castView(view, R.id.ivStorePic1, "field 'ivStorePic1'", ImageView.class);
    storePic1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivStorePic1();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivStorePic2, "field 'ivStorePic2' and method 'ivStorePic2'");
    target.ivStorePic2 = Utils.castView(view, R.id.ivStorePic2, "field 'ivStorePic2'", ImageView.class);
    storePic2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivStorePic2();
      }
    });
    target.tvMerchantProperty = Utils.findRequiredViewAsType(source, R.id.tvMerchantProperty, "field 'tvMerchantProperty'", TextView.class);
    target.tvServerPhone = Utils.findRequiredViewAsType(source, R.id.tvServerPhone, "field 'tvServerPhone'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", CustomGridView.class);
    target.tvSaleman = Utils.findRequiredViewAsType(source, R.id.tvSaleman, "field 'tvSaleman'", TextView.class);
    // tvChange gets only a listener, not a field on the activity, and its click calls the
    // no-argument onClick.
    view = Utils.findRequiredView(source, R.id.tvChange, "method 'onClick'");
    changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantInfoActivity target = this.target;
    // target is cleared before the fields are nulled, so a repeated unbind fails here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStoreName = null;
    target.tvLocation = null;
    target.tvLocationAddr = null;
    target.tvMerchantIndustry = null;
    target.tvRealName = null;
    target.tvTellphone = null;
    target.tvIdentityCard = null;
    target.tvEmail = null;
    target.tvBankAccountName = null;
    target.tvBankName = null;
    target.tvBankNum = null;
    target.ivIDcard = null;
    target.ivLicense = null;
    target.btnUploadStorePic = null;
    target.llContainOne = null;
    target.ivStorePic1 = null;
    target.ivStorePic2 = null;
    target.tvMerchantProperty = null;
    target.tvServerPhone = null;
    target.gridView = null;
    target.tvSaleman = null;

    // These views are used without null checks; they are set by the constructor, so unbind relies
    // on construction having completed.
    uploadStorePicView.setOnClickListener(null);
    uploadStorePicView = null;
    storePic1View.setOnClickListener(null);
    storePic1View = null;
    storePic2View.setOnClickListener(null);
    storePic2View = null;
    changeView.setOnClickListener(null);
    changeView = null;
  }
}
