/*
 * Connects a LoginActivity to its layout. The constructor looks up each view by id in the source
 * view, casts it into the activity's field and attaches debouncing click listeners that call the
 * activity's handlers. The views that received listeners are kept in fields so unbind can detach
 * them. unbind then clears every field the constructor set, and it may run only once.
 */
package com.zj.mpocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

/**
 * Binds the sign-in screen's fields and its three click handlers: doLogin, onBtnClick (forgotten
 * password, remembered accounts) and onClick (the three check boxes).
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  private LoginActivity target;

  /**
   * The six views that carry a listener, held only so unbind can remove those listeners.
   */
  private View loginView;
  private View accountView;
  private View passwordView;
  private View agreementView;
  private View accountListView;
  private View forgetPasswordView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etLoginAccount = Utils.findRequiredViewAsType(source, R.id.etLoginAccount, "field 'etLoginAccount'", EditText.class);
    target.etLoginPwd = Utils.findRequiredViewAsType(source, R.id.etLoginPwd, "field 'etLoginPwd'", EditText.class);
    // One lookup serves both the tvLogin field and its listener, so the same view object is cast
    // and wired.
    view = Utils.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'doLogin'");
    target.tvLogin = Utils.castView(view, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    loginView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has moved past the
    // current one, which keeps quick repeated taps from each reaching doLogin.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_account, "field 'cbAccount' and method 'onClick'");
    target.cbAccount = Utils.castView(view, R.id.cb_account, "field 'cbAccount'", CheckBox.class);
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three check boxes share onClick, which tells them apart by the clicked view p0.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_password, "field 'cbPassword' and method 'onClick'");
    target.cbPassword = Utils.castView(view, R.id.cb_password, "field 'cbPassword'", CheckBox.class);
    passwordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivPwdVisility gets a field but no listener here.
    target.ivPwdVisility = Utils.findRequiredViewAsType(source, R.id.iv_pwd_visibility, "field 'ivPwdVisility'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cb_agreement, "field 'cbAgreement' and method 'onClick'");
    target.cbAgreement = Utils.castView(view, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loginSer = Utils.findRequiredViewAsType(source, R.id.text_login_ser, "field 'loginSer'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.account_list_img, "field 'accountlistImg' and method 'onBtnClick'");
    target.accountlistImg = Utils.castView(view, R.id.account_list_img, "field 'accountlistImg'", ImageView.class);
    accountListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.lin_account = Utils.findRequiredViewAsType(source, R.id.lin_account, "field 'lin_account'", LinearLayout.class);
    // forget_password gets no field, only a listener. onBtnClick also serves account_list_img, so
    // it must tell the two apart by view.
    view = Utils.findRequiredView(source, R.id.forget_password, "method 'onBtnClick'");
    forgetPasswordView = view;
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
    LoginActivity target = this.target;
    // A second unbind throws IllegalStateException, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLoginAccount = null;
    target.etLoginPwd = null;
    target.tvLogin = null;
    target.cbAccount = null;
    target.cbPassword = null;
    target.ivPwdVisility = null;
    target.cbAgreement = null;
    target.loginSer = null;
    target.scrollView = null;
    target.bottomLayout = null;
    target.accountlistImg = null;
    target.lin_account = null;

    // Removing the listeners drops the references the views hold to target through the anonymous
    // listeners.
    loginView.setOnClickListener(null);
    loginView = null;
    accountView.setOnClickListener(null);
    accountView = null;
    passwordView.setOnClickListener(null);
    passwordView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    accountListView.setOnClickListener(null);
    accountListView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
  }
}
