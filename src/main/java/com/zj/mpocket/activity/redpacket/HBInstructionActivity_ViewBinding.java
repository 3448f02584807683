/*
 * Binds HBInstructionActivity's WebView field from the source view and fails at construction if
 * the id is missing or is not a WebView. unbind clears the field once and throws if called again.
 */
package com.zj.mpocket.activity.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class HBInstructionActivity_ViewBinding implements Unbinder {
  private HBInstructionActivity target;

  @UiThread
  public HBInstructionActivity_ViewBinding(HBInstructionActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HBInstructionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
