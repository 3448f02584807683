/*
 * Binds the print fragment's WebView and tip text from the root view into its fields and clears
 * them again on unbind; no click handlers are set.
 */
package com.zj.mpocket.fragment.OrderFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class OrderPrintFregment_ViewBinding implements Unbinder {
  private OrderPrintFregment target;

  @UiThread
  public OrderPrintFregment_ViewBinding(OrderPrintFregment target, View source) {
    this.target = target;

    target.contentWebview = Utils.findRequiredViewAsType(source, R.id.content_webview, "field 'contentWebview'", WebView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPrintFregment target = this.target;
    // A second unbind throws, since target is null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentWebview = null;
    target.tip = null;
  }
}
