/*
 * Binds QRcodeActivity's views: it assigns the ImageView field and wires the save button's click
 * to saveQrcode. unbind clears both and may run only once.
 */
package com.zj.mpocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class QRcodeActivity_ViewBinding implements Unbinder {
  private QRcodeActivity target;

  private View saveToLocalView;

  @UiThread
  public QRcodeActivity_ViewBinding(final QRcodeActivity target, View source) {
    this.target = target;

    View view;
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.ivQrcode, "field 'ivQrcode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvSaveToLocal, "method 'saveQrcode'");
    saveToLocalView = view;
    // Clicks pass through DebouncingOnClickListener before reaching saveQrcode.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveQrcode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QRcodeActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQrcode = null;

    saveToLocalView.setOnClickListener(null);
    saveToLocalView = null;
  }
}
