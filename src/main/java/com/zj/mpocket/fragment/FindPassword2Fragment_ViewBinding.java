/*
 * Connects FindPassword2Fragment's fields and click handler to its inflated layout, and undoes
 * this in unbind. The constructor looks up each view by id as a required view. The code button
 * serves as both a field and a click target, so it is fetched once and then cast. Both clickable
 * views forward to target.onClick through ButterKnife's DebouncingOnClickListener. unbind nulls
 * the fields and detaches the listeners; calling it a second time throws.
 */
package com.zj.mpocket.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class FindPassword2Fragment_ViewBinding implements Unbinder {
  private FindPassword2Fragment target;

  /**
   * Kept only so unbind can remove the listener from the view.
   */
  private View authCodeView;

  private View submitView;

  @UiThread
  public FindPassword2Fragment_ViewBinding(final FindPassword2Fragment target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    // The message names both uses so a missing view reports the field and the method together.
    view = Utils.findRequiredView(source, R.id.tv_chang_authcode, "field 'tvChangAuthcode' and method 'onClick'");
    target.tvChangAuthcode = Utils.castView(view, R.id.tv_chang_authcode, "field 'tvChangAuthcode'", TextView.class);
    authCodeView = view;
    // The debouncing listener filters rapid repeated clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCheckCode = Utils.findRequiredViewAsType(source, R.id.etCheckCode, "field 'etCheckCode'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.etNewPwd, "field 'etNewPwd'", EditText.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.etConfirmPwd, "field 'etConfirmPwd'", EditText.class);
    // The submit view has no field; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'onClick'");
    submitView = view;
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
    FindPassword2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means any later unbind call hits the check above.
    this.target = null;

    target.tvPhone = null;
    target.tvChangAuthcode = null;
    target.etCheckCode = null;
    target.etNewPwd = null;
    target.etConfirmPwd = null;

    // Detaching the listeners stops the views from keeping the fragment reachable through these
    // callbacks.
    authCodeView.setOnClickListener(null);
    authCodeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
