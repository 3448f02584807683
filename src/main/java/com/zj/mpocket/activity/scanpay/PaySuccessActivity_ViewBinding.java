/*
 * Connects PaySuccessActivity's view fields to the views of an inflated layout. The constructor
 * looks up each id in the given root view and assigns it, cast to the field's type, and unbind
 * clears the same fields again. The layout id weiImg is assigned to the field logoImg.
 */
package com.zj.mpocket.activity.scanpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  private PaySuccessActivity target;

  @UiThread
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to have the stated type; the quoted field name
    // appears in the error that is raised otherwise.
    target.payMoney = Utils.findRequiredViewAsType(source, R.id.payMoney, "field 'payMoney'", TextView.class);
    target.payNum = Utils.findRequiredViewAsType(source, R.id.payNum, "field 'payNum'", TextView.class);
    target.moneyHao = Utils.findRequiredViewAsType(source, R.id.moneyHao, "field 'moneyHao'", TextView.class);
    target.youText = Utils.findRequiredViewAsType(source, R.id.youText, "field 'youText'", TextView.class);
    target.bessText = Utils.findRequiredViewAsType(source, R.id.bessText, "field 'bessText'", TextView.class);
    target.goMoney = Utils.findRequiredViewAsType(source, R.id.goMoney, "field 'goMoney'", TextView.class);
    target.printText = Utils.findRequiredViewAsType(source, R.id.printText, "field 'printText'", TextView.class);
    target.logoImg = Utils.findRequiredViewAsType(source, R.id.weiImg, "field 'logoImg'", ImageView.class);
    target.succText = Utils.findRequiredViewAsType(source, R.id.succText, "field 'succText'", TextView.class);
    target.moneyTime = Utils.findRequiredViewAsType(source, R.id.money_time, "field 'moneyTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySuccessActivity target = this.target;
    // A second unbind call throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the view references that the activity holds.
    target.payMoney = null;
    target.payNum = null;
    target.moneyHao = null;
    target.youText = null;
    target.bessText = null;
    target.goMoney = null;
    target.printText = null;
    target.logoImg = null;
    target.succText = null;
    target.moneyTime = null;
  }
}
