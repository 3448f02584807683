/*
 * Binds the views of OrderAddWaresEditActivity's layout from a source view into its fields, and
 * wires goods_class and add_text clicks to the activity's OnClick through debouncing listeners.
 * unbind clears the target first, so a second call throws IllegalStateException. It then nulls the
 * fields and detaches both listeners.
 */
package com.zj.mpocket.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.RadiusImageWidget;

public class OrderAddWaresEditActivity_ViewBinding implements Unbinder {
  private OrderAddWaresEditActivity target;

  /**
   * Both View fields hold click targets only so unbind can remove their listeners.
   */
  private View goodsClassView;

  private View addTextView;

  @UiThread
  public OrderAddWaresEditActivity_ViewBinding(OrderAddWaresEditActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.goods_class, "field 'goodsClass' and method 'OnClick'");
    target.goodsClass = Utils.castView(view, R.id.goods_class, "field 'goodsClass'", RelativeLayout.class);
    goodsClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.addGoods = Utils.findRequiredViewAsType(source, R.id.add_goods, "field 'addGoods'", LinearLayout.class);
    // These views are all bound as TextView, so the activity can only set their text, not take
    // edit input through EditText methods.
    target.type_name = Utils.findRequiredViewAsType(source, R.id.type_name, "field 'type_name'", TextView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_budget_price, "field 'etPrice'", TextView.class);
    target.salePrice = Utils.findRequiredViewAsType(source, R.id.sale_price, "field 'salePrice'", TextView.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", TextView.class);
    // Here btn_add is bound as a field only and gets no click listener, so tapping the image does
    // nothing on this screen.
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", RadiusImageWidget.class);
    view = Utils.findRequiredView(source, R.id.add_text, "method 'OnClick'");
    addTextView = view;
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
    OrderAddWaresEditActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsClass = null;
    target.addGoods = null;
    target.type_name = null;
    target.goodsName = null;
    target.etPrice = null;
    target.salePrice = null;
    target.editContent = null;
    target.btnAdd = null;

    goodsClassView.setOnClickListener(null);
    goodsClassView = null;
    addTextView.setOnClickListener(null);
    addTextView = null;
  }
}
