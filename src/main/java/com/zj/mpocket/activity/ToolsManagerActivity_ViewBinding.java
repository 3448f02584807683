/*
 * Binds ToolsManagerActivity. It looks up the three clickable rows by id, stores adjust_rel in the
 * activity's field, and routes clicks on all three to the activity's OnClick through debouncing
 * listeners. It keeps its own reference to each row so unbind can detach the listeners and clear
 * the activity field. unbind works once, and a second call throws.
 */
package com.zj.mpocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class ToolsManagerActivity_ViewBinding implements Unbinder {
  private ToolsManagerActivity target;

  private View adjustRelView;

  private View pushSettingView;

  private View unbindRelView;

  @UiThread
  public ToolsManagerActivity_ViewBinding(final ToolsManagerActivity target, View source) {
    this.target = target;

    View view;
    // adjust_rel is both a field and a click source, so one lookup serves both and the cast checks
    // it is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.adjust_rel, "field 'adjust_rel' and method 'OnClick'");
    target.adjust_rel = Utils.castView(view, R.id.adjust_rel, "field 'adjust_rel'", RelativeLayout.class);
    adjustRelView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap yields one OnClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // push_setting and unbind_rel have no activity field; only their click listener and this
    // binding's reference are set.
    view = Utils.findRequiredView(source, R.id.push_setting, "method 'OnClick'");
    pushSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unbind_rel, "method 'OnClick'");
    unbindRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolsManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adjust_rel = null;

    // Listeners are removed before the references are dropped, so the rows can no longer call into
    // the released activity.
    adjustRelView.setOnClickListener(null);
    adjustRelView = null;
    pushSettingView.setOnClickListener(null);
    pushSettingView = null;
    unbindRelView.setOnClickListener(null);
    unbindRelView = null;
  }
}
