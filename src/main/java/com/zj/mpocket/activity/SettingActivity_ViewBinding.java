/*
 * Connects SettingActivity's seven annotated view fields and its onClick handler to views under
 * the given root view, and undoes this in unbind. Ten clickable views each get a debouncing
 * listener that passes the click to onClick, which tells them apart by id; the notice and TTS
 * switches are both fields and clickable. Each clicked view is kept in a field here so unbind can
 * remove its listener. unbind may run only once, because it clears target and a second call throws
 * IllegalStateException.
 */
package com.zj.mpocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is null after unbind, which is how a repeated unbind is detected.
   */
  private SettingActivity target;

  /**
   * Kept only so unbind can detach the listener; the activity's own swNotice field is cleared
   * separately.
   */
  private View swNoticeView;

  private View swTtsView;

  private View settingPswView;

  private View authorityView;

  private View printRelView;

  private View clearCacheView;

  private View settingProblemView;

  private View checkVersionView;

  private View loginOutView;

  private View settingAboutView;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if sw_notice is missing, and castView throws if it is not an
    // ImageView; the message names the field and method to point at the failing binding.
    view = Utils.findRequiredView(source, R.id.sw_notice, "field 'swNotice' and method 'onClick'");
    target.swNotice = Utils.castView(view, R.id.sw_notice, "field 'swNotice'", ImageView.class);
    swNoticeView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeated clicks, so a double tap does
    // not run onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_tts, "field 'swTTS' and method 'onClick'");
    target.swTTS = Utils.castView(view, R.id.sw_tts, "field 'swTTS'", ImageView.class);
    swTtsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that the activity only reads or writes get no listener, so no reference to them is
    // kept here.
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tvVersionName, "field 'tvVersionName'", TextView.class);
    target.rllyTTS = Utils.findRequiredViewAsType(source, R.id.rlly_setting_tts, "field 'rllyTTS'", RelativeLayout.class);
    target.driveText = Utils.findRequiredViewAsType(source, R.id.driveText, "field 'driveText'", TextView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'version'", TextView.class);
    target.fileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'fileSize'", TextView.class);
    // Rows with no field in the activity are looked up only to attach the click listener; onClick
    // tells them apart by id.
    view = Utils.findRequiredView(source, R.id.rlly_setting_psw, "method 'onClick'");
    settingPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.printRel, "method 'onClick'");
    printRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlly_setting_problem, "method 'onClick'");
    settingProblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlly_setting_login_out, "method 'onClick'");
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlly_setting_about, "method 'onClick'");
    settingAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlly_check_version, "method 'onClick'");
    checkVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlly_clear_cache, "method 'onClick'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlly_authority, "method 'onClick'");
    authorityView = view;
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
    // Copies target to a local before clearing the field, so the rest of unbind can still reach
    // the activity.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the activity no longer holds the views after unbinding.
    target.swNotice = null;
    target.swTTS = null;
    target.tvVersionName = null;
    target.rllyTTS = null;
    target.driveText = null;
    target.version = null;
    target.fileSize = null;

    // Removes each listener before dropping the reference, so the views no longer hold callbacks
    // into the activity.
    swNoticeView.setOnClickListener(null);
    swNoticeView = null;
    swTtsView.setOnClickListener(null);
    swTtsView = null;
    settingPswView.setOnClickListener(null);
    settingPswView = null;
    printRelView.setOnClickListener(null);
    printRelView = null;
    settingProblemView.setOnClickListener(null);
    settingProblemView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    settingAboutView.setOnClickListener(null);
    settingAboutView = null;
    checkVersionView.setOnClickListener(null);
    checkVersionView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    authorityView.setOnClickListener(null);
    authorityView = null;
  }
}
