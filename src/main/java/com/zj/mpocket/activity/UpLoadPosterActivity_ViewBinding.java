/*
 * ButterKnife binding that finds the preview image and upload icon in the activity's layout,
 * assigns them to its fields, and routes clicks on the upload icon and the submit button to the
 * activity's single onClick through debouncing listeners. unbind clears those fields and
 * listeners.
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

public class UpLoadPosterActivity_ViewBinding implements Unbinder {
  private UpLoadPosterActivity target;

  private View viewTvSubmit;

  private View viewIvUpload;

  @UiThread
  public UpLoadPosterActivity_ViewBinding(final UpLoadPosterActivity target, View source) {
    this.target = target;

    View view;
    target.uploadPoster = Utils.findRequiredViewAsType(source, R.id.iv_upload_poster, "field 'uploadPoster'", ImageView.class);
    // The upload icon is both a field and a click target, so one lookup serves both. The submit
    // button is only a click target and is not stored in the activity.
    view = Utils.findRequiredView(source, R.id.iv_upload, "field 'upload' and method 'onClick'");
    target.upload = Utils.castView(view, R.id.iv_upload, "field 'upload'", ImageView.class);
    viewIvUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'onClick'");
    viewTvSubmit = view;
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
    UpLoadPosterActivity target = this.target;
    // A second unbind finds target already null and throws, so unbind may run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uploadPoster = null;
    target.upload = null;

    viewIvUpload.setOnClickListener(null);
    viewIvUpload = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
