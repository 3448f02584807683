/*
 * Links NewMerchantInfoActivity's view fields to views found by id inside a source view, and sends
 * clicks on tv_change_phone to toChangePhoneActivity. The constructor does every lookup at once.
 * unbind undoes them by clearing each field and the click listener. The stored activity reference
 * shows whether the binding is still live, so unbind can succeed only once.
 */
package com.zj.mpocket.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class NewMerchantInfoActivity_ViewBinding implements Unbinder {
  private NewMerchantInfoActivity activity;

  private View changePhoneView;

  @UiThread
  public NewMerchantInfoActivity_ViewBinding(final NewMerchantInfoActivity activity, View source) {
    this.activity = activity;

    View view;
    // findRequiredViewAsType fails if an id is missing or its view has the wrong type. The quoted
    // text names the field in that error.
    activity.realName = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'realName'", TextView.class);
    activity.phone = Utils.findRequiredViewAsType(source, com.zj.gdpu.mpocket.R.id.phone_number, "field 'phone'", TextView.class);
    activity.idCard = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'idCard'", TextView.class);
    activity.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    activity.contactName = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'contactName'", TextView.class);
    activity.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", TextView.class);
    activity.bankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bankName'", TextView.class);
    activity.emailOrWeixin = Utils.findRequiredViewAsType(source, R.id.t4, "field 'emailOrWeixin'", TextView.class);
    activity.rlBankBranch = Utils.findRequiredViewAsType(source, R.id.rl_bank_branch, "field 'rlBankBranch'", RelativeLayout.class);
    activity.bankBranch = Utils.findRequiredViewAsType(source, R.id.bank_branch, "field 'bankBranch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_change_phone, "method 'toChangePhoneActivity'");
    // Kept so that unbind can detach the listener later.
    changePhoneView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap opens
    // ChangePhoneActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.toChangePhoneActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMerchantInfoActivity activity = this.activity;
    // A second unbind fails here because the first one set activity to null.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer holds the activity.
    this.activity = null;

    activity.realName = null;
    activity.phone = null;
    activity.idCard = null;
    activity.email = null;
    activity.contactName = null;
    activity.account = null;
    activity.bankName = null;
    activity.emailOrWeixin = null;
    activity.rlBankBranch = null;
    activity.bankBranch = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    changePhoneView.setOnClickListener(null);
    changePhoneView = null;
  }
}
