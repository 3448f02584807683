/*
 * Connects an OrderPreviewActivity's layout views to its fields and sends clicks on the miss and
 * sure buttons to its OnClick method, which tells them apart by id. Each lookup fails when its id
 * is absent from the source view. The two button views are kept only so unbind can detach their
 * listeners. unbind clears every field and throws if it is called a second time.
 */
package com.zj.mpocket.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class OrderPreviewActivity_ViewBinding implements Unbinder {
  private OrderPreviewActivity target;

  private View missView;

  private View sureView;

  @UiThread
  public OrderPreviewActivity_ViewBinding(final OrderPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.linRel = Utils.findRequiredViewAsType(source, R.id.lin_rel, "field 'linRel'", LinearLayout.class);
    target.mainList = Utils.findRequiredViewAsType(source, R.id.manage_main_list, "field 'mainList'", RecyclerView.class);
    target.contentList = Utils.findRequiredViewAsType(source, R.id.manage_content_list, "field 'contentList'", RecyclerView.class);
    target.templetText = Utils.findRequiredViewAsType(source, R.id.main_templet, "field 'templetText'", TextView.class);
    // The activity has no field for these buttons. The lookup only sets the listener, so the
    // description names only the method.
    view = Utils.findRequiredView(source, R.id.text_miss, "method 'OnClick'");
    missView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_sure, "method 'OnClick'");
    sureView = view;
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
    OrderPreviewActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linRel = null;
    target.mainList = null;
    target.contentList = null;
    target.templetText = null;

    // Listeners are removed before the view references are dropped, so the buttons stop holding
    // anonymous classes that capture the activity.
    missView.setOnClickListener(null);
    missView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
