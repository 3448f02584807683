/*
 * Connects a NewSettingActivity to its inflated layout. The constructor finds seven views by id
 * for the activity's fields and attaches debounced click listeners to nine views. Every listener
 * forwards to target.onClick, which branches on view id. The notification toggle, voice row, voice
 * checkbox and close-account row are both fields and click targets; the push-size, print, version,
 * cache and logout views are kept only for their listeners. unbind may be called once; it clears
 * the seven fields and removes all nine listeners.
 */
package com.zj.mpocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class NewSettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private NewSettingActivity target;

  /**
   * Each of these views is kept only so that unbind can detach its listener.
   */
  private View notiView;
  private View voiceRowView;
  private View voiceToggleView;
  private View closeAccountView;
  private View pushSizeView;
  private View printView;
  private View versionView;
  private View cacheView;
  private View logoutView;

  /**
   * Must run on the UI thread. Lookups throw IllegalStateException naming the quoted field or
   * method if an id is missing from source or a view has the wrong class.
   */
  @UiThread
  public NewSettingActivity_ViewBinding(NewSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.checkbox_toggle, "field 'noti' and method 'onClick'");
    target.noti = Utils.castView(view, R.id.checkbox_toggle, "field 'noti'", ImageView.class);
    notiView = view;
    // The debouncing listener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersionName'", TextView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
    target.driveText = Utils.findRequiredViewAsType(source, R.id.driveText, "field 'driveText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_bro, "field 'rlVoice' and method 'onClick'");
    target.rlVoice = Utils.castView(view, R.id.rl_bro, "field 'rlVoice'", RelativeLayout.class);
    voiceRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The CheckBox keeps its own toggle behaviour. This listener only adds the call to onClick,
    // which reads the already flipped state.
    view = Utils.findRequiredView(source, R.id.checkbox_voice_toggle, "field 'voiceNoti' and method 'onClick'");
    target.voiceNoti = Utils.castView(view, R.id.checkbox_voice_toggle, "field 'voiceNoti'", CheckBox.class);
    voiceToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_close_account, "field 'rl_close_account' and method 'onClick'");
    target.rl_close_account = Utils.castView(view, R.id.rl_close_account, "field 'rl_close_account'", RelativeLayout.class);
    closeAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_push_size, "method 'onClick'");
    pushSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_print, "method 'onClick'");
    printView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version, "method 'onClick'");
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cache, "method 'onClick'");
    cacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noti = null;
    target.tvVersionName = null;
    target.tvFileSize = null;
    target.driveText = null;
    target.rlVoice = null;
    target.voiceNoti = null;
    target.rl_close_account = null;

    // The listeners captured the constructor's target parameter, not the field. Removing them is
    // therefore what stops clicks reaching the activity after unbind.
    notiView.setOnClickListener(null);
    notiView = null;
    voiceRowView.setOnClickListener(null);
    voiceRowView = null;
    voiceToggleView.setOnClickListener(null);
    voiceToggleView = null;
    closeAccountView.setOnClickListener(null);
    closeAccountView = null;
    pushSizeView.setOnClickListener(null);
    pushSizeView = null;
    printView.setOnClickListener(null);
    printView = null;
    versionView.setOnClickListener(null);
    versionView = null;
    cacheView.setOnClickListener(null);
    cacheView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
