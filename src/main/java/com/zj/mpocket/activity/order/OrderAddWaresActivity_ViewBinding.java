/*
 * Binds the views of OrderAddWaresActivity's layout from a source view into the activity's fields,
 * and routes clicks on five views (goods_class, btn_add, add_text, text_sure, text_up) to the
 * activity's single OnClick method through debouncing listeners. The constructor runs once against
 * an inflated layout, and Utils.findRequiredView fails if any listed id is missing from it. unbind
 * reverses the work: it clears the target first, nulls every bound field, then detaches the
 * listeners from the kept click views.
 */
package com.zj.mpocket.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.RadiusImageWidget;

public class OrderAddWaresActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; its being null is how a second unbind is
   * detected.
   */
  private OrderAddWaresActivity target;

  /**
   * The five View fields keep each click target only so that unbind can remove its listener later.
   */
  private View goodsClassView;

  private View btnAddView;

  private View addTextView;

  private View textSureView;

  private View textUpView;

  @UiThread
  public OrderAddWaresActivity_ViewBinding(OrderAddWaresActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message that Utils raises when the id is absent.
    view = Utils.findRequiredView(source, R.id.goods_class, "field 'goodsClass' and method 'OnClick'");
    target.goodsClass = Utils.castView(view, R.id.goods_class, "field 'goodsClass'", RelativeLayout.class);
    goodsClassView = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so OnClick is not run several times
    // for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.textGoodsClass = Utils.findRequiredViewAsType(source, R.id.text_goods_class, "field 'textGoodsClass'", TextView.class);
    target.addGoods = Utils.findRequiredViewAsType(source, R.id.add_goods, "field 'addGoods'", LinearLayout.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", EditText.class);
    target.budgetAll = Utils.findRequiredViewAsType(source, R.id.et_budget_all, "field 'budgetAll'", EditText.class);
    // The field orderContent holds the view whose id is et_price_all, so a rename of either side
    // must keep this pairing.
    target.orderContent = Utils.findRequiredViewAsType(source, R.id.et_price_all, "field 'orderContent'", EditText.class);
    target.edit_content = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'edit_content'", EditText.class);
    // btn_add is both stored as mImageView, cast to RadiusImageWidget, and wired as a click
    // target.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'mImageView' and method 'OnClick'");
    target.mImageView = Utils.castView(view, R.id.btn_add, "field 'mImageView'", RadiusImageWidget.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.lin_boot = Utils.findRequiredViewAsType(source, R.id.lin_boot, "field 'lin_boot'", LinearLayout.class);
    // add_text, text_sure and text_up have no activity field; only this binding holds them, for
    // their listeners.
    view = Utils.findRequiredView(source, R.id.add_text, "method 'OnClick'");
    addTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_sure, "method 'OnClick'");
    textSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_up, "method 'OnClick'");
    textUpView = view;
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
    // Copying to a local and nulling this.target before the rest makes a repeated unbind throw
    // IllegalStateException instead of clearing twice.
    OrderAddWaresActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsClass = null;
    target.textGoodsClass = null;
    target.addGoods = null;
    target.goodsName = null;
    target.budgetAll = null;
    target.orderContent = null;
    target.edit_content = null;
    target.mImageView = null;
    target.lin_boot = null;

    // Removing each listener drops the anonymous listener's link back to the activity.
    goodsClassView.setOnClickListener(null);
    goodsClassView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    addTextView.setOnClickListener(null);
    addTextView = null;
    textSureView.setOnClickListener(null);
    textSureView = null;
    textUpView.setOnClickListener(null);
    textUpView = null;
  }
}
