/*
 * Finds ToolsInputActivity's two view fields by id in the given layout, assigns them, and clears
 * them again on unbind.
 */
package com.zj.mpocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class ToolsInputActivity_ViewBinding implements Unbinder {
  private ToolsInputActivity target;

  @UiThread
  public ToolsInputActivity_ViewBinding(ToolsInputActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, quoting the field description, if the id is missing or the
    // view has another type.
    target.inputNumber = Utils.findRequiredViewAsType(source, R.id.input_tools_number, "field 'inputNumber'", EditText.class);
    target.srue = Utils.findRequiredViewAsType(source, R.id.sure, "field 'srue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolsInputActivity target = this.target;
    // The first call nulls target, so a second unbind fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputNumber = null;
    target.srue = null;
  }
}
