/*
 * Binds LoanRongActivity's three view fields by id and sends clicks on applyLin to its onClick
 * through a debouncing listener. unbind clears the fields and removes that listener again.
 */
package com.zj.mpocket.activity.loan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class LoanRongActivity_ViewBinding implements Unbinder {
  private LoanRongActivity target;

  /**
   * Kept so unbind can still reach the view and detach the click listener after target is cleared.
   */
  private View applyLinView;

  @UiThread
  public LoanRongActivity_ViewBinding(final LoanRongActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.applyLin, "field 'applyLin' and method 'onClick'");
    target.applyLin = Utils.castView(view, R.id.applyLin, "field 'applyLin'", RelativeLayout.class);
    applyLinView = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so one quick
    // burst of taps does not start onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.applyImg = Utils.findRequiredViewAsType(source, R.id.applyImg, "field 'applyImg'", ImageView.class);
    target.applyText = Utils.findRequiredViewAsType(source, R.id.applyText, "field 'applyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanRongActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applyLin = null;
    target.applyImg = null;
    target.applyText = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    applyLinView.setOnClickListener(null);
    applyLinView = null;
  }
}
