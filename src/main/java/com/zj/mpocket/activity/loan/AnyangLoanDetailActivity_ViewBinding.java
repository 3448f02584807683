/*
 * Binds the loan application form's fifteen fields on AnyangLoanDetailActivity and sends clicks
 * from nine views to its single OnClick. Eight of the clickable views are also fields, and next is
 * click-only. The EditTexts and the plain text and container fields get no listener. Because all
 * nine clicks share one handler, OnClick has to tell them apart by view id. unbind nulls the
 * fifteen fields, then detaches all nine listeners through the views kept in this class, and a
 * second call throws.
 */
package com.zj.mpocket.activity.loan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class AnyangLoanDetailActivity_ViewBinding implements Unbinder {
  private AnyangLoanDetailActivity target;

  /**
   * Each of these view fields keeps one clickable view for unbind, separate from the target field
   * that unbind nulls first.
   */
  private View loanNumberView;

  private View addressView;

  private View loanFrontView;

  private View loanBackView;

  private View loanLicenseView;

  private View loanMoneyView;

  private View loanTimeView;

  private View loanDoView;

  private View nextView;

  @UiThread
  public AnyangLoanDetailActivity_ViewBinding(final AnyangLoanDetailActivity target, View source) {
    this.target = target;

    View view;
    // The clickable TextView loanNumber has id loan_number_text, while the EditText loanCode has
    // id loan_number. Keep these two ids apart when editing the layout.
    view = Utils.findRequiredView(source, R.id.loan_number_text, "field 'loanNumber' and method 'OnClick'");
    target.loanNumber = Utils.castView(view, R.id.loan_number_text, "field 'loanNumber'", TextView.class);
    loanNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Phone and code inputs are looked up by type only. findRequiredViewAsType throws if either id
    // is missing or is not an EditText.
    target.loanCode = Utils.findRequiredViewAsType(source, R.id.loan_number, "field 'loanCode'", EditText.class);
    target.loanPhone = Utils.findRequiredViewAsType(source, R.id.loan_phone, "field 'loanPhone'", EditText.class);
    // The store address text is clickable, while the street detail below it is a plain EditText.
    view = Utils.findRequiredView(source, R.id.loan_store_address, "field 'address' and method 'OnClick'");
    target.address = Utils.castView(view, R.id.loan_store_address, "field 'address'", TextView.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.addressStreet = Utils.findRequiredViewAsType(source, R.id.loan_store_address_street, "field 'addressStreet'", EditText.class);
    // The front, back and license images each get their own debounced listener, but all three
    // reach the same OnClick.
    view = Utils.findRequiredView(source, R.id.loan_img_front, "field 'loanFront' and method 'OnClick'");
    target.loanFront = Utils.castView(view, R.id.loan_img_front, "field 'loanFront'", ImageView.class);
    loanFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loan_img_back, "field 'loanBack' and method 'OnClick'");
    target.loanBack = Utils.castView(view, R.id.loan_img_back, "field 'loanBack'", ImageView.class);
    loanBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loan_img_license, "field 'loanLicense' and method 'OnClick'");
    target.loanLicense = Utils.castView(view, R.id.loan_img_license, "field 'loanLicense'", ImageView.class);
    loanLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // linAll is bound as a container field only and gets no click handling.
    target.linAll = Utils.findRequiredViewAsType(source, R.id.lin_all, "field 'linAll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.loan_money, "field 'loanMoney' and method 'OnClick'");
    target.loanMoney = Utils.castView(view, R.id.loan_money, "field 'loanMoney'", TextView.class);
    loanMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loan_time, "field 'loanTime' and method 'OnClick'");
    target.loanTime = Utils.castView(view, R.id.loan_time, "field 'loanTime'", TextView.class);
    loanTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loan_do, "field 'loanDo' and method 'OnClick'");
    target.loanDo = Utils.castView(view, R.id.loan_do, "field 'loanDo'", TextView.class);
    loanDoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.loanName = Utils.findRequiredViewAsType(source, R.id.loan_name, "field 'loanName'", TextView.class);
    // loanCrad is bound to id loan_cd. The field name is used exactly as the activity declares it.
    target.loanCrad = Utils.findRequiredViewAsType(source, R.id.loan_cd, "field 'loanCrad'", TextView.class);
    target.loanStoreName = Utils.findRequiredViewAsType(source, R.id.loan_store_name, "field 'loanStoreName'", TextView.class);
    // The next button has a listener but no field on the target, so nextView is its only
    // reference.
    view = Utils.findRequiredView(source, R.id.next, "method 'OnClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnyangLoanDetailActivity target = this.target;
    // The guard runs before anything is cleared, so a second call throws and leaves the state as
    // it is.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loanNumber = null;
    target.loanCode = null;
    target.loanPhone = null;
    target.address = null;
    target.addressStreet = null;
    target.loanFront = null;
    target.loanBack = null;
    target.loanLicense = null;
    target.linAll = null;
    target.loanMoney = null;
    target.loanTime = null;
    target.loanDo = null;
    target.loanName = null;
    target.loanCrad = null;
    target.loanStoreName = null;

    // These are this class's own references, so nulling the target's fields above does not stop
    // them from being detached.
    loanNumberView.setOnClickListener(null);
    loanNumberView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    loanFrontView.setOnClickListener(null);
    loanFrontView = null;
    loanBackView.setOnClickListener(null);
    loanBackView = null;
    loanLicenseView.setOnClickListener(null);
    loanLicenseView = null;
    loanMoneyView.setOnClickListener(null);
    loanMoneyView = null;
    loanTimeView.setOnClickListener(null);
    loanTimeView = null;
    loanDoView.setOnClickListener(null);
    loanDoView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
