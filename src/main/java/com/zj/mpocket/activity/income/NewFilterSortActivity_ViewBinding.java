/*
 * Binds the activity's views and click handlers for ButterKnife. The constructor finds each
 * required view in the source layout, stores it in the matching activity field, and sends clicks
 * on the two time fields, reset and confirm to the activity's OnClick through debouncing
 * listeners. unbind reverses this by clearing those fields and listeners.
 */
package com.zj.mpocket.activity.income;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.FlowLayout;
import com.zj.mpocket.view.MyCheckBox;

public class NewFilterSortActivity_ViewBinding implements Unbinder {
  private NewFilterSortActivity target;

  private View beginTimeView;

  private View endTimeView;

  private View resetView;

  private View sureView;

  /**
   * findRequiredView throws when an id is missing from the layout, so every id bound here must
   * exist in the activity's layout.
   */
  @UiThread
  public NewFilterSortActivity_ViewBinding(final NewFilterSortActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.begin_time, "field 'tvBeginTime' and method 'OnClick'");
    target.tvBeginTime = Utils.castView(view, R.id.begin_time, "field 'tvBeginTime'", TextView.class);
    beginTimeView = view;
    // DebouncingOnClickListener ignores a rapid second click, so a double tap shows the picker or
    // submits only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time, "field 'tvEndTime' and method 'OnClick'");
    target.tvEndTime = Utils.castView(view, R.id.end_time, "field 'tvEndTime'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.flPosition = Utils.findRequiredViewAsType(source, R.id.flPosition, "field 'flPosition'", FlowLayout.class);
    target.payTargetLayout = Utils.findRequiredViewAsType(source, R.id.ll_pay_target, "field 'payTargetLayout'", LinearLayout.class);
    target.wxCheck = Utils.findRequiredViewAsType(source, R.id.wx_check, "field 'wxCheck'", MyCheckBox.class);
    target.alipayCheck = Utils.findRequiredViewAsType(source, R.id.alipay_check, "field 'alipayCheck'", MyCheckBox.class);
    target.unionpayCheck = Utils.findRequiredViewAsType(source, R.id.unionpay_check, "field 'unionpayCheck'", MyCheckBox.class);
    view = Utils.findRequiredView(source, R.id.reset, "method 'OnClick'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'OnClick'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  /**
   * Clearing target first makes a second call throw instead of running twice. The view references
   * are kept until their listeners are removed, so the views no longer hold the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewFilterSortActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBeginTime = null;
    target.tvEndTime = null;
    target.flPosition = null;
    target.payTargetLayout = null;
    target.wxCheck = null;
    target.alipayCheck = null;
    target.unionpayCheck = null;

    beginTimeView.setOnClickListener(null);
    beginTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
