/*
 * Binds PreviewStoreActivity's llContain field to the layout view with that id and clears it on
 * unbind. The lookup throws if the id is missing or the view is not a LinearLayout.
 */
package com.zj.mpocket.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class PreviewStoreActivity_ViewBinding implements Unbinder {
  private PreviewStoreActivity target;

  @UiThread
  public PreviewStoreActivity_ViewBinding(PreviewStoreActivity target, View source) {
    this.target = target;

    target.llContain = Utils.findRequiredViewAsType(source, R.id.llContain, "field 'llContain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewStoreActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContain = null;
  }
}
