/*
 * Binds SetNewPasswordActivity's view fields to the views under a source view, and sends clicks on
 * the next-step and send-code views to its OnClick method. Those two views are found with
 * findRequiredView and then cast separately, because the same view object also receives a click
 * listener. Each is kept in a field of this binding so unbind can detach its listener after
 * clearing the activity's fields. Calling unbind a second time throws.
 */
package com.zj.mpocket.activity.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class SetNewPasswordActivity_ViewBinding implements Unbinder {
  private SetNewPasswordActivity target;

  private View tvNextStepView;

  private View sendMsgView;

  @UiThread
  public SetNewPasswordActivity_ViewBinding(final SetNewPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view produces an error
    // that mentions both places that depend on it.
    view = Utils.findRequiredView(source, R.id.tvNextStep, "field 'tvNextStep' and method 'OnClick'");
    target.tvNextStep = Utils.castView(view, R.id.tvNextStep, "field 'tvNextStep'", TextView.class);
    tvNextStepView = view;
    // DebouncingOnClickListener suppresses a click that arrives right after another, which keeps a
    // double tap from firing two network requests through OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The same OnClick handles both views; it tells them apart by view id.
        target.OnClick(clicked);
      }
    });
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.account_text, "field 'account'", TextView.class);
    // Cast to TextView because the field is declared as TextView, even though the activity only
    // reads and sets its text.
    target.etTellphone = Utils.findRequiredViewAsType(source, R.id.etTellphone, "field 'etTellphone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.loan_number_text, "field 'sendMsg' and method 'OnClick'");
    target.sendMsg = Utils.castView(view, R.id.loan_number_text, "field 'sendMsg'", TextView.class);
    sendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etNewPwd'", EditText.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_again_account, "field 'etConfirmPwd'", EditText.class);
    target.et_msg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'et_msg'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetNewPasswordActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNextStep = null;
    target.shopName = null;
    target.account = null;
    target.etTellphone = null;
    target.sendMsg = null;
    target.etNewPwd = null;
    target.etConfirmPwd = null;
    target.et_msg = null;

    // Removing the listeners drops their references to target, so the views no longer keep the
    // activity reachable after unbinding.
    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;
    sendMsgView.setOnClickListener(null);
    sendMsgView = null;
  }
}
