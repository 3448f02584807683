/*
 * Binds RateDetailActivity's views from a source view and wires three of them to its OnClick
 * handler. The constructor looks up each required view by id, casts it to the expected widget type
 * and stores it in the target's field. The province/city, account type and next-step views get
 * debouncing click listeners that all forward to target.OnClick. Those three views are also kept
 * in this object so unbind can detach their listeners. unbind clears everything and can run only
 * once per binding.
 */
package com.zj.mpocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class RateDetailActivity_ViewBinding implements Unbinder {
  private RateDetailActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the target's provinceCity field is
   * cleared separately.
   */
  private View provinceCityView;

  private View accountTypeView;

  private View nextStepView;

  @UiThread
  public RateDetailActivity_ViewBinding(final RateDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tvProvinceCity, "field 'provinceCity' and method 'OnClick'");
    target.provinceCity = Utils.castView(view, R.id.tvProvinceCity, "field 'provinceCity'", TextView.class);
    provinceCityView = view;
    // The debouncing listener stops rapid repeat taps from each calling OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.wholeView = Utils.findRequiredViewAsType(source, R.id.ll_whole, "field 'wholeView'", LinearLayout.class);
    target.addLin = Utils.findRequiredViewAsType(source, R.id.img_add_lin, "field 'addLin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvAccountType, "field 'tvAccountType' and method 'OnClick'");
    target.tvAccountType = Utils.castView(view, R.id.tvAccountType, "field 'tvAccountType'", TextView.class);
    accountTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.etContactName = Utils.findRequiredViewAsType(source, R.id.etContactName, "field 'etContactName'", EditText.class);
    target.etBankNum = Utils.findRequiredViewAsType(source, R.id.etBankNum, "field 'etBankNum'", EditText.class);
    // Bound as EditText, so the cast throws if the layout's view with this id is another widget
    // type.
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tvBankName, "field 'tvBankName'", EditText.class);
    target.etBankBranch = Utils.findRequiredViewAsType(source, R.id.etBankBranch, "field 'etBankBranch'", EditText.class);
    // The next-step view gets a click handler but no field on the target, so it is held here only
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tvNextStep, "method 'OnClick'");
    nextStepView = view;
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
    RateDetailActivity target = this.target;
    // Nulling target right after this check makes a second unbind call throw instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.provinceCity = null;
    target.wholeView = null;
    target.addLin = null;
    target.tvAccountType = null;
    target.etContactName = null;
    target.etBankNum = null;
    target.tvBankName = null;
    target.etBankBranch = null;

    // Clearing the listeners drops the anonymous handlers, which hold a reference back to the
    // activity.
    provinceCityView.setOnClickListener(null);
    provinceCityView = null;
    accountTypeView.setOnClickListener(null);
    accountTypeView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
