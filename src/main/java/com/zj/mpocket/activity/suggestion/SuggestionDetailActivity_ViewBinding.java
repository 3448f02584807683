/*
 * Finds SuggestionDetailActivity's swipe layout, reply list and commit button in the given root by
 * id and sets them on its fields. A failed lookup names the field. Clicks on the commit view go to
 * the target's onClick through a listener that drops rapid repeat clicks. unbind clears the fields
 * and that listener, and may run only once.
 */
package com.zj.mpocket.activity.suggestion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.LoadMoreRecyclerView;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayout;

public class SuggestionDetailActivity_ViewBinding implements Unbinder {
  private SuggestionDetailActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view after the target's field is
   * nulled.
   */
  private View commitClickView;

  @UiThread
  public SuggestionDetailActivity_ViewBinding(final SuggestionDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipyRefreshLayout.class);
    target.replyRecylerView = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'replyRecylerView'", LoadMoreRecyclerView.class);
    // The view is looked up once and used for both the Button field and the click wiring.
    view = Utils.findRequiredView(source, R.id.commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.commit, "field 'btnCommit'", Button.class);
    commitClickView = view;
    // Repeat clicks in quick succession are dropped before onClick is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestionDetailActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swiperefreshlayout = null;
    target.replyRecylerView = null;
    target.btnCommit = null;

    // Removing the listener stops clicks from reaching the target once the bindings are cleared.
    commitClickView.setOnClickListener(null);
    commitClickView = null;
  }
}
