/*
 * Binds the filter screen's views to fields of FilterSortActivity and sends clicks on six views to
 * its single onClick(View) method, which has to tell them apart by view id. The constructor looks
 * up each view in source, casts it to the field's declared type, and keeps each clickable view in
 * a private field. unbind later uses those same private fields to detach the listeners, so any
 * view given a listener here needs a matching field and a cleanup line. unbind may run only once.
 */
package com.zj.mpocket.activity.income;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.CustomRadioButton;
import com.zj.mpocket.view.FlowLayout;
import com.zj.mpocket.view.CustomGridView;

public class FilterSortActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null as its guard against a second call.
   */
  private FilterSortActivity target;

  /**
   * These six view fields exist only so unbind can remove the click listeners, because the
   * target's own fields are nulled first.
   */
  private View viewAliPay;

  private View viewPayAll;

  private View viewUnionpayPay;

  private View viewWxPay;

  private View viewSure;

  private View viewReset;

  @UiThread
  public FilterSortActivity_ViewBinding(final FilterSortActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this description when the id is absent
    // from the layout, so a layout that drops pay_for_wx fails at bind time rather than leaving a
    // null field.
    view = Utils.findRequiredView(source, R.id.pay_for_wx, "field 'wxPay' and method 'onClick'");
    target.wxPay = Utils.castView(view, R.id.pay_for_wx, "field 'wxPay'", CustomRadioButton.class);
    viewWxPay = view;
    // DebouncingOnClickListener filters out rapid repeated taps before calling doClick; every
    // listener here forwards the clicked view to the same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_for_alipay, "field 'aliPay' and method 'onClick'");
    target.aliPay = Utils.castView(view, R.id.pay_for_alipay, "field 'aliPay'", CustomRadioButton.class);
    viewAliPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_for_unionpay, "field 'unionpayPay' and method 'onClick'");
    target.unionpayPay = Utils.castView(view, R.id.pay_for_unionpay, "field 'unionpayPay'", CustomRadioButton.class);
    viewUnionpayPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound without listeners are only assigned; findRequiredViewAsType does the lookup and
    // cast in one step and throws if the view is missing or of another class.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.tradeTargetGrid = Utils.findRequiredViewAsType(source, R.id.trade_target_grid, "field 'tradeTargetGrid'", CustomGridView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noDataView'", ImageView.class);
    target.payTargetLayout = Utils.findRequiredViewAsType(source, R.id.ll_pay_target, "field 'payTargetLayout'", LinearLayout.class);
    target.flPosition = Utils.findRequiredViewAsType(source, R.id.flPosition, "field 'flPosition'", FlowLayout.class);
    target.allTrade = Utils.findRequiredViewAsType(source, R.id.all_trade, "field 'allTrade'", RadioButton.class);
    target.tradeWx = Utils.findRequiredViewAsType(source, R.id.trade_wx, "field 'tradeWx'", RadioButton.class);
    target.tradeAlipay = Utils.findRequiredViewAsType(source, R.id.trade_alipay, "field 'tradeAlipay'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.pay_for_all, "field 'payAll' and method 'onClick'");
    target.payAll = Utils.castView(view, R.id.pay_for_all, "field 'payAll'", RadioButton.class);
    viewPayAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.state_lin = Utils.findRequiredViewAsType(source, R.id.state_lin, "field 'state_lin'", LinearLayout.class);
    // tv_sure and reset have no target field, so the private view field is their only reference
    // for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset, "method 'onClick'");
    viewReset = view;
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
    FilterSortActivity target = this.target;
    // A repeated unbind fails here instead of dereferencing the already-null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to its bound views.
    target.wxPay = null;
    target.aliPay = null;
    target.unionpayPay = null;
    target.radioGroup = null;
    target.tradeTargetGrid = null;
    target.noDataView = null;
    target.payTargetLayout = null;
    target.flPosition = null;
    target.allTrade = null;
    target.tradeWx = null;
    target.tradeAlipay = null;
    target.payAll = null;
    target.state_lin = null;

    // Removing each listener drops the anonymous listener's captured target, so the views no
    // longer keep the activity reachable.
    viewWxPay.setOnClickListener(null);
    viewWxPay = null;
    viewAliPay.setOnClickListener(null);
    viewAliPay = null;
    viewUnionpayPay.setOnClickListener(null);
    viewUnionpayPay = null;
    viewPayAll.setOnClickListener(null);
    viewPayAll = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
  }
}
