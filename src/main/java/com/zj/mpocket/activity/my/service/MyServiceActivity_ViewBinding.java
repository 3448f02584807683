/*
 * Binds MyServiceActivity's two text views and attaches a click listener to btn_lengthen_service
 * that forwards to target.onClick; unbind undoes all of this. The button is kept in
 * lengthenServiceView so unbind can detach its listener after the activity's fields are cleared.
 * DebouncingOnClickListener drops repeated rapid clicks before it calls doClick.
 */
package com.zj.mpocket.activity.my.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class MyServiceActivity_ViewBinding implements Unbinder {
  private MyServiceActivity target;

  private View lengthenServiceView;

  @UiThread
  public MyServiceActivity_ViewBinding(final MyServiceActivity target, View source) {
    this.target = target;

    View view;
    target.tvSurviveTime = Utils.findRequiredViewAsType(source, R.id.tv_survive_time, "field 'tvSurviveTime'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_lengthen_service, "method 'onClick'");
    lengthenServiceView = view;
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
    MyServiceActivity target = this.target;
    // A second unbind call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSurviveTime = null;
    target.tvTip = null;

    // Removing the listener drops the listener's reference to the activity held through target.
    lengthenServiceView.setOnClickListener(null);
    lengthenServiceView = null;
  }
}
