/*
 * Fills CommitSuggestionActivity's four view fields from the source view and sends clicks on
 * tv_commit to target.onClick. unbind clears the fields, removes that click listener, and can run
 * only once.
 */
package com.zj.mpocket.activity.suggestion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class CommitSuggestionActivity_ViewBinding implements Unbinder {
  private CommitSuggestionActivity target;

  /**
   * Kept so unbind can remove the listener from the same view it was set on.
   */
  private View tvCommitView;

  @UiThread
  public CommitSuggestionActivity_ViewBinding(final CommitSuggestionActivity target, View source) {
    this.target = target;

    View view;
    target.tvUploadTip = Utils.findRequiredViewAsType(source, R.id.tv_upload_tip, "field 'tvUploadTip'", TextView.class);
    target.mGrid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'mGrid'", GridView.class);
    target.etSuggestion = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etSuggestion'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // Like the field lookups, this throws if tv_commit is absent, naming the onClick method in the
    // message.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
    tvCommitView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its pending re-enable has run,
    // so a quick double tap calls onClick once.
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
    CommitSuggestionActivity target = this.target;
    // Because target was nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUploadTip = null;
    target.mGrid = null;
    target.etSuggestion = null;
    target.tvCount = null;

    // The listener is detached before the view reference is dropped, so the view no longer points
    // back to the activity.
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
