/*
 * Connects MNotificationCountActivity's view fields to views found under the given source view and
 * routes taps on iv_notification to the activity's onClick. The constructor fills every field and
 * installs the listener. unbind reverses that once, clearing the fields and detaching the listener
 * through the reference kept in viewIvNotification.
 */
package com.zj.mpocket.activity.membership;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.RoundDistributionView2;

public class MNotificationCountActivity_ViewBinding implements Unbinder {
  private MNotificationCountActivity target;

  /**
   * Held separately so unbind can still remove the click listener after the activity's fields have
   * been nulled.
   */
  private View viewIvNotification;

  @UiThread
  public MNotificationCountActivity_ViewBinding(final MNotificationCountActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvNotificationCount = Utils.findRequiredViewAsType(source, R.id.tv_notification_count, "field 'tvNotificationCount'", TextView.class);
    // Looked up as a plain View first so the same view both fills the field and receives the
    // listener. The description string names the field and method in the error raised if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.iv_notification, "field 'ivNotification' and method 'onClick'");
    target.ivNotification = Utils.castView(view, R.id.iv_notification, "field 'ivNotification'", LinearLayout.class);
    viewIvNotification = view;
    // The debouncing listener forwards the tap to the activity's no-argument onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.roundview = Utils.findRequiredViewAsType(source, R.id.roundview, "field 'roundview'", RoundDistributionView2.class);
    target.tvNonArrivalPeople = Utils.findRequiredViewAsType(source, R.id.tv_non_arrival_people, "field 'tvNonArrivalPeople'", TextView.class);
    target.tvActivePeopleCount = Utils.findRequiredViewAsType(source, R.id.tv_active_people_count, "field 'tvActivePeopleCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MNotificationCountActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNotificationCount = null;
    target.ivNotification = null;
    target.roundview = null;
    target.tvNonArrivalPeople = null;
    target.tvActivePeopleCount = null;

    // The listener is detached through the held reference, since target.ivNotification was already
    // nulled above.
    viewIvNotification.setOnClickListener(null);
    viewIvNotification = null;
  }
}
