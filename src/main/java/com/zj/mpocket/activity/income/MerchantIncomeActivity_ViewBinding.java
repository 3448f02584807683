/*
 * Connects MerchantIncomeActivity's fields to views in its layout and forwards clicks on eight
 * views to the activity's single onClick(View), which has to tell them apart by id. The
 * constructor looks each view up in source and casts it. Views that take clicks are also kept in
 * private fields so unbind can detach their listeners later. unbind clears the activity's fields
 * and then those listeners, and a second call throws. Field names do not always follow the ids:
 * ll_current_month fills lastMonthLayout, ll_last_month fills lastTwoMonthLayout, and
 * ll_last_two_month fills lastThreeMonthLayout.
 */
package com.zj.mpocket.activity.income;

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

public class MerchantIncomeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MerchantIncomeActivity target;

  /**
   * The view fields below exist only for unbind. Each matches a target field except viewMore,
   * whose view has no target field.
   */
  private View viewSevenDaysIncome;

  private View viewThirtyDaysIncome;

  private View viewTitleMore;

  private View viewCurrentMonth;

  private View viewLastMonth;

  private View viewLastTwoMonth;

  private View viewTip;

  private View viewMore;

  @UiThread
  public MerchantIncomeActivity_ViewBinding(final MerchantIncomeActivity target, View source) {
    this.target = target;

    View view;
    // line is bound as a plain View, with no cast and no listener.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // The description string is what the thrown IllegalStateException reports if seven_days_income
    // is missing, naming both the field and the onClick method bound to it.
    view = Utils.findRequiredView(source, R.id.seven_days_income, "field 'sevenDaysIncome' and method 'onClick'");
    target.sevenDaysIncome = Utils.castView(view, R.id.seven_days_income, "field 'sevenDaysIncome'", TextView.class);
    viewSevenDaysIncome = view;
    // DebouncingOnClickListener drops rapid repeat taps; every listener in this constructor
    // forwards the clicked view to the same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name thirtyDaysIcome must match the activity's declaration exactly, since the
    // binding assigns it directly.
    view = Utils.findRequiredView(source, R.id.thirty_days_income, "field 'thirtyDaysIcome' and method 'onClick'");
    target.thirtyDaysIcome = Utils.castView(view, R.id.thirty_days_income, "field 'thirtyDaysIcome'", TextView.class);
    viewThirtyDaysIncome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // title_more is bound to the field more, while the separate id more further down gets a
    // listener but no field.
    view = Utils.findRequiredView(source, R.id.title_more, "field 'more' and method 'onClick'");
    target.more = Utils.castView(view, R.id.title_more, "field 'more'", TextView.class);
    viewTitleMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The month summary and comparison views are display-only: they are bound by type and get no
    // listener.
    target.lastMonthIncome = Utils.findRequiredViewAsType(source, R.id.last_month_income, "field 'lastMonthIncome'", TextView.class);
    target.lastMonthChangeNum = Utils.findRequiredViewAsType(source, R.id.last_month_change_num, "field 'lastMonthChangeNum'", TextView.class);
    target.lastMonthTradeNum = Utils.findRequiredViewAsType(source, R.id.last_month_trade_num, "field 'lastMonthTradeNum'", TextView.class);
    target.lastMonth_date = Utils.findRequiredViewAsType(source, R.id.last_month_date, "field 'lastMonth_date'", TextView.class);
    target.lastTwoMonthChangeNum = Utils.findRequiredViewAsType(source, R.id.last_two_month_change_num, "field 'lastTwoMonthChangeNum'", TextView.class);
    target.lastTwoMonthTradeNum = Utils.findRequiredViewAsType(source, R.id.last_two_month_trade_num, "field 'lastTwoMonthTradeNum'", TextView.class);
    target.lastTwoMonth_date = Utils.findRequiredViewAsType(source, R.id.last_two_month_date, "field 'lastTwoMonth_date'", TextView.class);
    target.lastTwoMonthIncome = Utils.findRequiredViewAsType(source, R.id.last_two_month_income, "field 'lastTwoMonthIncome'", TextView.class);
    target.lastThreeMonthIncome = Utils.findRequiredViewAsType(source, R.id.last_three_month_income, "field 'lastThreeMonthIncome'", TextView.class);
    target.lastThreeMonthChangeNum = Utils.findRequiredViewAsType(source, R.id.last_three_month_change_num, "field 'lastThreeMonthChangeNum'", TextView.class);
    target.lastThreeMonthTradeNum = Utils.findRequiredViewAsType(source, R.id.last_three_month_trade_num, "field 'lastThreeMonthTradeNum'", TextView.class);
    target.lastThreeMonth_date = Utils.findRequiredViewAsType(source, R.id.last_three_month_date, "field 'lastThreeMonth_date'", TextView.class);
    target.compareToLastMonth = Utils.findRequiredViewAsType(source, R.id.compare_to_last_month, "field 'compareToLastMonth'", TextView.class);
    target.compareToLastTwoMonth = Utils.findRequiredViewAsType(source, R.id.compare_to_last_two_month, "field 'compareToLastTwoMonth'", TextView.class);
    target.compareToLastThreeMonth = Utils.findRequiredViewAsType(source, R.id.compare_to_last_three_month, "field 'compareToLastThreeMonth'", TextView.class);
    target.businessDataLayout = Utils.findRequiredViewAsType(source, R.id.ll_business_data, "field 'businessDataLayout'", LinearLayout.class);
    // The three clickable month rows are kept in view fields named after their ids, not after the
    // target fields they fill.
    view = Utils.findRequiredView(source, R.id.ll_current_month, "field 'lastMonthLayout' and method 'onClick'");
    target.lastMonthLayout = Utils.castView(view, R.id.ll_current_month, "field 'lastMonthLayout'", LinearLayout.class);
    viewCurrentMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_last_month, "field 'lastTwoMonthLayout' and method 'onClick'");
    target.lastTwoMonthLayout = Utils.castView(view, R.id.ll_last_month, "field 'lastTwoMonthLayout'", LinearLayout.class);
    viewLastMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_last_two_month, "field 'lastThreeMonthLayout' and method 'onClick'");
    target.lastThreeMonthLayout = Utils.castView(view, R.id.ll_last_two_month, "field 'lastThreeMonthLayout'", LinearLayout.class);
    viewLastTwoMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tip, "field 'tipLayout' and method 'onClick'");
    target.tipLayout = Utils.castView(view, R.id.rl_tip, "field 'tipLayout'", RelativeLayout.class);
    viewTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // R.id.more only gets a click listener; viewMore is the sole reference kept for it.
    view = Utils.findRequiredView(source, R.id.more, "method 'onClick'");
    viewMore = view;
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
    MerchantIncomeActivity target = this.target;
    // Throws on a repeated unbind before any view field is dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Target fields are cleared first so the activity drops its references to the layout's views.
    target.line = null;
    target.sevenDaysIncome = null;
    target.thirtyDaysIcome = null;
    target.more = null;
    target.lastMonthIncome = null;
    target.lastMonthChangeNum = null;
    target.lastMonthTradeNum = null;
    target.lastMonth_date = null;
    target.lastTwoMonthChangeNum = null;
    target.lastTwoMonthTradeNum = null;
    target.lastTwoMonth_date = null;
    target.lastTwoMonthIncome = null;
    target.lastThreeMonthIncome = null;
    target.lastThreeMonthChangeNum = null;
    target.lastThreeMonthTradeNum = null;
    target.lastThreeMonth_date = null;
    target.compareToLastMonth = null;
    target.compareToLastTwoMonth = null;
    target.compareToLastThreeMonth = null;
    target.businessDataLayout = null;
    target.lastMonthLayout = null;
    target.lastTwoMonthLayout = null;
    target.lastThreeMonthLayout = null;
    target.tipLayout = null;

    // Removing each listener releases the target captured by the anonymous listener, so the views
    // no longer reach the activity.
    viewSevenDaysIncome.setOnClickListener(null);
    viewSevenDaysIncome = null;
    viewThirtyDaysIncome.setOnClickListener(null);
    viewThirtyDaysIncome = null;
    viewTitleMore.setOnClickListener(null);
    viewTitleMore = null;
    viewCurrentMonth.setOnClickListener(null);
    viewCurrentMonth = null;
    viewLastMonth.setOnClickListener(null);
    viewLastMonth = null;
    viewLastTwoMonth.setOnClickListener(null);
    viewLastTwoMonth = null;
    viewTip.setOnClickListener(null);
    viewTip = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
