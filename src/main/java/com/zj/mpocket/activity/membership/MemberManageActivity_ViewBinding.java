/*
 * Connects MemberManageActivity's view fields to views found under the given source view. Taps on
 * the three column headers and the send button go to the activity's onClick(View), which switches
 * on the tapped view's id. The constructor fills the fields and installs four listeners, keeping
 * each listened-to view in its own field. unbind clears the activity's fields, detaches the four
 * listeners through those kept references, and may run only once.
 */
package com.zj.mpocket.activity.membership;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.LoadMoreRecyclerView;

public class MemberManageActivity_ViewBinding implements Unbinder {
  private MemberManageActivity target;

  /**
   * These four are held so unbind can detach each listener after the activity's fields are nulled.
   */
  private View viewLly1;

  private View viewSendNotification;

  private View viewLly2;

  private View viewLly3;

  @UiThread
  public MemberManageActivity_ViewBinding(final MemberManageActivity target, View source) {
    this.target = target;

    View view;
    target.tvMeberSizeRigth = Utils.findRequiredViewAsType(source, R.id.tv_meber_size_rigth, "field 'tvMeberSizeRigth'", TextView.class);
    target.tvMeberSizeLeft = Utils.findRequiredViewAsType(source, R.id.tv_meber_size_left, "field 'tvMeberSizeLeft'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.ivUp1 = Utils.findRequiredViewAsType(source, R.id.iv_up_1, "field 'ivUp1'", ImageView.class);
    target.ivDown1 = Utils.findRequiredViewAsType(source, R.id.iv_down_1, "field 'ivDown1'", ImageView.class);
    target.ivUp2 = Utils.findRequiredViewAsType(source, R.id.iv_up_2, "field 'ivUp2'", ImageView.class);
    target.ivDown2 = Utils.findRequiredViewAsType(source, R.id.iv_down_2, "field 'ivDown2'", ImageView.class);
    target.ivUp3 = Utils.findRequiredViewAsType(source, R.id.iv_up_3, "field 'ivUp3'", ImageView.class);
    target.ivDown3 = Utils.findRequiredViewAsType(source, R.id.iv_down_3, "field 'ivDown3'", ImageView.class);
    target.rvMeber = Utils.findRequiredViewAsType(source, R.id.rv_meber, "field 'rvMeber'", LoadMoreRecyclerView.class);
    // lly_1 is both a field and a click source, so it is found as a plain View, stored in
    // viewLly1, and then cast for the field. The description string names both in the error raised
    // if the id is missing.
    view = Utils.findRequiredView(source, R.id.lly_1, "field 'lly1' and method 'onClick'");
    target.lly1 = Utils.castView(view, R.id.lly_1, "field 'lly1'", RelativeLayout.class);
    viewLly1 = view;
    // Each listener passes the tapped view itself, so onClick can tell the columns and the send
    // button apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The send button is bound to the TextView field tvSendNotification, whose selected state
    // onClick checks before navigating.
    view = Utils.findRequiredView(source, R.id.btn_send_notification, "field 'tvSendNotification' and method 'onClick'");
    target.tvSendNotification = Utils.castView(view, R.id.btn_send_notification, "field 'tvSendNotification'", TextView.class);
    viewSendNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    // lly_2 and lly_3 are bound only for clicks. The activity has no fields for them, so viewLly2
    // and viewLly3 are the only references kept to them here.
    view = Utils.findRequiredView(source, R.id.lly_2, "method 'onClick'");
    viewLly2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_3, "method 'onClick'");
    viewLly3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberManageActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMeberSizeRigth = null;
    target.tvMeberSizeLeft = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.ivUp1 = null;
    target.ivDown1 = null;
    target.ivUp2 = null;
    target.ivDown2 = null;
    target.ivUp3 = null;
    target.ivDown3 = null;
    target.rvMeber = null;
    target.lly1 = null;
    target.tvSendNotification = null;
    target.tvNoData = null;

    // Listeners are removed through the held references, which stay valid after the activity's
    // fields were nulled above.
    viewLly1.setOnClickListener(null);
    viewLly1 = null;
    viewSendNotification.setOnClickListener(null);
    viewSendNotification = null;
    viewLly2.setOnClickListener(null);
    viewLly2 = null;
    viewLly3.setOnClickListener(null);
    viewLly3 = null;
  }
}
