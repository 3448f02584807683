/*
 * Connects SeachPassAccountActivity's four bound view fields to the views under a source view, and
 * clears them again. The constructor finds each id and casts the view to the field's type,
 * throwing if a view is missing or of another class. unbind nulls the fields and may be called
 * only once.
 */
package com.zj.mpocket.activity.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.LoadMoreRecyclerView;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayout;

public class SeachPassAccountActivity_ViewBinding implements Unbinder {
  private SeachPassAccountActivity target;

  @UiThread
  public SeachPassAccountActivity_ViewBinding(SeachPassAccountActivity target, View source) {
    this.target = target;

    // The description string names the field in the exception thrown when the id is absent or the
    // view has the wrong class.
    target.chooseRe = Utils.findRequiredViewAsType(source, R.id.choose_re, "field 'chooseRe'", LoadMoreRecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipyRefreshLayout.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeachPassAccountActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding no longer refers to the activity once
    // unbinding starts.
    this.target = null;

    target.chooseRe = null;
    target.swiperefreshlayout = null;
    target.search = null;
    target.etSearch = null;
  }
}
