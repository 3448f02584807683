/*
 * Looks up the hot-sale edit screen's input fields, image, total-price views and list inside
 * source and stores them in the activity's fields. It also sends clicks on three views to the
 * activity's single onClick(View). The constructor does all the lookups and listener wiring in one
 * pass. unbind() undoes both: it nulls the fields and detaches the listeners, and it may run only
 * once. The Utils lookups throw if a required id is absent or has the wrong view type.
 */
package com.zj.mpocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.ListViewForScrollView;

public class HotSaleAddActivity_ViewBinding implements Unbinder {
  private HotSaleAddActivity target;

  /**
   * These three views get click listeners, but the activity has no fields for them, so they are
   * kept here for unbind() to detach.
   */
  private View btnAdd;
  private View tvAdd;
  private View tvOk;

  @UiThread
  public HotSaleAddActivity_ViewBinding(final HotSaleAddActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up, remembered in its field, then given a
    // listener.
    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListViewForScrollView.class);
    target.etFavorableAmt = Utils.findRequiredViewAsType(source, R.id.et_favorable_amt, "field 'etFavorableAmt'", EditText.class);
    target.etHotsaleName = Utils.findRequiredViewAsType(source, R.id.et_hotsale_name, "field 'etHotsaleName'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.etNotice = Utils.findRequiredViewAsType(source, R.id.et_notice, "field 'etNotice'", EditText.class);
    target.etOtherContent = Utils.findRequiredViewAsType(source, R.id.et_other_content, "field 'etOtherContent'", EditText.class);
    target.showImage = Utils.findRequiredViewAsType(source, R.id.show_image, "field 'showImage'", ImageView.class);
    target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tvAllPrice'", TextView.class);
    target.llyAllPrice = Utils.findRequiredViewAsType(source, R.id.lly_all_price, "field 'llyAllPrice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    btnAdd = view;
    // The debouncing listener drops clicks that follow too quickly, so a fast double tap reaches
    // target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClick'");
    tvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOK, "method 'onClick'");
    tvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must be called at most once; the state check below enforces it.
   */
  @Override
  @CallSuper
  public void unbind() {
    HotSaleAddActivity target = this.target;
    // The first call sets target to null, so a second call lands here and throws instead of
    // silently nulling twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etNum = null;
    target.etPrice = null;
    target.listview = null;
    target.etFavorableAmt = null;
    target.etHotsaleName = null;
    target.etContent = null;
    target.etNotice = null;
    target.etOtherContent = null;
    target.showImage = null;
    target.tvAllPrice = null;
    target.llyAllPrice = null;

    // Clearing each listener drops the anonymous listener and, with it, its captured reference to
    // the activity.
    btnAdd.setOnClickListener(null);
    btnAdd = null;
    tvAdd.setOnClickListener(null);
    tvAdd = null;
    tvOk.setOnClickListener(null);
    tvOk = null;
  }
}
