/*
 * Connects HomeFragment to the views of an inflated layout, using ButterKnife's helpers. The
 * constructor assigns each annotated view field from the given root and sends clicks on seven
 * views to the fragment's single onClick. unbind later clears those fields and removes the
 * listeners. The constructor has to run once on the UI thread before the fragment touches any
 * bound field. After unbind, the fragment's fields are null and a second unbind throws.
 */
package com.zj.mpocket.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.CustomGridView;
import com.zj.mpocket.view.MarqueeTextView;
import com.zj.mpocket.view.ViewPagerForScrollView;
import com.zj.mpocket.view.adpageview.RecycleTimePageView;
import com.zj.mpocket.view.indicator.PageIndicatorView;
import com.zj.mpocket.view.swiperefreshlayout.VerticalSwipeRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Stays set from construction until unbind; unbind uses null here to mean the bindings are
   * already cleared.
   */
  private HomeFragment target;

  /**
   * The seven private view fields keep the views that received click listeners, so unbind can
   * detach those listeners even for views the fragment has no field for.
   */
  private View viewIvLoan;

  private View viewTvMarqueeOne;

  private View viewTodayIncome;

  private View viewScan;

  private View viewSmallMoney;

  private View viewMarketing;

  private View viewOffice;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rlLoading, "field 'rlLoading'", RelativeLayout.class);
    target.commonGridView = Utils.findRequiredViewAsType(source, com.zj.gdpu.mpocket.R.id.common_gridView, "field 'commonGridView'", CustomGridView.class);
    target.tbadge = Utils.findRequiredViewAsType(source, R.id.today_badge, "field 'tbadge'", TextView.class);
    target.rtPageView = Utils.findRequiredViewAsType(source, com.zj.gdpu.mpocket.R.id.rtPageView, "field 'rtPageView'", RecycleTimePageView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", VerticalSwipeRefreshLayout.class);
    // ivLoan is both a field and a click target, so it is looked up once as a plain View and then
    // cast. That way the same instance gets the field and the listener.
    view = Utils.findRequiredView(source, R.id.ivLoan, "field 'ivLoan' and method 'onClick'");
    target.ivLoan = Utils.castView(view, R.id.ivLoan, "field 'ivLoan'", ImageView.class);
    viewIvLoan = view;
    // Each debounced listener ignores a repeat click while an earlier debounced click is still
    // being handled. It passes the clicked view on, so the fragment's onClick can switch on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ivActivitySale = Utils.findRequiredViewAsType(source, R.id.iv_home_activity_sale, "field 'ivActivitySale'", ImageView.class);
    target.ivActivityOfiice = Utils.findRequiredViewAsType(source, R.id.iv_home_activity_office, "field 'ivActivityOfiice'", ImageView.class);
    target.summaryViewPager = Utils.findRequiredViewAsType(source, R.id.summaryViewPager, "field 'summaryViewPager'", ViewPagerForScrollView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", PageIndicatorView.class);
    target.llySummary = Utils.findRequiredViewAsType(source, R.id.lly_summary, "field 'llySummary'", RelativeLayout.class);
    target.market = Utils.findRequiredViewAsType(source, R.id.tv_market, "field 'market'", TextView.class);
    target.marketInstruction = Utils.findRequiredViewAsType(source, R.id.tv_market_instruction, "field 'marketInstruction'", TextView.class);
    target.office = Utils.findRequiredViewAsType(source, R.id.tv_office, "field 'office'", TextView.class);
    target.officeInstuction = Utils.findRequiredViewAsType(source, R.id.tv_office_instruction, "field 'officeInstuction'", TextView.class);
    view = Utils.findRequiredView(source, com.zj.gdpu.mpocket.R.id.tvMarqueeOne, "field 'tvMarqueeOne' and method 'onClick'");
    target.tvMarqueeOne = Utils.castView(view, com.zj.gdpu.mpocket.R.id.tvMarqueeOne, "field 'tvMarqueeOne'", MarqueeTextView.class);
    viewTvMarqueeOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.headLin = Utils.findRequiredViewAsType(source, R.id.lin_headlin, "field 'headLin'", LinearLayout.class);
    // From here on, views are looked up only to attach clicks, and the fragment gets no field for
    // them.
    view = Utils.findRequiredView(source, R.id.lin_fragment_today_income, "method 'onClick'");
    viewTodayIncome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_fragment_scan, "method 'onClick'");
    viewScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_fragment_small_money, "method 'onClick'");
    viewSmallMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlly_marketing, "method 'onClick'");
    viewMarketing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlly_office, "method 'onClick'");
    viewOffice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read first and then cleared, so a second unbind call sees null and throws instead
    // of nulling fields twice.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLoading = null;
    target.commonGridView = null;
    target.tbadge = null;
    target.rtPageView = null;
    target.swiperefreshlayout = null;
    target.ivLoan = null;
    target.ivActivitySale = null;
    target.ivActivityOfiice = null;
    target.summaryViewPager = null;
    target.indicator = null;
    target.llySummary = null;
    target.market = null;
    target.marketInstruction = null;
    target.office = null;
    target.officeInstuction = null;
    target.tvMarqueeOne = null;
    target.headLin = null;

    // Removing the listeners drops the anonymous click handlers, which capture the fragment, from
    // views that may outlive this binding.
    viewIvLoan.setOnClickListener(null);
    viewIvLoan = null;
    viewTvMarqueeOne.setOnClickListener(null);
    viewTvMarqueeOne = null;
    viewTodayIncome.setOnClickListener(null);
    viewTodayIncome = null;
    viewScan.setOnClickListener(null);
    viewScan = null;
    viewSmallMoney.setOnClickListener(null);
    viewSmallMoney = null;
    viewMarketing.setOnClickListener(null);
    viewMarketing = null;
    viewOffice.setOnClickListener(null);
    viewOffice = null;
  }
}
