/*
 * Binds MemberManagerListActivity's views from the inflated source view into the activity's fields
 * and routes clicks to the activity. Clicks on five views are forwarded to the activity's single
 * onClick(View), which must tell them apart by view id. The constructor must run on the UI thread
 * once the layout exists. unbind reverses the work exactly once: it clears the activity's fields
 * and detaches the five click listeners.
 */
package com.zj.mpocket.activity.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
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

public class MemberManagerListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks it to detect a second call.
   */
  private MemberManagerListActivity target;

  /**
   * This and the next four click-only views are kept so unbind can remove their listeners; the
   * activity holds no field for lly_1, lly_2, lly_3 or more.
   */
  private View viewManagerRel;

  private View viewLly1;

  private View viewLly2;

  private View viewLly3;

  private View viewMore;

  @UiThread
  public MemberManagerListActivity_ViewBinding(final MemberManagerListActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType lookup fails with an error naming the quoted field if the id is
    // absent or the view has another type, so a layout change breaks binding at once rather than
    // leaving a null field.
    target.dayIncomeList = Utils.findRequiredViewAsType(source, R.id.day_income_list, "field 'dayIncomeList'", LoadMoreRecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipyRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.AppBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.ivUp1 = Utils.findRequiredViewAsType(source, R.id.iv_up_1, "field 'ivUp1'", ImageView.class);
    target.ivDown1 = Utils.findRequiredViewAsType(source, R.id.iv_down_1, "field 'ivDown1'", ImageView.class);
    target.ivUp2 = Utils.findRequiredViewAsType(source, R.id.iv_up_2, "field 'ivUp2'", ImageView.class);
    target.ivDown2 = Utils.findRequiredViewAsType(source, R.id.iv_down_2, "field 'ivDown2'", ImageView.class);
    target.ivUp3 = Utils.findRequiredViewAsType(source, R.id.iv_up_3, "field 'ivUp3'", ImageView.class);
    target.ivDown3 = Utils.findRequiredViewAsType(source, R.id.iv_down_3, "field 'ivDown3'", ImageView.class);
    // manager_rel is both a field and a click target, so it is found once, cast into the field,
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.manager_rel, "field 'managerRel' and method 'onClick'");
    target.managerRel = Utils.castView(view, R.id.manager_rel, "field 'managerRel'", RelativeLayout.class);
    viewManagerRel = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", CoordinatorLayout.class);
    // Found only for its click listener; the quoted text names the method in the error if the view
    // is missing.
    view = Utils.findRequiredView(source, R.id.lly_1, "method 'onClick'");
    viewLly1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_2, "method 'onClick'");
    viewLly2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_3, "method 'onClick'");
    viewLly3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "method 'onClick'");
    viewMore = view;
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
    MemberManagerListActivity target = this.target;
    // A second unbind call ends up here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so binding counts as released even while the rest
    // of this method runs.
    this.target = null;

    target.dayIncomeList = null;
    target.swiperefreshlayout = null;
    target.appBarLayout = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.ivUp1 = null;
    target.ivDown1 = null;
    target.ivUp2 = null;
    target.ivDown2 = null;
    target.ivUp3 = null;
    target.ivDown3 = null;
    target.managerRel = null;
    target.layout = null;

    // Listeners are detached before the references are dropped, so the views no longer hold the
    // anonymous listeners that capture the activity.
    viewManagerRel.setOnClickListener(null);
    viewManagerRel = null;
    viewLly1.setOnClickListener(null);
    viewLly1 = null;
    viewLly2.setOnClickListener(null);
    viewLly2 = null;
    viewLly3.setOnClickListener(null);
    viewLly3 = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
