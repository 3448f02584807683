/*
 * Looks up the four annotated views of a ChooseShopActivity in a root view and assigns them to its
 * fields, then sets those fields back to null in unbind.
 */
package com.zj.mpocket.activity.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.LoadMoreRecyclerView;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayout;

public class ChooseShopActivity_ViewBinding implements Unbinder {
  private ChooseShopActivity target;

  @UiThread
  public ChooseShopActivity_ViewBinding(ChooseShopActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or the view has the wrong type, so the
    // layout must contain all four views.
    target.chooseRe = Utils.findRequiredViewAsType(source, R.id.choose_re, "field 'chooseRe'", LoadMoreRecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipyRefreshLayout.class);
    target.rel_search = Utils.findRequiredViewAsType(source, R.id.rel_search, "field 'rel_search'", LinearLayout.class);
    target.moreDec = Utils.findRequiredViewAsType(source, R.id.more_dec, "field 'moreDec'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseShopActivity target = this.target;
    // Clearing target first makes unbind usable once; a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chooseRe = null;
    target.swiperefreshlayout = null;
    target.rel_search = null;
    target.moreDec = null;
  }
}
