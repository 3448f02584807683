/*
 * Fills three fields of CodeCheckActivity with views looked up by id, typed as EditText or
 * LinearLayout, and nulls them again on unbind. No click handlers are attached, so unbind only
 * clears fields.
 */
package com.zj.mpocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class CodeCheckActivity_ViewBinding implements Unbinder {
  private CodeCheckActivity target;

  @UiThread
  public CodeCheckActivity_ViewBinding(CodeCheckActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The quoted field name appears in the error message.
    target.etCheckCode = Utils.findRequiredViewAsType(source, R.id.etCheckCode, "field 'etCheckCode'", EditText.class);
    target.llCodeStateValid = Utils.findRequiredViewAsType(source, R.id.llCodeStateValid, "field 'llCodeStateValid'", LinearLayout.class);
    target.llCodeStateInvalid = Utils.findRequiredViewAsType(source, R.id.llCodeStateInvalid, "field 'llCodeStateInvalid'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCheckCode = null;
    target.llCodeStateValid = null;
    target.llCodeStateInvalid = null;
  }
}
