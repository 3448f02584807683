/*
 * Binds PosterDetailActivity's ivPoster field and routes clicks on the save view to its onClick
 * method. The listener is a DebouncingOnClickListener, so rapid repeated taps are dropped before
 * they reach onClick. saveView is kept so that unbind can detach that listener. unbind nulls
 * target first, so a second call throws IllegalStateException.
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

public class PosterDetailActivity_ViewBinding implements Unbinder {
  private PosterDetailActivity target;

  private View saveView;

  @UiThread
  public PosterDetailActivity_ViewBinding(final PosterDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ivPoster = Utils.findRequiredViewAsType(source, R.id.iv_poster, "field 'ivPoster'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PosterDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPoster = null;

    // Clearing the listener drops the anonymous listener's captured reference to the activity.
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
