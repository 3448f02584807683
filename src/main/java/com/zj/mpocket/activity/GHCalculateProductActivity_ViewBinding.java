/*
 * Wires an activity's rate labels to its layout. The constructor looks up eight TextViews by id in
 * the given root view and stores them in the activity's fields. unbind clears those same eight
 * fields and drops the activity reference, so it can run only once per binding.
 */
package com.zj.mpocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class GHCalculateProductActivity_ViewBinding implements Unbinder {
  private GHCalculateProductActivity target;

  @UiThread
  public GHCalculateProductActivity_ViewBinding(GHCalculateProductActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not a TextView. The quoted
    // field name is used in the error message.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
    target.tv7 = Utils.findRequiredViewAsType(source, R.id.tv7, "field 'tv7'", TextView.class);
    target.rate_cycle = Utils.findRequiredViewAsType(source, R.id.rate_cycle, "field 'rate_cycle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GHCalculateProductActivity target = this.target;
    // A second unbind call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the reference first, so the binding no longer holds the activity even while its fields
    // are being cleared.
    this.target = null;

    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tv7 = null;
    target.rate_cycle = null;
  }
}
