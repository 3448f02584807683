/*
 * Connects OrderTableStateActivity's result icon, status text and sure button, and sends clicks on
 * sure to its onClick. Each lookup fails when its id is absent. unbind sets those fields to null,
 * detaches the listener, and throws if it is called a second time.
 */
package com.zj.mpocket.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class OrderTableStateActivity_ViewBinding implements Unbinder {
  private OrderTableStateActivity target;

  private View sureView;

  @UiThread
  public OrderTableStateActivity_ViewBinding(final OrderTableStateActivity target, View source) {
    this.target = target;

    View view;
    target.add_result = Utils.findRequiredViewAsType(source, R.id.add_table, "field 'add_result'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // The sure button is both a field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.text_sure, "field 'sure' and method 'onClick'");
    target.sure = Utils.castView(view, R.id.text_sure, "field 'sure'", TextView.class);
    sureView = view;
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
    OrderTableStateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.add_result = null;
    target.tvStatus = null;
    target.sure = null;

    // sureView refers to the same object as target.sure, which was set to null above. This
    // separate reference is what still allows the listener to be removed.
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
