/*
 * Fills LoanDetailListActivity's page view and title fields from the source hierarchy, with no
 * click handlers. unbind nulls both fields, and a second call throws.
 */
package com.zj.mpocket.activity.loan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.gdpu.mpocket.R;
import com.zj.mpocket.view.adpageview.RecycleLoanTimePageView;

public class LoanDetailListActivity_ViewBinding implements Unbinder {
  private LoanDetailListActivity target;

  @UiThread
  public LoanDetailListActivity_ViewBinding(LoanDetailListActivity target, View source) {
    this.target = target;

    // The page view's id comes from com.zj.gdpu.mpocket.R and the title's from com.zj.mpocket.R,
    // matching the ids that the activity's annotations name.
    target.rtPageView = Utils.findRequiredViewAsType(source, R.id.rtPageView, "field 'rtPageView'", RecycleLoanTimePageView.class);
    target.title = Utils.findRequiredViewAsType(source, com.zj.mpocket.R.id.title_qrcode, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanDetailListActivity target = this.target;
    // The guard clears the target reference before the fields, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rtPageView = null;
    target.title = null;
  }
}
