/*
 * Binds CreateNotificationActivity's input fields, labels and two clickable views into its fields.
 * The submit button and the background area both forward clicks to the activity's onClick(View).
 * Their references are kept so unbind can detach the listeners. unbind clears every bound field,
 * may run only once, and throws on a second call.
 */
package com.zj.mpocket.activity.membership;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.EditTextMoneyView;
import com.zj.mpocket.view.EditTextNumberView;

public class CreateNotificationActivity_ViewBinding implements Unbinder {
  private CreateNotificationActivity target;

  private View viewSubmitPreview;

  private View viewHintKbTwo;

  @UiThread
  public CreateNotificationActivity_ViewBinding(final CreateNotificationActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type fails here with an error naming the field.
    target.etMemberRedpacket = Utils.findRequiredViewAsType(source, R.id.et_member_redpacket, "field 'etMemberRedpacket'", EditTextMoneyView.class);
    target.etPayMoney = Utils.findRequiredViewAsType(source, R.id.et_pay_money, "field 'etPayMoney'", EditTextMoneyView.class);
    target.tvSurplusDay = Utils.findRequiredViewAsType(source, R.id.et_surplus_day, "field 'tvSurplusDay'", EditTextNumberView.class);
    target.tvNotificationTotalMember = Utils.findRequiredViewAsType(source, R.id.tv_notification_total_member, "field 'tvNotificationTotalMember'", TextView.class);
    target.tvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'tvTip2'", TextView.class);
    // The submit button is both a field and a click target, so it is found once, cast into the
    // field, and then given a debounced listener.
    view = Utils.findRequiredView(source, R.id.btn_submit_preview, "field 'MSubmitPreview' and method 'onClick'");
    target.MSubmitPreview = Utils.castView(view, R.id.btn_submit_preview, "field 'MSubmitPreview'", TextView.class);
    viewSubmitPreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The background area is bound the same way; its clicks hide the keyboard through the same
    // onClick.
    view = Utils.findRequiredView(source, R.id.rl_hintKbTwo, "field 'rl_hintKbTwo' and method 'onClick'");
    target.rl_hintKbTwo = Utils.castView(view, R.id.rl_hintKbTwo, "field 'rl_hintKbTwo'", RelativeLayout.class);
    viewHintKbTwo = view;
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
    CreateNotificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second call is rejected by the check above.
    this.target = null;

    target.etMemberRedpacket = null;
    target.etPayMoney = null;
    target.tvSurplusDay = null;
    target.tvNotificationTotalMember = null;
    target.tvTip2 = null;
    target.MSubmitPreview = null;
    target.rl_hintKbTwo = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // activity.
    viewSubmitPreview.setOnClickListener(null);
    viewSubmitPreview = null;
    viewHintKbTwo.setOnClickListener(null);
    viewHintKbTwo = null;
  }
}
