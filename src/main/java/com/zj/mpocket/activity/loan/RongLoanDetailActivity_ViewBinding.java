/*
 * Connects RongLoanDetailActivity to its layout. It finds the next button, stores it in nextButton
 * and forwards its clicks to onClick. It also keeps its own reference to the button, so unbind can
 * remove the listener after clearing the activity's field.
 */
package com.zj.mpocket.activity.loan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class RongLoanDetailActivity_ViewBinding implements Unbinder {
  private RongLoanDetailActivity target;

  private View nextButtonView;

  @UiThread
  public RongLoanDetailActivity_ViewBinding(final RongLoanDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error thrown when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.btn_loan_next, "field 'nextButton' and method 'onClick'");
    target.nextButton = Utils.castView(view, R.id.btn_loan_next, "field 'nextButton'", Button.class);
    nextButtonView = view;
    // ButterKnife's DebouncingOnClickListener drops a rapid repeat tap before it reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RongLoanDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextButton = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
