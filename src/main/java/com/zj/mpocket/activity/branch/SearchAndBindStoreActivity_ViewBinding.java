/*
 * Connects the activity's view fields to the layout by id, and routes clicks on the placeholder
 * row and the cancel text to the activity's onClick. The constructor does every lookup at once.
 * unbind reverses it by nulling each bound field and detaching both click listeners, and it may
 * run only once.
 */
package com.zj.mpocket.activity.branch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.ClearEditText;
import com.zj.mpocket.view.LoadMoreRecyclerView;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayout;

public class SearchAndBindStoreActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; its null state is what makes a second unbind throw.
   */
  private SearchAndBindStoreActivity target;

  /**
   * Only these two views get listeners, so they are kept for unbind to detach.
   */
  private View noEditView;
  private View cancelView;

  @UiThread
  public SearchAndBindStoreActivity_ViewBinding(SearchAndBindStoreActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time when the id is absent from the layout. The text names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.rl_not_edit, "field 'noEdit' and method 'onClick'");
    target.noEdit = Utils.castView(view, R.id.rl_not_edit, "field 'noEdit'", RelativeLayout.class);
    noEditView = view;
    // The debouncing listener filters out rapid repeat taps before calling the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'edit'", RelativeLayout.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'search'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.tv_cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
    target.searchStoreList = Utils.findRequiredViewAsType(source, R.id.searchStoreList, "field 'searchStoreList'", LoadMoreRecyclerView.class);
    target.swipyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipyRefreshLayout'", SwipyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAndBindStoreActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, which is why its showRefreshing and
    // hideRefreshing check for null.
    target.noEdit = null;
    target.edit = null;
    target.search = null;
    target.cancel = null;
    target.noData = null;
    target.searchStoreList = null;
    target.swipyRefreshLayout = null;

    noEditView.setOnClickListener(null);
    noEditView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
