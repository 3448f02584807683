/*
 * Binds the search-store screen's views to fields of a SearchStoreActivity and sends clicks on the
 * not-editing row and on the cancel text to that activity's onClick. The constructor looks up
 * every view in the given source and fails if an id is missing. unbind clears the fields and both
 * click listeners, and it may run only once.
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

public class SearchStoreActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null to mark the binding as cleared.
   */
  private SearchStoreActivity target;

  /**
   * Kept so that unbind can detach the click listener it set on this view.
   */
  private View viewNoEdit;

  /**
   * Kept so that unbind can detach the click listener it set on the cancel view.
   */
  private View viewCancel;

  @UiThread
  public SearchStoreActivity_ViewBinding(final SearchStoreActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the error raised when rl_not_edit is absent from
    // source.
    view = Utils.findRequiredView(source, R.id.rl_not_edit, "field 'noEdit' and method 'onClick'");
    target.noEdit = Utils.castView(view, R.id.rl_not_edit, "field 'noEdit'", RelativeLayout.class);
    viewNoEdit = view;
    // Both clickable views forward to the same target.onClick, which receives the tapped view.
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
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.noEditTxt = Utils.findRequiredViewAsType(source, R.id.tv_no_edit_txt, "field 'noEditTxt'", TextView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
    target.storeManaList = Utils.findRequiredViewAsType(source, R.id.searchStoreList, "field 'storeManaList'", LoadMoreRecyclerView.class);
    target.swipyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipyRefreshLayout'", SwipyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchStoreActivity target = this.target;
    // A second unbind call fails here instead of clearing an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noEdit = null;
    target.edit = null;
    target.search = null;
    target.cancel = null;
    target.noEditTxt = null;
    target.noData = null;
    target.storeManaList = null;
    target.swipyRefreshLayout = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the activity.
    viewNoEdit.setOnClickListener(null);
    viewNoEdit = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
