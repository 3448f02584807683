/*
 * Binds the three annotated TextView fields of PreviewTicketActivity from a source view by id, and
 * sets them to null again on unbind.
 */
package com.zj.mpocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class PreviewTicketActivity_ViewBinding implements Unbinder {
  private PreviewTicketActivity target;

  @UiThread
  public PreviewTicketActivity_ViewBinding(PreviewTicketActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails at binding time.
    target.payway_text = Utils.findRequiredViewAsType(source, R.id.payway_text, "field 'payway_text'", TextView.class);
    target.merchantRemark_bz_text = Utils.findRequiredViewAsType(source, R.id.merchantRemark_bz_text, "field 'merchantRemark_bz_text'", TextView.class);
    target.loginName = Utils.findRequiredViewAsType(source, R.id.loginName, "field 'loginName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewTicketActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payway_text = null;
    target.merchantRemark_bz_text = null;
    target.loginName = null;
  }
}
