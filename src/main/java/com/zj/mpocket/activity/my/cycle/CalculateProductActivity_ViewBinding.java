/*
 * Copies the activity's two required TextViews out of the inflated view into its fields, and
 * clears them again on unbind.
 */
package com.zj.mpocket.activity.my.cycle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class CalculateProductActivity_ViewBinding implements Unbinder {
  private CalculateProductActivity target;

  @UiThread
  public CalculateProductActivity_ViewBinding(CalculateProductActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, so a layout
    // change fails at bind time rather than later.
    target.rateContent = Utils.findRequiredViewAsType(source, R.id.rate_content, "field 'rateContent'", TextView.class);
    target.settleWay = Utils.findRequiredViewAsType(source, R.id.top_txt_4, "field 'settleWay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalculateProductActivity target = this.target;
    // unbind works once. The target reference is dropped before the fields are cleared, so a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rateContent = null;
    target.settleWay = null;
  }
}
