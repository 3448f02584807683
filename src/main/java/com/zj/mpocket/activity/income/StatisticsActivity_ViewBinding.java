/*
 * Connects StatisticsActivity's annotated fields and its OnClick handler to views in the inflated
 * layout, using ButterKnife helpers. The constructor looks up each required view by id, casts it
 * into the matching activity field, and for the seven clickable ids installs a listener that
 * forwards to target.OnClick. Those seven views are also kept in this object's fields so unbind
 * can detach their listeners, and unbind clears the activity's view fields so the layout is no
 * longer referenced; it may be called only once.
 */
package com.zj.mpocket.activity.income;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.CustomRadioButton;
import com.zj.mpocket.view.FlowLayout;

public class StatisticsActivity_ViewBinding implements Unbinder {
  private StatisticsActivity target;

  /**
   * Each clickable view is held here only so unbind can remove its listener later.
   */
  private View viewPayForAlipay;

  private View viewChooseTime;

  private View viewSure;

  private View viewPayForWx;

  private View viewPayForUnionpay;

  private View viewPayForAll;

  private View viewReset;

  /**
   * Each lookup fails when the layout lacks the id; the description string names the field or
   * method for that error.
   */
  @UiThread
  public StatisticsActivity_ViewBinding(final StatisticsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.choose_time, "field 'chooseTime' and method 'OnClick'");
    target.chooseTime = Utils.castView(view, R.id.choose_time, "field 'chooseTime'", TextView.class);
    viewChooseTime = view;
    // The debouncing listener ignores repeat clicks in quick succession before forwarding to
    // OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Views without click handling are found and cast in one step and not kept in fields here.
    target.flPosition = Utils.findRequiredViewAsType(source, R.id.flPosition, "field 'flPosition'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.pay_for_wx, "field 'wxPay' and method 'OnClick'");
    target.wxPay = Utils.castView(view, R.id.pay_for_wx, "field 'wxPay'", CustomRadioButton.class);
    viewPayForWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_for_all, "field 'payAll' and method 'OnClick'");
    target.payAll = Utils.castView(view, R.id.pay_for_all, "field 'payAll'", RadioButton.class);
    viewPayForAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_for_alipay, "field 'aliPay' and method 'OnClick'");
    target.aliPay = Utils.castView(view, R.id.pay_for_alipay, "field 'aliPay'", CustomRadioButton.class);
    viewPayForAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.allTrade = Utils.findRequiredViewAsType(source, R.id.all_trade, "field 'allTrade'", RadioButton.class);
    target.tradeWx = Utils.findRequiredViewAsType(source, R.id.trade_wx, "field 'tradeWx'", RadioButton.class);
    target.tradeAlipay = Utils.findRequiredViewAsType(source, R.id.trade_alipay, "field 'tradeAlipay'", RadioButton.class);
    target.payTargetLayout = Utils.findRequiredViewAsType(source, R.id.ll_pay_target, "field 'payTargetLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.pay_for_unionpay, "field 'unionpayPay' and method 'OnClick'");
    target.unionpayPay = Utils.castView(view, R.id.pay_for_unionpay, "field 'unionpayPay'", CustomRadioButton.class);
    viewPayForUnionpay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // Reset and submit are only clickable, so no activity field receives them.
    view = Utils.findRequiredView(source, R.id.reset, "method 'OnClick'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'OnClick'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  /**
   * Clearing target first makes a second call throw instead of touching already cleared fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    StatisticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chooseTime = null;
    target.flPosition = null;
    target.wxPay = null;
    target.payAll = null;
    target.aliPay = null;
    target.allTrade = null;
    target.tradeWx = null;
    target.tradeAlipay = null;
    target.payTargetLayout = null;
    target.unionpayPay = null;
    target.radioGroup = null;

    // Detaching listeners drops the forwarding objects that capture the activity.
    viewChooseTime.setOnClickListener(null);
    viewChooseTime = null;
    viewPayForWx.setOnClickListener(null);
    viewPayForWx = null;
    viewPayForAll.setOnClickListener(null);
    viewPayForAll = null;
    viewPayForAlipay.setOnClickListener(null);
    viewPayForAlipay = null;
    viewPayForUnionpay.setOnClickListener(null);
    viewPayForUnionpay = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
