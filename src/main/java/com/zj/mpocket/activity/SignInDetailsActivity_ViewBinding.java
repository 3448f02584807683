/*
 * Connects the eighteen view fields of SignInDetailsActivity to views looked up by id under a root
 * view, and sets them back to null on unbind. The constructor fills every field at once, and
 * unbind clears the same fields; it may be called only once.
 */
package com.zj.mpocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class SignInDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between binding and unbind; null afterwards marks the binding as cleared.
   */
  private SignInDetailsActivity target;

  @UiThread
  public SignInDetailsActivity_ViewBinding(SignInDetailsActivity target, View source) {
    this.target = target;

    // Each call throws an exception naming the field if the id is absent from the layout or the
    // view is not of the stated class, so binding stops at the first missing view.
    target.toolsId = Utils.findRequiredViewAsType(source, R.id.tools_ids, "field 'toolsId'", TextView.class);
    target.bindTime = Utils.findRequiredViewAsType(source, R.id.bind_time, "field 'bindTime'", TextView.class);
    target.unbindtime = Utils.findRequiredViewAsType(source, R.id.unbind_time, "field 'unbindtime'", TextView.class);
    target.shouldMoney = Utils.findRequiredViewAsType(source, R.id.should_money, "field 'shouldMoney'", TextView.class);
    target.relmoney = Utils.findRequiredViewAsType(source, R.id.rel_money, "field 'relmoney'", TextView.class);
    target.allMoney = Utils.findRequiredViewAsType(source, R.id.all_money, "field 'allMoney'", TextView.class);
    target.wchatIncome = Utils.findRequiredViewAsType(source, R.id.wchat_income, "field 'wchatIncome'", TextView.class);
    target.wechatCount = Utils.findRequiredViewAsType(source, R.id.wechat_count, "field 'wechatCount'", TextView.class);
    target.zfbaoMoney = Utils.findRequiredViewAsType(source, R.id.zfbao_money, "field 'zfbaoMoney'", TextView.class);
    target.zfbaoCount = Utils.findRequiredViewAsType(source, R.id.zfbao_count, "field 'zfbaoCount'", TextView.class);
    target.refundMoney = Utils.findRequiredViewAsType(source, R.id.refund_money, "field 'refundMoney'", TextView.class);
    target.refundCount = Utils.findRequiredViewAsType(source, R.id.refund_count, "field 'refundCount'", TextView.class);
    // signImg is the only ImageView, and linAll and linUnbind are the two LinearLayouts; every
    // other field is a TextView.
    target.signImg = Utils.findRequiredViewAsType(source, R.id.sign_img, "field 'signImg'", ImageView.class);
    target.linAll = Utils.findRequiredViewAsType(source, R.id.lin_all, "field 'linAll'", LinearLayout.class);
    target.linUnbind = Utils.findRequiredViewAsType(source, R.id.lin_unbind, "field 'linUnbind'", LinearLayout.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", TextView.class);
    target.unionpayMoney = Utils.findRequiredViewAsType(source, R.id.unionpay_money, "field 'unionpayMoney'", TextView.class);
    target.unionpayCount = Utils.findRequiredViewAsType(source, R.id.unionpay_count, "field 'unionpayCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied into a local before the field is cleared, so the views can still be nulled
    // after the binding is marked cleared.
    SignInDetailsActivity target = this.target;
    // A second unbind throws IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null; code that uses them afterwards, such as
    // showDetail, would throw NullPointerException.
    target.toolsId = null;
    target.bindTime = null;
    target.unbindtime = null;
    target.shouldMoney = null;
    target.relmoney = null;
    target.allMoney = null;
    target.wchatIncome = null;
    target.wechatCount = null;
    target.zfbaoMoney = null;
    target.zfbaoCount = null;
    target.refundMoney = null;
    target.refundCount = null;
    target.signImg = null;
    target.linAll = null;
    target.linUnbind = null;
    target.storeName = null;
    target.unionpayMoney = null;
    target.unionpayCount = null;
  }
}
