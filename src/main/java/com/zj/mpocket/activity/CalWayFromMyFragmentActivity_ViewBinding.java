/*
 * Butter Knife binding for CalWayFromMyFragmentActivity: the constructor finds the list and
 * no-data views in source, fails if either is missing, and assigns them to the activity's fields.
 * unbind clears those fields and nulls target, so a second call throws IllegalStateException.
 */
package com.zj.mpocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class CalWayFromMyFragmentActivity_ViewBinding implements Unbinder {
  private CalWayFromMyFragmentActivity target;

  @UiThread
  public CalWayFromMyFragmentActivity_ViewBinding(CalWayFromMyFragmentActivity target, View source) {
    this.target = target;

    target.calWayList = Utils.findRequiredViewAsType(source, R.id.calWayList, "field 'calWayList'", RecyclerView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noDataView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalWayFromMyFragmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calWayList = null;
    target.noDataView = null;
  }
}
