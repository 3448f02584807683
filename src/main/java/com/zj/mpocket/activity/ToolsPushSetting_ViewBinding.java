/*
 * Connects the views of a ToolsPushSetting layout to its fields, and undoes that on unbind. The
 * constructor looks up each view by id in source, failing if a view is missing or has the wrong
 * type. For the search box and the cancel button it also installs a debouncing click listener that
 * forwards to target.OnClick. Those two views are kept in fields so unbind can detach their
 * listeners after clearing every bound field of the target.
 */
package com.zj.mpocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.LoadMoreRecyclerView;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayout;

public class ToolsPushSetting_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ToolsPushSetting target;

  /**
   * Holds the search box, and view2131755218 below holds the cancel button, so unbind can remove
   * their click listeners.
   */
  private View view2131755961;

  private View view2131755218;

  @UiThread
  public ToolsPushSetting_ViewBinding(final ToolsPushSetting target, View source) {
    this.target = target;

    View view;
    target.storeManaList = Utils.findRequiredViewAsType(source, R.id.searchStoreList, "field 'storeManaList'", LoadMoreRecyclerView.class);
    target.swipyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipyRefreshLayout'", SwipyRefreshLayout.class);
    // The description names both the field and the method, so a failed lookup reports every
    // binding that depends on this id.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'search' and method 'OnClick'");
    target.search = Utils.castView(view, R.id.et_search, "field 'search'", EditText.class);
    view2131755961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'OnClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    view2131755218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", TextView.class);
    target.title_rel = Utils.findRequiredViewAsType(source, R.id.title_rel, "field 'title_rel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolsPushSetting target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeManaList = null;
    target.swipyRefreshLayout = null;
    target.search = null;
    target.tv_cancel = null;
    target.no_data = null;
    target.title_rel = null;

    view2131755961.setOnClickListener(null);
    view2131755961 = null;
    view2131755218.setOnClickListener(null);
    view2131755218 = null;
  }
}
