/*
 * Connects a MemberAdapter.ViewHolder to its row layout. The constructor looks up the horn image,
 * the background container, six text views and the details button by id and assigns them to the
 * holder's fields. unbind sets those fields back to null. No click handler is set here, because
 * MemberAdapter attaches one to the details button each time a row is bound.
 */
package com.zj.mpocket.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class MemberAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MemberAdapter.ViewHolder target;

  @UiThread
  public MemberAdapter$ViewHolder_ViewBinding(MemberAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required, so a layout missing any of these ids fails when the holder is
    // created, with the quoted field name in the exception message.
    target.mIvView = Utils.findRequiredViewAsType(source, R.id.iv_view, "field 'mIvView'", ImageView.class);
    target.mLlLayou1 = Utils.findRequiredViewAsType(source, R.id.ll_Layou1, "field 'mLlLayou1'", LinearLayout.class);
    target.tvNotificationTime = Utils.findRequiredViewAsType(source, R.id.tv_notification_time, "field 'tvNotificationTime'", TextView.class);
    target.tvApplyed = Utils.findRequiredViewAsType(source, R.id.tv_applyed, "field 'tvApplyed'", TextView.class);
    target.tvNotificationPeopleNumber = Utils.findRequiredViewAsType(source, R.id.tv_notification_people_number, "field 'tvNotificationPeopleNumber'", TextView.class);
    target.tvRedPacketUse = Utils.findRequiredViewAsType(source, R.id.tv_red_packet_use, "field 'tvRedPacketUse'", TextView.class);
    target.tvConsumeExcite = Utils.findRequiredViewAsType(source, R.id.tv_consume_excite, "field 'tvConsumeExcite'", TextView.class);
    target.tvReturnCustomer = Utils.findRequiredViewAsType(source, R.id.tv_return_customer, "field 'tvReturnCustomer'", TextView.class);
    // btnCheckDetails is typed as a TextView; that is enough because the adapter only sets a click
    // listener on it and never uses it as a button.
    target.btnCheckDetails = Utils.findRequiredViewAsType(source, R.id.btn_check_details, "field 'btnCheckDetails'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberAdapter.ViewHolder target = this.target;
    // The target reference is cleared before the fields, so a second call throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvView = null;
    target.mLlLayou1 = null;
    target.tvNotificationTime = null;
    target.tvApplyed = null;
    target.tvNotificationPeopleNumber = null;
    target.tvRedPacketUse = null;
    target.tvConsumeExcite = null;
    target.tvReturnCustomer = null;
    target.btnCheckDetails = null;
  }
}
