/*
 * Looks up the five annotated views of FindAccountPasswordActivity in a root view, assigns them to
 * its fields, and sends clicks on the next-step and SMS views to its OnClick. Those two views are
 * kept in fields so unbind can remove their listeners.
 */
package com.zj.mpocket.activity.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class FindAccountPasswordActivity_ViewBinding implements Unbinder {
  private FindAccountPasswordActivity target;

  private View nextStepView;

  private View sendMsgView;

  @UiThread
  public FindAccountPasswordActivity_ViewBinding(final FindAccountPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the same view becomes both the field and the
    // click source.
    view = Utils.findRequiredView(source, R.id.tvNextStep, "field 'tvNextStep' and method 'OnClick'");
    target.tvNextStep = Utils.castView(view, R.id.tvNextStep, "field 'tvNextStep'", TextView.class);
    nextStepView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.etIdCard, "field 'etIdCard'", EditText.class);
    target.etTellphone = Utils.findRequiredViewAsType(source, R.id.etTellphone, "field 'etTellphone'", EditText.class);
    target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.loan_number_text, "field 'sendMsg' and method 'OnClick'");
    target.sendMsg = Utils.castView(view, R.id.loan_number_text, "field 'sendMsg'", TextView.class);
    sendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindAccountPasswordActivity target = this.target;
    // Nulling target first means a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNextStep = null;
    target.etIdCard = null;
    target.etTellphone = null;
    target.etMsg = null;
    target.sendMsg = null;

    // Removing the listeners drops the anonymous listeners that hold a reference to the activity.
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    sendMsgView.setOnClickListener(null);
    sendMsgView = null;
  }
}
