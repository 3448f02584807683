/*
 * Looks up the views of a QrCodeStateActivity inside a given root view and stores them in the
 * activity's fields. Clicks from five of those views are routed to the activity's OnClick method
 * through debounced ButterKnife listeners. The constructor must run on the UI thread, after the
 * layout holding these ids has been inflated. unbind reverses the work by clearing the same fields
 * and listeners, and it can be called only once.
 */
package com.zj.mpocket.activity.scanpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class QrCodeStateActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; a null value here marks the bindings as already cleared.
   */
  private QrCodeStateActivity target;

  /**
   * Each clickable view is kept in its own field so unbind can detach its listener. This includes
   * the tv_i_know view, which has no field on the activity.
   */
  private View viewLlScan;

  private View viewTvLookGuide;

  private View viewWhiteHeaderLeft;

  private View viewWhiteHeaderRight;

  private View viewTvIKnow;

  @UiThread
  public QrCodeStateActivity_ViewBinding(final QrCodeStateActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception that names the quoted field if the id is missing or
    // the view has another type. A layout change therefore fails here, at bind time, rather than
    // showing up later as a null.
    target.payWay = Utils.findRequiredViewAsType(source, R.id.pay_way, "field 'payWay'", TextView.class);
    target.tvAmt = Utils.findRequiredViewAsType(source, R.id.tv_amt, "field 'tvAmt'", TextView.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    // The view is looked up once as a plain View and then cast for the field. The same instance
    // therefore gets both the field assignment and the click listener.
    view = Utils.findRequiredView(source, R.id.ll_scan, "field 'llScan' and method 'OnClick'");
    target.llScan = Utils.castView(view, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
    viewLlScan = view;
    // The listener is debounced: a second tap that arrives before the first has been handled is
    // dropped, so a double tap does not run OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_guide, "field 'tvLook' and method 'OnClick'");
    target.tvLook = Utils.castView(view, R.id.tv_look_guide, "field 'tvLook'", TextView.class);
    viewTvLookGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.relative_mask, "field 'scrollView'", ScrollView.class);
    target.maskImg = Utils.findRequiredViewAsType(source, R.id.iv_qrcode_guideconfirm, "field 'maskImg'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_qrcode, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.white_header_left, "field 'left' and method 'OnClick'");
    target.left = Utils.castView(view, R.id.white_header_left, "field 'left'", ImageView.class);
    viewWhiteHeaderLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.white_header_right, "field 'headerRight' and method 'OnClick'");
    target.headerRight = Utils.castView(view, R.id.white_header_right, "field 'headerRight'", ImageView.class);
    viewWhiteHeaderRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // This view is only a click target; no field on the activity receives it.
    view = Utils.findRequiredView(source, R.id.tv_i_know, "method 'OnClick'");
    viewTvIKnow = view;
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
    QrCodeStateActivity target = this.target;
    // A second call to unbind fails here instead of reaching the view fields below, which are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payWay = null;
    target.tvAmt = null;
    target.ivState = null;
    target.llScan = null;
    target.tvLook = null;
    target.scrollView = null;
    target.maskImg = null;
    target.title = null;
    target.left = null;
    target.headerRight = null;

    // Detaching each listener drops its reference to the activity, which the view would otherwise
    // keep alive.
    viewLlScan.setOnClickListener(null);
    viewLlScan = null;
    viewTvLookGuide.setOnClickListener(null);
    viewTvLookGuide = null;
    viewWhiteHeaderLeft.setOnClickListener(null);
    viewWhiteHeaderLeft = null;
    viewWhiteHeaderRight.setOnClickListener(null);
    viewWhiteHeaderRight = null;
    viewTvIKnow.setOnClickListener(null);
    viewTvIKnow = null;
  }
}
