/*
 * Binds StoreInfoActivity's webview field and routes taps on the edit-store view to its editStore
 * method, undoing both on unbind. The edit view is kept in a field only so its listener can be
 * removed later. A second unbind throws.
 */
package com.zj.mpocket.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class StoreInfoActivity_ViewBinding implements Unbinder {
  private StoreInfoActivity target;

  private View editStoreView;

  @UiThread
  public StoreInfoActivity_ViewBinding(StoreInfoActivity target, View source) {
    this.target = target;

    View view;
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tvEditStore, "method 'editStore'");
    editStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // editStore takes no argument, so the tapped view is not passed on.
        target.editStore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;

    editStoreView.setOnClickListener(null);
    editStoreView = null;
  }
}
