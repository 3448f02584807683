/*
 * Binds AnyangLoanActivity's web view and next button, and sends next-button clicks to its OnClick
 * through a debounced listener. unbind nulls both fields and detaches the listener, and calling it
 * a second time throws.
 */
package com.zj.mpocket.activity.loan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class AnyangLoanActivity_ViewBinding implements Unbinder {
  private AnyangLoanActivity target;

  private View btnLoanNextView;

  @UiThread
  public AnyangLoanActivity_ViewBinding(final AnyangLoanActivity target, View source) {
    this.target = target;

    View view;
    target.contentWebview = Utils.findRequiredViewAsType(source, R.id.content_webview, "field 'contentWebview'", WebView.class);
    // The next button is both a field and a click source. One lookup fills the field, and the view
    // is kept so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.btn_loan_next, "field 'btn_loan_next' and method 'OnClick'");
    target.btn_loan_next = Utils.castView(view, R.id.btn_loan_next, "field 'btn_loan_next'", TextView.class);
    btnLoanNextView = view;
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
    AnyangLoanActivity target = this.target;
    // The guard makes a double unbind throw instead of dereferencing btnLoanNextView after it has
    // been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentWebview = null;
    target.btn_loan_next = null;

    // Detaching removes the anonymous listener, which holds a reference to the target activity.
    btnLoanNextView.setOnClickListener(null);
    btnLoanNextView = null;
  }
}
