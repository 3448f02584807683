/*
 * Connects a StoreManagementActivity to its inflated layout. The constructor looks up each
 * required view by id inside source and stores it in the activity's package-visible fields. It
 * also routes taps on seven views to the activity's single onClick(View). References to those
 * seven views are kept here so unbind can detach their listeners. Construct it on the UI thread
 * once the layout exists, and call unbind only once, since a second call throws.
 */
package com.zj.mpocket.activity.branch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.LoadMoreRecyclerView;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayout;

public class StoreManagementActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its already-unbound marker.
   */
  private StoreManagementActivity target;

  /**
   * Each view* field holds a clickable view only so unbind can remove its listener; all are set in
   * the constructor and nulled in unbind.
   */
  private View viewCalendar;

  private View viewHeaderLeft1;

  private View viewHeaderRight3;

  private View viewHeaderRight4;

  private View viewWhiteHeaderRight;

  private View viewWhiteHeaderRight2;

  private View viewWhiteHeaderLeft;

  @UiThread
  public StoreManagementActivity_ViewBinding(final StoreManagementActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, which is fetched once with findRequiredView and then cast
    // for the field and given the listener, so the field and the listener always refer to the same
    // view.
    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.swipyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipyRefreshLayout'", SwipyRefreshLayout.class);
    target.storeManaList = Utils.findRequiredViewAsType(source, R.id.storeManaList, "field 'storeManaList'", LoadMoreRecyclerView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'noDataView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_calendar, "field 'date' and method 'onClick'");
    target.date = Utils.castView(view, R.id.tv_calendar, "field 'date'", TextView.class);
    viewCalendar = view;
    // The debouncing listener drops taps that arrive in quick succession before forwarding to
    // onClick(v), where the activity tells the seven sources apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_left1, "field 'arrow' and method 'onClick'");
    target.arrow = Utils.castView(view, R.id.header_left1, "field 'arrow'", ImageView.class);
    viewHeaderLeft1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.header_title1, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_right3, "field 'more' and method 'onClick'");
    target.more = Utils.castView(view, R.id.header_right3, "field 'more'", ImageView.class);
    viewHeaderRight3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_right4, "field 'search' and method 'onClick'");
    target.search = Utils.castView(view, R.id.header_right4, "field 'search'", ImageView.class);
    viewHeaderRight4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views bound without a listener are only assigned here, and unbind just nulls them.
    target.hasDataLayout = Utils.findRequiredViewAsType(source, R.id.rl, "field 'hasDataLayout'", RelativeLayout.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'money'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'num'", TextView.class);
    target.branchCount = Utils.findRequiredViewAsType(source, R.id.tv_branch_num, "field 'branchCount'", TextView.class);
    target.whiteHead = Utils.findRequiredViewAsType(source, R.id.rl_white_header, "field 'whiteHead'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.white_header_right, "field 'whiteMore' and method 'onClick'");
    target.whiteMore = Utils.castView(view, R.id.white_header_right, "field 'whiteMore'", ImageView.class);
    viewWhiteHeaderRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.realWhiteHead = Utils.findRequiredViewAsType(source, R.id.real_white_header, "field 'realWhiteHead'", RelativeLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.rl_text, "field 'titleLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.white_header_right2, "field 'findImg' and method 'onClick'");
    target.findImg = Utils.castView(view, R.id.white_header_right2, "field 'findImg'", ImageView.class);
    viewWhiteHeaderRight2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // white_header_left gets a click handler but no field on the activity, so only the listener
    // reference is kept.
    view = Utils.findRequiredView(source, R.id.white_header_left, "method 'onClick'");
    viewWhiteHeaderLeft = view;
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
    // Copies target before clearing the field, so the remaining steps can still reach the activity
    // while a repeated unbind sees null and throws.
    StoreManagementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity holds no views from a released layout.
    target.swipyRefreshLayout = null;
    target.storeManaList = null;
    target.noDataView = null;
    target.date = null;
    target.arrow = null;
    target.title = null;
    target.more = null;
    target.search = null;
    target.hasDataLayout = null;
    target.money = null;
    target.num = null;
    target.branchCount = null;
    target.whiteHead = null;
    target.whiteMore = null;
    target.realWhiteHead = null;
    target.titleLayout = null;
    target.findImg = null;

    // Removing each listener drops the anonymous class that captures target, so these views no
    // longer keep the activity reachable.
    viewCalendar.setOnClickListener(null);
    viewCalendar = null;
    viewHeaderLeft1.setOnClickListener(null);
    viewHeaderLeft1 = null;
    viewHeaderRight3.setOnClickListener(null);
    viewHeaderRight3 = null;
    viewHeaderRight4.setOnClickListener(null);
    viewHeaderRight4 = null;
    viewWhiteHeaderRight.setOnClickListener(null);
    viewWhiteHeaderRight = null;
    viewWhiteHeaderRight2.setOnClickListener(null);
    viewWhiteHeaderRight2 = null;
    viewWhiteHeaderLeft.setOnClickListener(null);
    viewWhiteHeaderLeft = null;
  }
}
