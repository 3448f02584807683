/*
 * Binds ChangeListActivity's nine view fields from a source view and routes clicks on change_jf to
 * OnClick. The constructor looks up each id and assigns the activity field. change_jf is found
 * once and serves both as the changeJf field and as the click target. unbind nulls every field,
 * detaches the click listener and may be called only once.
 */
package com.zj.mpocket.activity.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.LoadMoreRecyclerView;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayout;

public class ChangeListActivity_ViewBinding implements Unbinder {
  private ChangeListActivity target;

  private View changeJfView;

  @UiThread
  public ChangeListActivity_ViewBinding(final ChangeListActivity target, View source) {
    this.target = target;

    View view;
    target.dayIncomeList = Utils.findRequiredViewAsType(source, R.id.day_income_list, "field 'dayIncomeList'", LoadMoreRecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipyRefreshLayout.class);
    // The view is looked up first and cast separately; castView checks that it is a TextView, and
    // the uncast reference is kept in changeJfView so unbind can still reach it.
    view = Utils.findRequiredView(source, R.id.change_jf, "field 'changeJf' and method 'OnClick'");
    target.changeJf = Utils.castView(view, R.id.change_jf, "field 'changeJf'", TextView.class);
    changeJfView = view;
    // The debouncing listener drops a rapid second tap before it reaches OnClick, so one quick
    // double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Each remaining lookup throws if its id is absent or has another type, so these layout ids
    // must stay as they are.
    target.hbText = Utils.findRequiredViewAsType(source, R.id.hb_text, "field 'hbText'", TextView.class);
    target.decMember = Utils.findRequiredViewAsType(source, R.id.dec_member, "field 'decMember'", TextView.class);
    target.jfText = Utils.findRequiredViewAsType(source, R.id.jf_dec_text, "field 'jfText'", TextView.class);
    target.linIsmanager = Utils.findRequiredViewAsType(source, R.id.lin_ismanager, "field 'linIsmanager'", RelativeLayout.class);
    target.jf_text = Utils.findRequiredViewAsType(source, R.id.jf_text, "field 'jf_text'", TextView.class);
    target.text_right = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'text_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeListActivity target = this.target;
    // Calling unbind twice throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayIncomeList = null;
    target.swiperefreshlayout = null;
    target.changeJf = null;
    target.hbText = null;
    target.decMember = null;
    target.jfText = null;
    target.linIsmanager = null;
    target.jf_text = null;
    target.text_right = null;

    // Detaching the listener removes its captured reference to the activity before the view
    // reference itself is dropped.
    changeJfView.setOnClickListener(null);
    changeJfView = null;
  }
}
