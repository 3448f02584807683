/*
 * Finds nine views of MNotificaionMainActivity and stores them in its fields, then sends clicks on
 * the apply text and the create button to onClick(View) through debouncing listeners. unbind
 * reverses this by clearing every field and both listeners, and it can run only once per binding.
 */
package com.zj.mpocket.activity.membership;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.LoadMoreRecyclerView;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayout;

public class MNotificaionMainActivity_ViewBinding implements Unbinder {
  private MNotificaionMainActivity target;

  private View viewApply;

  private View viewCreateRedPacket;

  @UiThread
  public MNotificaionMainActivity_ViewBinding(final MNotificaionMainActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws when the id is missing from the layout or the view has a different type;
    // the description names the field in that error.
    target.tvMeberConsumeMoeny = Utils.findRequiredViewAsType(source, R.id.tv_meber_consume_moeny, "field 'tvMeberConsumeMoeny'", TextView.class);
    target.lvMemberNotification = Utils.findRequiredViewAsType(source, R.id.lv_member_notification, "field 'lvMemberNotification'", LoadMoreRecyclerView.class);
    target.tvMeberPacketed = Utils.findRequiredViewAsType(source, R.id.tv_meber_packeted, "field 'tvMeberPacketed'", TextView.class);
    // The apply text is both a field and a click target, so it is looked up once, cast for the
    // field, and kept in viewApply so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'tvApply' and method 'onClick'");
    target.tvApply = Utils.castView(view, R.id.tv_apply, "field 'tvApply'", TextView.class);
    viewApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view on, because onClick chooses its action from the view id.
        target.onClick(clicked);
      }
    });
    // The create button is stored in the field btnNext, whose selected state the activity uses to
    // block creation.
    view = Utils.findRequiredView(source, R.id.btn_create_red_packet, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_create_red_packet, "field 'btnNext'", TextView.class);
    viewCreateRedPacket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rllyTryTip = Utils.findRequiredViewAsType(source, R.id.rlly_try_tip, "field 'rllyTryTip'", RelativeLayout.class);
    target.tvTryTip = Utils.findRequiredViewAsType(source, R.id.tv_try_tip, "field 'tvTryTip'", TextView.class);
    target.mLl_defalut_redpacket = Utils.findRequiredViewAsType(source, R.id.ll_defalut_redpacket, "field 'mLl_defalut_redpacket'", LinearLayout.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.rl_have_data, "field 'swiperefreshlayout'", SwipyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MNotificaionMainActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views; the activity must not touch them after unbinding.
    target.tvMeberConsumeMoeny = null;
    target.lvMemberNotification = null;
    target.tvMeberPacketed = null;
    target.tvApply = null;
    target.btnNext = null;
    target.rllyTryTip = null;
    target.tvTryTip = null;
    target.mLl_defalut_redpacket = null;
    target.swiperefreshlayout = null;

    // Detaching both listeners stops the views from keeping a reference to the activity.
    viewApply.setOnClickListener(null);
    viewApply = null;
    viewCreateRedPacket.setOnClickListener(null);
    viewCreateRedPacket = null;
  }
}
