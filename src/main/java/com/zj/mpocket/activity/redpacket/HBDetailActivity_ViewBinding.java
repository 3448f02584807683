/*
 * Binds HBDetailActivity's annotated fields to views found under the source view and attaches
 * debounced click listeners to the three @OnClick ids, all forwarding to the activity's single
 * onClick. Lookups go through Utils.findRequired methods, so a missing id or a wrong view type
 * fails during construction with the field or method name in the message. unbind clears every
 * field and listener and may run only once; a second call throws IllegalStateException.
 */
package com.zj.mpocket.activity.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.ObservableScrollView;

public class HBDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private HBDetailActivity target;

  /**
   * Kept so unbind can remove the listener from the inline check-detail row.
   */
  private View viewCheckDetail;

  /**
   * Kept so unbind can remove the download button's listener.
   */
  private View viewBtnLoad;

  /**
   * Kept so unbind can remove the floating check-detail row's listener.
   */
  private View viewFloatCheckDetail;

  /**
   * Runs on the UI thread and assigns each annotated field of the target; it must finish before
   * the activity reads any of them in initData.
   */
  @UiThread
  public HBDetailActivity_ViewBinding(final HBDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts the view, so a view of another class fails here
    // rather than later in the activity.
    target.rootScroll = Utils.findRequiredViewAsType(source, R.id.root_scroll, "field 'rootScroll'", ObservableScrollView.class);
    target.layoutFloat1 = Utils.findRequiredViewAsType(source, R.id.layout_float1, "field 'layoutFloat1'", CardView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TableLayout.class);
    target.layoutFloat2 = Utils.findRequiredViewAsType(source, R.id.layout_float2, "field 'layoutFloat2'", RelativeLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitleTip = Utils.findRequiredViewAsType(source, R.id.tv_title_tip, "field 'tvTitleTip'", TextView.class);
    target.tvShareCount = Utils.findRequiredViewAsType(source, R.id.tv_share_count, "field 'tvShareCount'", TextView.class);
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.tvUnit1 = Utils.findRequiredViewAsType(source, R.id.tv_unit_1, "field 'tvUnit1'", TextView.class);
    target.tvUnit2 = Utils.findRequiredViewAsType(source, R.id.tv_unit_2, "field 'tvUnit2'", TextView.class);
    target.tvUnit3 = Utils.findRequiredViewAsType(source, R.id.tv_unit_3, "field 'tvUnit3'", TextView.class);
    target.tvUnit4 = Utils.findRequiredViewAsType(source, R.id.tv_unit_4, "field 'tvUnit4'", TextView.class);
    target.tvExposureCount = Utils.findRequiredViewAsType(source, R.id.tv_exposure_count, "field 'tvExposureCount'", TextView.class);
    target.tvNewCustomerCount = Utils.findRequiredViewAsType(source, R.id.tv_new_customer_count, "field 'tvNewCustomerCount'", TextView.class);
    target.tvStimulateConsumer = Utils.findRequiredViewAsType(source, R.id.tv_stimulate_consumer, "field 'tvStimulateConsumer'", TextView.class);
    target.tvSurplusAmt = Utils.findRequiredViewAsType(source, R.id.tv_surplus_amt, "field 'tvSurplusAmt'", TextView.class);
    target.tvGetCount = Utils.findRequiredViewAsType(source, R.id.tv_get_count, "field 'tvGetCount'", TextView.class);
    target.tvUseCount = Utils.findRequiredViewAsType(source, R.id.tv_use_count, "field 'tvUseCount'", TextView.class);
    target.tvCheckDetail = Utils.findRequiredViewAsType(source, R.id.tv_check_detail, "field 'tvCheckDetail'", TextView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrame'", FrameLayout.class);
    target.tr_bottom = Utils.findRequiredViewAsType(source, R.id.tr_bottom, "field 'tr_bottom'", TableRow.class);
    target.tvFloatSurplusAmt = Utils.findRequiredViewAsType(source, R.id.tv_float_surplus_amt, "field 'tvFloatSurplusAmt'", TextView.class);
    target.tvFloatGetCount = Utils.findRequiredViewAsType(source, R.id.tv_float_get_count, "field 'tvFloatGetCount'", TextView.class);
    target.tvFloatUseCount = Utils.findRequiredViewAsType(source, R.id.tv_float_use_count, "field 'tvFloatUseCount'", TextView.class);
    target.tvFloatCheckDetail = Utils.findRequiredViewAsType(source, R.id.tv_float_check_detail, "field 'tvFloatCheckDetail'", TextView.class);
    target.ivFloatArrow = Utils.findRequiredViewAsType(source, R.id.iv_float_arrow, "field 'ivFloatArrow'", ImageView.class);
    target.llyBtnLoad = Utils.findRequiredViewAsType(source, R.id.lly_btn_load, "field 'llyBtnLoad'", LinearLayout.class);
    // Click targets are found without a cast, since only setOnClickListener is called on them.
    view = Utils.findRequiredView(source, R.id.lly_check_detail, "method 'onClick'");
    viewCheckDetail = view;
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap does not
    // toggle content_frame twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on so the activity's switch can tell the three ids apart.
        target.onClick(clicked);
      }
    });
    // The download button forwards to the same onClick, which sends it to downloadMaterial.
    view = Utils.findRequiredView(source, R.id.btn_load, "method 'onClick'");
    viewBtnLoad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The floating row forwards to onClick, which hides the floating card and then toggles the
    // detail.
    view = Utils.findRequiredView(source, R.id.lly_float_check_detail, "method 'onClick'");
    viewFloatCheckDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Subclasses that override this must call through, as marked by CallSuper.
   */
  @Override
  @CallSuper
  public void unbind() {
    HBDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind call hits the guard above.
    this.target = null;

    // After this the activity's view fields are null, so code that runs after unbinding must not
    // touch them.
    target.rootScroll = null;
    target.layoutFloat1 = null;
    target.tabLayout = null;
    target.layoutFloat2 = null;
    target.ivIcon = null;
    target.tvTitleTip = null;
    target.tvShareCount = null;
    target.tvLeftTitle = null;
    target.tvUnit1 = null;
    target.tvUnit2 = null;
    target.tvUnit3 = null;
    target.tvUnit4 = null;
    target.tvExposureCount = null;
    target.tvNewCustomerCount = null;
    target.tvStimulateConsumer = null;
    target.tvSurplusAmt = null;
    target.tvGetCount = null;
    target.tvUseCount = null;
    target.tvCheckDetail = null;
    target.tvDownload = null;
    target.ivArrow = null;
    target.contentFrame = null;
    target.tr_bottom = null;
    target.tvFloatSurplusAmt = null;
    target.tvFloatGetCount = null;
    target.tvFloatUseCount = null;
    target.tvFloatCheckDetail = null;
    target.ivFloatArrow = null;
    target.llyBtnLoad = null;

    // Removing the listeners means the views no longer reach the activity through the anonymous
    // listener classes.
    viewCheckDetail.setOnClickListener(null);
    viewCheckDetail = null;
    viewBtnLoad.setOnClickListener(null);
    viewBtnLoad = null;
    viewFloatCheckDetail.setOnClickListener(null);
    viewFloatCheckDetail = null;
  }
}
