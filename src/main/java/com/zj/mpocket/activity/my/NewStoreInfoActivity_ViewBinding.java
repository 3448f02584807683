/*
 * Wires NewStoreInfoActivity's view fields to the views in its layout, hooks one click handler,
 * and undoes both on unbind. The constructor looks up each view by resource id under the source
 * view and assigns it straight into the activity's fields. A missing id or a view of the wrong
 * class makes the lookup throw, and the quoted field description goes into the error message. Only
 * the store short-name view gets a click listener, which forwards to the activity's onClick.
 * unbind may run once after construction: it clears every assigned field and detaches the
 * listener.
 */
package com.zj.mpocket.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class NewStoreInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private NewStoreInfoActivity target;

  /**
   * Kept only so unbind can remove the click listener from the short-name view after the target's
   * own field has been nulled.
   */
  private View storeSimpleNameView;

  @UiThread
  public NewStoreInfoActivity_ViewBinding(NewStoreInfoActivity target, View source) {
    this.target = target;

    View view;
    target.storeName = Utils.findRequiredViewAsType(source, R.id.storeName, "field 'storeName'", TextView.class);
    // The short-name view is both a field and a click source. It is found once as a plain View,
    // then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.storeSimpleName, "field 'storeSimpleName' and method 'onClick'");
    target.storeSimpleName = Utils.castView(view, R.id.storeSimpleName, "field 'storeSimpleName'", EditText.class);
    storeSimpleNameView = view;
    // The debounced listener lets one tap through and ignores further taps on debounced views
    // until their shared enable flag is reset on the next main-thread pass. Each accepted tap
    // calls target.onClick with this view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining lookups only assign fields. Each one throws if its id is absent under source
    // or the view found is not the requested class.
    target.provinceCity = Utils.findRequiredViewAsType(source, R.id.province_city, "field 'provinceCity'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'address'", TextView.class);
    target.storeClassification = Utils.findRequiredViewAsType(source, R.id.store_classification, "field 'storeClassification'", TextView.class);
    target.storeAttr = Utils.findRequiredViewAsType(source, R.id.store_attribute, "field 'storeAttr'", TextView.class);
    target.paint = Utils.findRequiredViewAsType(source, R.id.i1, "field 'paint'", ImageView.class);
    target.realName = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'realName'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, com.zj.gdpu.mpocket.R.id.phone_number, "field 'phone'", TextView.class);
    target.idCard = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'idCard'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'contactName'", TextView.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", TextView.class);
    target.bankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bankName'", TextView.class);
    target.emailOrWeixin = Utils.findRequiredViewAsType(source, R.id.t10, "field 'emailOrWeixin'", TextView.class);
    target.rlBankBranch = Utils.findRequiredViewAsType(source, R.id.rl_bank_branch, "field 'rlBankBranch'", RelativeLayout.class);
    target.bankBranch = Utils.findRequiredViewAsType(source, R.id.bank_branch, "field 'bankBranch'", TextView.class);
    target.t13 = Utils.findRequiredViewAsType(source, R.id.t13, "field 't13'", TextView.class);
    target.wx_sub_mchid = Utils.findRequiredViewAsType(source, R.id.wx_sub_mchid, "field 'wx_sub_mchid'", TextView.class);
    target.wx_rel = Utils.findRequiredViewAsType(source, R.id.wx_rel, "field 'wx_rel'", RelativeLayout.class);
    
      // These lookups are required as well, so the layout must contain every one of these rows and
      // content text views or construction fails.
      target.yore_alipay_merchant_number_layout = Utils.findRequiredViewAsType(source, R.id.yore_alipay_merchant_number_layout, "field 'yore_alipay_merchant_number_layout'", RelativeLayout.class);
      target.yore_alipay_merchant_number_content = Utils.findRequiredViewAsType(source, R.id.yore_alipay_merchant_number_content, "field 'yore_alipay_merchant_number_content'", TextView.class);
      target.yore_certificate_type = Utils.findRequiredViewAsType(source, R.id.yore_certificate_type, "field 'yore_certificate_type'", RelativeLayout.class);
      target.yore_certificate_type_content = Utils.findRequiredViewAsType(source, R.id.yore_certificate_type_content, "field 'yore_certificate_type_content'", TextView.class);
      target.yore_certificate_number = Utils.findRequiredViewAsType(source, R.id.yore_certificate_number, "field 'yore_certificate_number'", RelativeLayout.class);
      target.yore_certificate_number_content = Utils.findRequiredViewAsType(source, R.id.yore_certificate_number_content, "field 'yore_certificate_number_content'", TextView.class);
      target.yore_certificate_validity = Utils.findRequiredViewAsType(source, R.id.yore_certificate_validity, "field 'yore_certificate_validity'", RelativeLayout.class);
      target.yore_certificate_validity_content = Utils.findRequiredViewAsType(source, R.id.yore_certificate_validity_content, "field 'yore_certificate_validity_content'", TextView.class);
      target.yore_identity_card_validity = Utils.findRequiredViewAsType(source, R.id.yore_identity_card_validity, "field 'yore_identity_card_validity'", RelativeLayout.class);
      target.yore_identity_card_validity_content = Utils.findRequiredViewAsType(source, R.id.yore_identity_card_validity_content, "field 'yore_identity_card_validity_content'", TextView.class);
      target.yore_certificate_notice_whole_relativelayout = Utils.findRequiredViewAsType(source, R.id.yore_certificate_notice_whole_relativelayout, "field 'yore_certificate_notice_whole_relativelayout'", RelativeLayout.class);
      target.yore_certificate_notice_ok_textview = Utils.findRequiredViewAsType(source, R.id.yore_certificate_notice_ok_textview, "field 'yore_certificate_notice_ok_textview'", TextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before nulling the field, so a second call sees null and
    // throws instead of clearing twice.
    NewStoreInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the view tree; any activity code that
    // touches these fields afterwards gets null.
    target.storeName = null;
    target.storeSimpleName = null;
    target.provinceCity = null;
    target.address = null;
    target.storeClassification = null;
    target.storeAttr = null;
    target.paint = null;
    target.realName = null;
    target.phone = null;
    target.idCard = null;
    target.email = null;
    target.contactName = null;
    target.account = null;
    target.bankName = null;
    target.emailOrWeixin = null;
    target.rlBankBranch = null;
    target.bankBranch = null;
    target.t13 = null;
    target.wx_sub_mchid = null;
    target.wx_rel = null;
      
      target.yore_alipay_merchant_number_layout = null;
      target.yore_alipay_merchant_number_content = null;
      target.yore_certificate_type = null;
      target.yore_certificate_type_content = null;
      target.yore_certificate_number = null;
      target.yore_certificate_number_content = null;
      target.yore_certificate_validity = null;
      target.yore_certificate_validity_content = null;
      target.yore_identity_card_validity = null;
      target.yore_identity_card_validity_content = null;
      target.yore_certificate_notice_whole_relativelayout = null;
      target.yore_certificate_notice_ok_textview = null;
    
    // The listener is removed through the saved view rather than target.storeSimpleName, because
    // that field was already cleared above.
    storeSimpleNameView.setOnClickListener(null);
    storeSimpleNameView = null;

    
  }
}
