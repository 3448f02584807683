/*
 * Binds the four views of LoanRongHistoryDetailActivity from a source view and releases them
 * again. The constructor looks up each id and assigns the matching field; unbind nulls those
 * fields and may run only once.
 */
package com.zj.mpocket.activity.loan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class LoanRongHistoryDetailActivity_ViewBinding implements Unbinder {
  private LoanRongHistoryDetailActivity target;

  @UiThread
  public LoanRongHistoryDetailActivity_ViewBinding(LoanRongHistoryDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, so layout changes must keep these ids and types.
    target.textView = Utils.findRequiredViewAsType(source, R.id.loanName, "field 'textView'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.loanTime, "field 'textTime'", TextView.class);
    target.loanSuccess = Utils.findRequiredViewAsType(source, R.id.loanSuccess, "field 'loanSuccess'", TextView.class);
    target.ivLoan = Utils.findRequiredViewAsType(source, R.id.iv_pay_way, "field 'ivLoan'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanRongHistoryDetailActivity target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.textTime = null;
    target.loanSuccess = null;
    target.ivLoan = null;
  }
}
