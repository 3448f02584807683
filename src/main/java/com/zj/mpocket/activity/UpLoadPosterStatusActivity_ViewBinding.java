/*
 * Binds the views of UpLoadPosterStatusActivity's layout to its fields at creation and clears them
 * on unbind. The constructor looks up each id in source and casts it to the field's type;
 * findRequiredViewAsType throws when a required view is missing, naming the field in its message.
 * unbind works once: it drops the target first, so a second call throws IllegalStateException.
 */
package com.zj.mpocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class UpLoadPosterStatusActivity_ViewBinding implements Unbinder {
  private UpLoadPosterStatusActivity target;

  @UiThread
  public UpLoadPosterStatusActivity_ViewBinding(UpLoadPosterStatusActivity target, View source) {
    this.target = target;

    target.ivUploadStatus = Utils.findRequiredViewAsType(source, R.id.iv_upload_status, "field 'ivUploadStatus'", ImageView.class);
    target.tvUploadStatus = Utils.findRequiredViewAsType(source, R.id.tv_upload_status, "field 'tvUploadStatus'", TextView.class);
    target.upLoadStatusDetail = Utils.findRequiredViewAsType(source, R.id.tv_upload_status_detail, "field 'upLoadStatusDetail'", TextView.class);
    target.ivPoster = Utils.findRequiredViewAsType(source, R.id.iv_poster, "field 'ivPoster'", ImageView.class);
    target.dottedLinelayout = Utils.findRequiredViewAsType(source, R.id.ll, "field 'dottedLinelayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpLoadPosterStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views and makes any later use of them fail at once.
    target.ivUploadStatus = null;
    target.tvUploadStatus = null;
    target.upLoadStatusDetail = null;
    target.ivPoster = null;
    target.dottedLinelayout = null;
  }
}
