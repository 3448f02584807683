/*
 * Binds HBNotificationDetailFragment's six view fields, the WebView among them, from a root view,
 * and nulls them on unbind, which may run only once.
 */
package com.zj.mpocket.fragment.memberhb;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class HBNotificationDetailFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind then throws.
   */
  private HBNotificationDetailFragment target;

  @UiThread
  public HBNotificationDetailFragment_ViewBinding(HBNotificationDetailFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class.
    target.tvMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_member_count, "field 'tvMemberCount'", TextView.class);
    target.etMemberRedpacket = Utils.findRequiredViewAsType(source, R.id.et_member_redpacket, "field 'etMemberRedpacket'", TextView.class);
    target.etPayMoney = Utils.findRequiredViewAsType(source, R.id.et_pay_money, "field 'etPayMoney'", TextView.class);
    target.tvSurplusDay = Utils.findRequiredViewAsType(source, R.id.tv_surplus_day, "field 'tvSurplusDay'", TextView.class);
    target.etNotificationTime = Utils.findRequiredViewAsType(source, R.id.et_notification_time, "field 'etNotificationTime'", TextView.class);
    target.detailWebView = Utils.findRequiredViewAsType(source, R.id.detail_webView, "field 'detailWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HBNotificationDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor's assignments one for one.
    target.tvMemberCount = null;
    target.etMemberRedpacket = null;
    target.etPayMoney = null;
    target.tvSurplusDay = null;
    target.etNotificationTime = null;
    target.detailWebView = null;
  }
}
