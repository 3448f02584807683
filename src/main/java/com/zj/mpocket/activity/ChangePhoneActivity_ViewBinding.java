/*
 * Binds the phone-change screen's layout to its activity with ButterKnife. The constructor looks
 * up each view by id in source, stores three of them in the activity's fields and wires three
 * click handlers to activity methods. unbind undoes all of this. The tv_code view both fills the
 * getCode field and triggers getSMSCode. unbind must follow the constructor and works only once.
 */
package com.zj.mpocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  private ChangePhoneActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners. The activity holds no field
   * for tvSubmit or tvSure.
   */
  private View viewTvCode;

  private View viewTvSubmit;

  private View viewTvSure;

  @UiThread
  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'getCode' and method 'getSMSCode'");
    target.getCode = Utils.castView(view, R.id.tv_code, "field 'getCode'", TextView.class);
    viewTvCode = view;
    // The debounced listener drops a quick repeat tap, so one fast double tap calls getSMSCode
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getSMSCode();
      }
    });
    target.submitLayout = Utils.findRequiredViewAsType(source, R.id.submitLayout, "field 'submitLayout'", LinearLayout.class);
    target.successLayout = Utils.findRequiredViewAsType(source, R.id.successLayout, "field 'successLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'doSubmit'");
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSure, "method 'back'");
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneActivity target = this.target;
    // Nulling target first makes a second unbind throw here instead of calling methods on views
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getCode = null;
    target.submitLayout = null;
    target.successLayout = null;

    viewTvCode.setOnClickListener(null);
    viewTvCode = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
  }
}
