/*
 * Binds MerchantInfoEditActivity's nineteen view fields to its layout and routes clicks on six
 * views to the activity's onClick(View). The six are the five upload buttons and tvSubmit. Each
 * listener passes the clicked view along, so onClick can switch on its id. The constructor does
 * every lookup on source and keeps each clickable view privately. unbind later nulls the
 * activity's fields and detaches those six listeners, and it may run only once.
 */
package com.zj.mpocket.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class MerchantInfoEditActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null here means the bindings were already released.
   */
  private MerchantInfoEditActivity target;

  /**
   * Held only so unbind can detach this view's listener. The five View fields below serve the same
   * purpose.
   */
  private View btnIdcareNavView;

  private View btnIdcareOppView;

  private View btnBankCardView;

  private View btnBusinessLicenseView;

  private View btnCatereLicenseView;

  private View submitView;

  @UiThread
  public MerchantInfoEditActivity_ViewBinding(MerchantInfoEditActivity target, View source) {
    this.target = target;

    // A temporary for each clickable view; none of these six views is stored on the activity.
    View view;
    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // has another type. Lookups run in this order, so the first missing view stops binding and
    // later fields stay unset.
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
    target.tvLocationCity = Utils.findRequiredViewAsType(source, R.id.tvLocationCity, "field 'tvLocationCity'", TextView.class);
    target.tvLocationStreet = Utils.findRequiredViewAsType(source, R.id.tvLocationStreet, "field 'tvLocationStreet'", TextView.class);
    target.tvProClass = Utils.findRequiredViewAsType(source, R.id.tvProClass, "field 'tvProClass'", TextView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tvRealName, "field 'tvRealName'", TextView.class);
    target.tvTellphone = Utils.findRequiredViewAsType(source, R.id.tvTellphone, "field 'tvTellphone'", TextView.class);
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tvIdCard, "field 'tvIdCard'", TextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tvBankName, "field 'tvBankName'", TextView.class);
    target.tvAccountName = Utils.findRequiredViewAsType(source, R.id.tvAccountName, "field 'tvAccountName'", TextView.class);
    target.tvBankNum = Utils.findRequiredViewAsType(source, R.id.tvBankNum, "field 'tvBankNum'", TextView.class);
    target.etServerPhone = Utils.findRequiredViewAsType(source, R.id.etServerPhone, "field 'etServerPhone'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etSalemane = Utils.findRequiredViewAsType(source, R.id.etSalemane, "field 'etSalemane'", EditText.class);
    target.propertySpinner = Utils.findRequiredViewAsType(source, R.id.propertySpinner, "field 'propertySpinner'", Spinner.class);
    target.ivIdcareNav = Utils.findRequiredViewAsType(source, R.id.ivIdcareNav, "field 'ivIdcareNav'", ImageView.class);
    target.ivIDcardOpp = Utils.findRequiredViewAsType(source, R.id.ivIDcardOpp, "field 'ivIDcardOpp'", ImageView.class);
    target.ivBankCard = Utils.findRequiredViewAsType(source, R.id.ivBankCard, "field 'ivBankCard'", ImageView.class);
    target.ivBusinessLicense = Utils.findRequiredViewAsType(source, R.id.ivBusinessLicense, "field 'ivBusinessLicense'", ImageView.class);
    target.ivCatereLicense = Utils.findRequiredViewAsType(source, R.id.ivCatereLicense, "field 'ivCatereLicense'", ImageView.class);
    // Only a listener is attached here. The description names the method because there is no field
    // for this view.
    view = Utils.findRequiredView(source, R.id.btnIdcareNav, "method 'onClick'");
    btnIdcareNavView = view;
    // The debouncing listener drops rapid repeat taps. p0 is the tapped view, passed to onClick so
    // it can tell the five buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnIdcareOpp, "method 'onClick'");
    btnIdcareOppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBankCard, "method 'onClick'");
    btnBankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBusinessLicense, "method 'onClick'");
    btnBusinessLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCatereLicense, "method 'onClick'");
    btnCatereLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvSubmit shares the same handler, and its id selects the submit branch in onClick.
    view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'onClick'");
    submitView = view;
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
    MerchantInfoEditActivity target = this.target;
    // target is cleared first, so a second unbind fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStoreName = null;
    target.tvLocationCity = null;
    target.tvLocationStreet = null;
    target.tvProClass = null;
    target.tvRealName = null;
    target.tvTellphone = null;
    target.tvIdCard = null;
    target.tvBankName = null;
    target.tvAccountName = null;
    target.tvBankNum = null;
    target.etServerPhone = null;
    target.etEmail = null;
    target.etSalemane = null;
    target.propertySpinner = null;
    target.ivIdcareNav = null;
    target.ivIDcardOpp = null;
    target.ivBankCard = null;
    target.ivBusinessLicense = null;
    target.ivCatereLicense = null;

    // The six views are used without null checks, relying on the constructor having set each one.
    btnIdcareNavView.setOnClickListener(null);
    btnIdcareNavView = null;
    btnIdcareOppView.setOnClickListener(null);
    btnIdcareOppView = null;
    btnBankCardView.setOnClickListener(null);
    btnBankCardView = null;
    btnBusinessLicenseView.setOnClickListener(null);
    btnBusinessLicenseView = null;
    btnCatereLicenseView.setOnClickListener(null);
    btnCatereLicenseView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
