/*
 * Binds the table fragment's header, list, refresh layout and no-data views from the root view
 * into its fields, and sends clicks on the header_right2 and add_table images to OnClick through
 * debouncing listeners. Every lookup is required, so the layout must contain each id with a
 * matching view type. unbind nulls the fields and detaches both listeners, and only one unbind is
 * allowed per binding.
 */
package com.zj.mpocket.fragment.OrderFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.LoadMoreRecyclerView;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayout;

public class OrderTableFregment_ViewBinding implements Unbinder {
  private OrderTableFregment target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners after the fragment
   * fields have been set to null.
   */
  private View addTableView;
  private View addImgView;

  @UiThread
  public OrderTableFregment_ViewBinding(final OrderTableFregment target, View source) {
    this.target = target;

    View view;
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.header_left, "field 'mImageView'", ImageView.class);
    target.heaherTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'heaherTitle'", TextView.class);
    target.headerRight = Utils.findRequiredViewAsType(source, R.id.header_right, "field 'headerRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_right2, "field 'addTable' and method 'OnClick'");
    target.addTable = Utils.castView(view, R.id.header_right2, "field 'addTable'", ImageView.class);
    addTableView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_table, "field 'addImg' and method 'OnClick'");
    target.addImg = Utils.castView(view, R.id.add_table, "field 'addImg'", ImageView.class);
    addImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noDataView'", ScrollView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipyRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.order_table_list, "field 'mRecyclerView'", LoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTableFregment target = this.target;
    // Calling unbind again after the first call throws here, since target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.heaherTitle = null;
    target.headerRight = null;
    target.addTable = null;
    target.addImg = null;
    target.noDataView = null;
    target.swiperefreshlayout = null;
    target.mRecyclerView = null;

    addTableView.setOnClickListener(null);
    addTableView = null;
    addImgView.setOnClickListener(null);
    addImgView = null;
  }
}
