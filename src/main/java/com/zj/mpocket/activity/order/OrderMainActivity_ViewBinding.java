/*
 * Connects the views of an OrderMainActivity layout to the activity's fields and sends clicks on
 * four text tabs to its single onClick method. The constructor finds each view by id inside the
 * given source view and fails when a required one is absent. It stores each view in the activity's
 * field and also keeps its own reference, so unbind can later remove the listener it set. unbind
 * may run only once, after the constructor.
 */
package com.zj.mpocket.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.adpageview.NoScrollViewPager;

public class OrderMainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings were already released.
   */
  private OrderMainActivity target;

  /**
   * Kept only so that unbind can detach the click listener. The tableView, orderView and printView
   * fields do the same job for their tabs.
   */
  private View managerView;

  private View tableView;

  private View orderView;

  private View printView;

  @UiThread
  public OrderMainActivity_ViewBinding(final OrderMainActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_manager, "field 'tvManager' and method 'onClick'");
    target.tvManager = Utils.castView(view, R.id.tv_manager, "field 'tvManager'", TextView.class);
    managerView = view;
    // DebouncingOnClickListener ignores repeat clicks until a re-enable posted to the view runs.
    // All four tabs call the same target.onClick, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_table, "field 'tvTable' and method 'onClick'");
    target.tvTable = Utils.castView(view, R.id.tv_table, "field 'tvTable'", TextView.class);
    tableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order, "field 'tvOrder' and method 'onClick'");
    target.tvOrder = Utils.castView(view, R.id.tv_order, "field 'tvOrder'", TextView.class);
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_print, "field 'tvPrint' and method 'onClick'");
    target.tvPrint = Utils.castView(view, R.id.tv_print, "field 'tvPrint'", TextView.class);
    printView = view;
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
    OrderMainActivity target = this.target;
    // The target is first read into a local, so the field can be cleared before the activity's
    // views are dropped. A second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.tvManager = null;
    target.tvTable = null;
    target.tvOrder = null;
    target.tvPrint = null;

    // Each listener is removed before the reference to its view is dropped, so the view no longer
    // holds an anonymous class that captures the activity.
    managerView.setOnClickListener(null);
    managerView = null;
    tableView.setOnClickListener(null);
    tableView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    printView.setOnClickListener(null);
    printView = null;
  }
}
