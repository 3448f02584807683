/*
 * Connects a NewRegisterActivity to its inflated layout. The constructor looks up every form view
 * by id under the given root, casts it, and stores it in the activity's fields. It also attaches a
 * debounced click listener to the eight picker rows and the next button. Every listener forwards
 * the clicked view to the single target.onBtnClick, so that method must tell the views apart by
 * id. The constructor must run before the activity reads its fields. unbind clears the fields and
 * listeners once; after that the binding cannot be used again.
 */
package com.zj.mpocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class NewRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private NewRegisterActivity target;

  /**
   * Each of these views is kept only so that unbind can remove its listener. nextButtonView is the
   * one whose view has no matching field on the activity.
   */
  private View tvProvinceCityView;
  private View ivLocView;
  private View tvStoreClassificationView;
  private View tvStoreAttrView;
  private View tvAccountTypeView;
  private View tvBankNameView;
  private View tvCalWayView;
  private View tvLicenseTypeView;
  private View nextButtonView;

  /**
   * Must run on the UI thread. Each required lookup throws IllegalStateException naming the quoted
   * field or method when the id is missing from source. castView does the same when the view is
   * not of the given class. So a layout change that drops or retypes a view fails here at bind
   * time, not later as a null field.
   */
  @UiThread
  public NewRegisterActivity_ViewBinding(NewRegisterActivity target, View source) {
    this.target = target;

    View view;
    target.storeName = Utils.findRequiredViewAsType(source, R.id.etStoreName, "field 'storeName'", EditText.class);
    target.simpleName = Utils.findRequiredViewAsType(source, R.id.etSimpleName, "field 'simpleName'", EditText.class);
    // A view that is both a field and a click target takes two steps: find it as a plain View,
    // then cast it for the field. The uncast view is kept for listener removal.
    view = Utils.findRequiredView(source, R.id.tvProvinceCity, "field 'provinceCity' and method 'onBtnClick'");
    target.provinceCity = Utils.castView(view, R.id.tvProvinceCity, "field 'provinceCity'", TextView.class);
    tvProvinceCityView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one. A fast double tap on a picker row therefore reaches
    // onBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_loc, "field 'loc' and method 'onBtnClick'");
    target.loc = Utils.castView(view, R.id.iv_loc, "field 'loc'", ImageView.class);
    ivLocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.address = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'address'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvStoreClassification, "field 'storeClassification' and method 'onBtnClick'");
    target.storeClassification = Utils.castView(view, R.id.tvStoreClassification, "field 'storeClassification'", TextView.class);
    tvStoreClassificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvStoreAttr, "field 'storeAttr' and method 'onBtnClick'");
    target.storeAttr = Utils.castView(view, R.id.tvStoreAttr, "field 'storeAttr'", TextView.class);
    tvStoreAttrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // The layout id is tvAccountType but the activity field is tvAccoutType. Both spellings must
    // stay in step with the layout and the activity.
    view = Utils.findRequiredView(source, R.id.tvAccountType, "field 'tvAccoutType' and method 'onBtnClick'");
    target.tvAccoutType = Utils.castView(view, R.id.tvAccountType, "field 'tvAccoutType'", TextView.class);
    tvAccountTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.realName = Utils.findRequiredViewAsType(source, R.id.etRealName, "field 'realName'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'phone'", EditText.class);
    target.idCard = Utils.findRequiredViewAsType(source, R.id.etIdCard, "field 'idCard'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'email'", EditText.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.etContactName, "field 'contactName'", EditText.class);
    target.bankNum = Utils.findRequiredViewAsType(source, R.id.etBankNum, "field 'bankNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvBankName, "field 'bankName' and method 'onBtnClick'");
    target.bankName = Utils.castView(view, R.id.tvBankName, "field 'bankName'", TextView.class);
    tvBankNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCalWay, "field 'calWay' and method 'onBtnClick'");
    target.calWay = Utils.castView(view, R.id.tvCalWay, "field 'calWay'", TextView.class);
    tvCalWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.saleMan = Utils.findRequiredViewAsType(source, R.id.etSaleMan, "field 'saleMan'", EditText.class);
    target.wholeView = Utils.findRequiredViewAsType(source, R.id.ll_whole, "field 'wholeView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvLicenseType, "field 'licenseType' and method 'onBtnClick'");
    target.licenseType = Utils.castView(view, R.id.tvLicenseType, "field 'licenseType'", TextView.class);
    tvLicenseTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.etBusinessLicense = Utils.findRequiredViewAsType(source, R.id.etBusinessLicense, "field 'etBusinessLicense'", EditText.class);
    target.rlEmail = Utils.findRequiredViewAsType(source, R.id.rl_email, "field 'rlEmail'", RelativeLayout.class);
    target.emailOrWeixin = Utils.findRequiredViewAsType(source, R.id.t10, "field 'emailOrWeixin'", TextView.class);
    // lineBankBranch is taken as a plain View with no cast, so any view type at that id is
    // accepted.
    target.lineBankBranch = Utils.findRequiredView(source, R.id.line_bank_branch, "field 'lineBankBranch'");
    target.rlBankBranch = Utils.findRequiredViewAsType(source, R.id.rl_bank_branch, "field 'rlBankBranch'", RelativeLayout.class);
    target.etBankBranch = Utils.findRequiredViewAsType(source, R.id.etBankBranch, "field 'etBankBranch'", EditText.class);
    target.etSalePhone = Utils.findRequiredViewAsType(source, R.id.etSalePhone, "field 'etSalePhone'", EditText.class);
    // The next button is looked up only to attach its click handler; the activity keeps no field
    // for it.
    view = Utils.findRequiredView(source, R.id.next, "method 'onBtnClick'");
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every activity field set in the constructor, so the activity no longer refers to
    // these views.
    target.storeName = null;
    target.simpleName = null;
    target.provinceCity = null;
    target.loc = null;
    target.address = null;
    target.storeClassification = null;
    target.storeAttr = null;
    target.tvAccoutType = null;
    target.realName = null;
    target.phone = null;
    target.idCard = null;
    target.email = null;
    target.contactName = null;
    target.bankNum = null;
    target.bankName = null;
    target.calWay = null;
    target.saleMan = null;
    target.wholeView = null;
    target.licenseType = null;
    target.etBusinessLicense = null;
    target.rlEmail = null;
    target.emailOrWeixin = null;
    target.lineBankBranch = null;
    target.rlBankBranch = null;
    target.etBankBranch = null;
    target.etSalePhone = null;

    // Each anonymous listener captured the constructor's target parameter, not the field. Removing
    // the listeners is therefore what stops clicks reaching onBtnClick after unbind.
    tvProvinceCityView.setOnClickListener(null);
    tvProvinceCityView = null;
    ivLocView.setOnClickListener(null);
    ivLocView = null;
    tvStoreClassificationView.setOnClickListener(null);
    tvStoreClassificationView = null;
    tvStoreAttrView.setOnClickListener(null);
    tvStoreAttrView = null;
    tvAccountTypeView.setOnClickListener(null);
    tvAccountTypeView = null;
    tvBankNameView.setOnClickListener(null);
    tvBankNameView = null;
    tvCalWayView.setOnClickListener(null);
    tvCalWayView = null;
    tvLicenseTypeView.setOnClickListener(null);
    tvLicenseTypeView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
