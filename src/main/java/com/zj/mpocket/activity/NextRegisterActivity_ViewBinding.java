/*
 * Connects the views of NextRegisterActivity's layout to that activity's fields through
 * Butterknife, and routes clicks on seven views to its onBtnClick method. The constructor looks up
 * every view in source by resource id and assigns the checkbox, image, text and layout fields on
 * the target. For each clickable view it also keeps a reference in a private field and installs a
 * debouncing listener. unbind reverses this: it nulls the target's fields and detaches each stored
 * listener, and it cannot be called a second time.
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

public class NextRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind; a null value marks the binding as already released, which is how a
   * second unbind is detected.
   */
  private NextRegisterActivity target;

  /**
   * The click views are kept only so unbind can detach their listeners; the activity itself
   * receives only the clicked view, through onBtnClick.
   */
  private View viewNext;

  private View viewUploadFrontIcCard;

  private View viewUploadOppositeIcCard;

  private View viewUploadBank;

  private View viewUploadLicense;

  private View viewUploadCertificate;

  private View viewUploadStorePhoto;

  /**
   * Runs on the UI thread because it touches views and sets listeners. Each findRequired lookup
   * throws with its description string in the message if the id is absent from source. A layout
   * missing any of these ids therefore fails at bind time rather than later with a null field.
   */
  @UiThread
  public NextRegisterActivity_ViewBinding(final NextRegisterActivity target, View source) {
    this.target = target;

    View view;
    target.checkProtocol = Utils.findRequiredViewAsType(source, R.id.check_protocol, "field 'checkProtocol'", CheckBox.class);
    target.front = Utils.findRequiredViewAsType(source, R.id.upload_idCard_front, "field 'front'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.upload_idCard_back, "field 'back'", ImageView.class);
    target.bank = Utils.findRequiredViewAsType(source, R.id.upload_bank, "field 'bank'", ImageView.class);
    target.licsense = Utils.findRequiredViewAsType(source, R.id.upload_license, "field 'licsense'", ImageView.class);
    target.certificate = Utils.findRequiredViewAsType(source, R.id.upload_certificate, "field 'certificate'", ImageView.class);
    target.store = Utils.findRequiredViewAsType(source, R.id.upload_store, "field 'store'", ImageView.class);
    // This id serves two roles: the view is found once, cast to RelativeLayout for the
    // uploadFrontIcCard field, and given a click listener, so the field and the click handler
    // refer to the same view.
    view = Utils.findRequiredView(source, R.id.rl_upload_front_ic_card, "field 'uploadFrontIcCard' and method 'onBtnClick'");
    target.uploadFrontIcCard = Utils.castView(view, R.id.rl_upload_front_ic_card, "field 'uploadFrontIcCard'", RelativeLayout.class);
    viewUploadFrontIcCard = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still being
    // handled, so a double tap cannot start the same action twice; doClick then forwards the view
    // to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.aptitudeTipTv = Utils.findRequiredViewAsType(source, R.id.tvAptitudeTip, "field 'aptitudeTipTv'", TextView.class);
    target.tvAptitudeTip = Utils.findRequiredViewAsType(source, R.id.tv_AptitudeTip, "field 'tvAptitudeTip'", TextView.class);
    target.ivFront = Utils.findRequiredViewAsType(source, R.id.iv_front, "field 'ivFront'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivBank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'ivBank'", ImageView.class);
    target.ivLicense = Utils.findRequiredViewAsType(source, R.id.iv_license, "field 'ivLicense'", ImageView.class);
    target.ivCertificate = Utils.findRequiredViewAsType(source, R.id.iv_certificate, "field 'ivCertificate'", ImageView.class);
    target.ivStore = Utils.findRequiredViewAsType(source, R.id.iv_store, "field 'ivStore'", ImageView.class);
    target.titleBankOrPermits = Utils.findRequiredViewAsType(source, R.id.title_upload_bank_or_permits, "field 'titleBankOrPermits'", TextView.class);
    target.uploadBankOrPermits = Utils.findRequiredViewAsType(source, R.id.upload_bank_or_permits, "field 'uploadBankOrPermits'", TextView.class);
    target.titleUploadLicense = Utils.findRequiredViewAsType(source, R.id.title_upload_license, "field 'titleUploadLicense'", TextView.class);
    target.uploadLicense = Utils.findRequiredViewAsType(source, R.id.tv_upload_license, "field 'uploadLicense'", TextView.class);
    target.merchanProtocol = Utils.findRequiredViewAsType(source, R.id.merchant_protocol, "field 'merchanProtocol'", TextView.class);
    // The remaining six click targets are bound only for their listener and have no field on the
    // activity. All of them, like the front-card layout, share onBtnClick, so the handler has to
    // tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.next, "method 'onBtnClick'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_upload_opposite_ic_card, "method 'onBtnClick'");
    viewUploadOppositeIcCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_upload_bank, "method 'onBtnClick'");
    viewUploadBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_upload_license, "method 'onBtnClick'");
    viewUploadLicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_upload_certificate, "method 'onBtnClick'");
    viewUploadCertificate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_upload_store_photo, "method 'onBtnClick'");
    viewUploadStorePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local and nulls the field before anything else, so a repeated call
    // finds null and throws instead of clearing twice.
    NextRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the layout's views, so stale views are
    // no longer reachable through the activity after unbinding.
    target.checkProtocol = null;
    target.front = null;
    target.back = null;
    target.bank = null;
    target.licsense = null;
    target.certificate = null;
    target.store = null;
    target.uploadFrontIcCard = null;
    target.aptitudeTipTv = null;
    target.tvAptitudeTip = null;
    target.ivFront = null;
    target.ivBack = null;
    target.ivBank = null;
    target.ivLicense = null;
    target.ivCertificate = null;
    target.ivStore = null;
    target.titleBankOrPermits = null;
    target.uploadBankOrPermits = null;
    target.titleUploadLicense = null;
    target.uploadLicense = null;
    target.merchanProtocol = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the activity as target; the stored view reference is then nulled as well.
    viewUploadFrontIcCard.setOnClickListener(null);
    viewUploadFrontIcCard = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewUploadOppositeIcCard.setOnClickListener(null);
    viewUploadOppositeIcCard = null;
    viewUploadBank.setOnClickListener(null);
    viewUploadBank = null;
    viewUploadLicense.setOnClickListener(null);
    viewUploadLicense = null;
    viewUploadCertificate.setOnClickListener(null);
    viewUploadCertificate = null;
    viewUploadStorePhoto.setOnClickListener(null);
    viewUploadStorePhoto = null;
  }
}
