/*
 * Binds the edit-store screen's views to fields of an EditStoreActivity and routes clicks on eight
 * of them to its methods. The constructor finds each view by id in the given root and stores it on
 * the activity. For each clickable view it also keeps its own reference and attaches a debounced
 * listener. unbind may run only once after that. It clears the activity's view fields, detaches
 * every listener set here and drops its own references, so the activity is no longer reachable
 * from the views through this object.
 */
package com.zj.mpocket.activity.my.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class EditStoreActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private EditStoreActivity target;

  /**
   * Each *View field keeps a clicked view so unbind can remove the listener attached here. The
   * activity's own field for that view is cleared separately.
   */
  private View ivTitleUrl1View;

  private View ivTitleDescUrl11View;

  private View ivTitleDescUrl12View;

  private View ivTitleUrl2View;

  private View ivTitleDescUrl2View;

  private View ivTitleUrl3View;

  private View tvSaveStoreInfoView;

  private View tvPreviewStoreInfoView;

  @UiThread
  public EditStoreActivity_ViewBinding(EditStoreActivity target, View source) {
    this.target = target;

    View view;
    target.llOne = Utils.findRequiredViewAsType(source, R.id.llOne, "field 'llOne'", LinearLayout.class);
    target.etTitle1 = Utils.findRequiredViewAsType(source, R.id.etTitle1, "field 'etTitle1'", EditText.class);
    // A clickable view is fetched once as a plain View and cast for the activity field. The same
    // instance is kept and given the listener.
    view = Utils.findRequiredView(source, R.id.ivTitleUrl1, "field 'ivTitleUrl1' and method 'ivTitleUrl1'");
    target.ivTitleUrl1 = Utils.castView(view, R.id.ivTitleUrl1, "field 'ivTitleUrl1'", ImageView.class);
    ivTitleUrl1View = view;
    // DebouncingOnClickListener forwards to doClick only when no other debounced click is still
    // being handled, so a quick double tap calls the activity method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The listener captures the constructor's target parameter, not this.target, so it keeps
        // the activity reachable until unbind removes it.
        target.ivTitleUrl1();
      }
    });
    target.etTitleDesc11 = Utils.findRequiredViewAsType(source, R.id.etTitleDesc11, "field 'etTitleDesc11'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivTitleDescUrl11, "field 'ivTitleDescUrl11' and method 'ivTitleDescUrl11'");
    target.ivTitleDescUrl11 = Utils.castView(view, R.id.ivTitleDescUrl11, "field 'ivTitleDescUrl11'", ImageView.class);
    ivTitleDescUrl11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ivTitleDescUrl11();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTitleDescUrl12, "field 'ivTitleDescUrl12' and method 'ivTitleDescUrl12'");
    target.ivTitleDescUrl12 = Utils.castView(view, R.id.ivTitleDescUrl12, "field 'ivTitleDescUrl12'", ImageView.class);
    ivTitleDescUrl12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ivTitleDescUrl12();
      }
    });
    target.etTitleDesc12 = Utils.findRequiredViewAsType(source, R.id.etTitleDesc12, "field 'etTitleDesc12'", EditText.class);
    target.llTwo = Utils.findRequiredViewAsType(source, R.id.llTwo, "field 'llTwo'", LinearLayout.class);
    target.etTitle2 = Utils.findRequiredViewAsType(source, R.id.etTitle2, "field 'etTitle2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivTitleUrl2, "field 'ivTitleUrl2' and method 'ivTitleUrl2'");
    target.ivTitleUrl2 = Utils.castView(view, R.id.ivTitleUrl2, "field 'ivTitleUrl2'", ImageView.class);
    ivTitleUrl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ivTitleUrl2();
      }
    });
    target.etTitleDesc2 = Utils.findRequiredViewAsType(source, R.id.etTitleDesc2, "field 'etTitleDesc2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivTitleDescUrl2, "field 'ivTitleDescUrl2' and method 'ivTitleDescUrl2'");
    target.ivTitleDescUrl2 = Utils.castView(view, R.id.ivTitleDescUrl2, "field 'ivTitleDescUrl2'", ImageView.class);
    ivTitleDescUrl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ivTitleDescUrl2();
      }
    });
    target.llThree = Utils.findRequiredViewAsType(source, R.id.llThree, "field 'llThree'", LinearLayout.class);
    target.etTitle3 = Utils.findRequiredViewAsType(source, R.id.etTitle3, "field 'etTitle3'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivTitleUrl3, "field 'ivTitleUrl3' and method 'ivTitleUrl3'");
    target.ivTitleUrl3 = Utils.castView(view, R.id.ivTitleUrl3, "field 'ivTitleUrl3'", ImageView.class);
    ivTitleUrl3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ivTitleUrl3();
      }
    });
    target.etTitleDesc3 = Utils.findRequiredViewAsType(source, R.id.etTitleDesc3, "field 'etTitleDesc3'", EditText.class);
    // The save and preview buttons call save() and preview(), unlike the image views, whose
    // handlers share the view's name.
    view = Utils.findRequiredView(source, R.id.tvSaveStoreInfo, "field 'tvSaveStoreInfo' and method 'save'");
    target.tvSaveStoreInfo = Utils.castView(view, R.id.tvSaveStoreInfo, "field 'tvSaveStoreInfo'", TextView.class);
    tvSaveStoreInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPreviewStoreInfo, "field 'tvPreviewStoreInfo' and method 'preview'");
    target.tvPreviewStoreInfo = Utils.castView(view, R.id.tvPreviewStoreInfo, "field 'tvPreviewStoreInfo'", TextView.class);
    tvPreviewStoreInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.preview();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditStoreActivity target = this.target;
    // A second call finds target already null and fails here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the guard above trips on any later call.
    this.target = null;

    // After this, code that runs past unbind must check the activity's view fields for null.
    target.llOne = null;
    target.etTitle1 = null;
    target.ivTitleUrl1 = null;
    target.etTitleDesc11 = null;
    target.ivTitleDescUrl11 = null;
    target.ivTitleDescUrl12 = null;
    target.etTitleDesc12 = null;
    target.llTwo = null;
    target.etTitle2 = null;
    target.ivTitleUrl2 = null;
    target.etTitleDesc2 = null;
    target.ivTitleDescUrl2 = null;
    target.llThree = null;
    target.etTitle3 = null;
    target.ivTitleUrl3 = null;
    target.etTitleDesc3 = null;
    target.tvSaveStoreInfo = null;
    target.tvPreviewStoreInfo = null;

    // Each listener is removed before its reference is dropped, because the listener holds the
    // activity. Views that are still attached then stop calling into it.
    ivTitleUrl1View.setOnClickListener(null);
    ivTitleUrl1View = null;
    ivTitleDescUrl11View.setOnClickListener(null);
    ivTitleDescUrl11View = null;
    ivTitleDescUrl12View.setOnClickListener(null);
    ivTitleDescUrl12View = null;
    ivTitleUrl2View.setOnClickListener(null);
    ivTitleUrl2View = null;
    ivTitleDescUrl2View.setOnClickListener(null);
    ivTitleDescUrl2View = null;
    ivTitleUrl3View.setOnClickListener(null);
    ivTitleUrl3View = null;
    tvSaveStoreInfoView.setOnClickListener(null);
    tvSaveStoreInfoView = null;
    tvPreviewStoreInfoView.setOnClickListener(null);
    tvPreviewStoreInfoView = null;
  }
}
