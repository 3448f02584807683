/*
 * Finds the views of a ScanPayInputActivity inside a root view and stores eleven of them in the
 * activity's fields. It attaches a debounced ButterKnife click listener to sixteen views, and each
 * listener forwards to the activity's onClick. Eleven of those sixteen are keypad keys (ten digits
 * and the point) that serve only as click targets and get no field. The constructor must run on
 * the UI thread with the layout already inflated. unbind reverses the work once, clearing the same
 * fields and detaching the listeners held in the private view fields.
 */
package com.zj.mpocket.activity.scanpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class ScanPayInputActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a repeated call.
   */
  private ScanPayInputActivity target;

  /**
   * Each clickable view is kept here so unbind can detach its listener, including the keypad keys
   * the activity has no field for.
   */
  private View viewWechatLl;

  private View viewAlipayLl;

  private View viewIvClean;

  private View viewBtnDel;

  private View viewMakeCollect;

  private View viewBtn1;

  private View viewBtn4;

  private View viewBtn7;

  private View viewBtnPoint;

  private View viewBtn2;

  private View viewBtn5;

  private View viewBtn8;

  private View viewBtn0;

  private View viewBtn3;

  private View viewBtn6;

  private View viewBtn9;

  @UiThread
  public ScanPayInputActivity_ViewBinding(final ScanPayInputActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, throws with the quoted field name. A mismatch
    // between the layout and the activity therefore shows up at bind time.
    target.numTV = Utils.findRequiredViewAsType(source, R.id.numTV, "field 'numTV'", TextView.class);
    target.linearAmount = Utils.findRequiredViewAsType(source, R.id.rl_amount, "field 'linearAmount'", RelativeLayout.class);
    target.tvPayInputHint = Utils.findRequiredViewAsType(source, R.id.tv_pay_input_hint, "field 'tvPayInputHint'", TextView.class);
    // Once the activity's updateButtons enables the pay buttons, it replaces this listener, so
    // this forwarding no longer applies to wechatLl. The same holds for alipayLl and makeClooect.
    view = Utils.findRequiredView(source, R.id.wechat_ll, "field 'wechatLl' and method 'onClick'");
    target.wechatLl = Utils.castView(view, R.id.wechat_ll, "field 'wechatLl'", LinearLayout.class);
    viewWechatLl = view;
    // The listener is debounced: a repeat tap that arrives before the first has been handled is
    // dropped, so a quick double tap on a key appends only one character.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay_ll, "field 'alipayLl' and method 'onClick'");
    target.alipayLl = Utils.castView(view, R.id.alipay_ll, "field 'alipayLl'", LinearLayout.class);
    viewAlipayLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.wechatIv = Utils.findRequiredViewAsType(source, R.id.wechat_iv, "field 'wechatIv'", ImageView.class);
    target.alipayIv = Utils.findRequiredViewAsType(source, R.id.alipay_iv, "field 'alipayIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onClick'");
    target.ivClean = Utils.castView(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    viewIvClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.alipayTitleTv = Utils.findRequiredViewAsType(source, R.id.alipay_title_tv, "field 'alipayTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnDel, "field 'btnDel' and method 'onClick'");
    target.btnDel = Utils.castView(view, R.id.btnDel, "field 'btnDel'", RelativeLayout.class);
    viewBtnDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This id comes from a different package's R class than the others, as in the activity's
    // annotations for the same view.
    view = Utils.findRequiredView(source, com.zj.gdpu.mpocket.R.id.make_collect, "field 'makeClooect' and method 'onClick'");
    target.makeClooect = Utils.castView(view, com.zj.gdpu.mpocket.R.id.make_collect, "field 'makeClooect'", RelativeLayout.class);
    viewMakeCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The keypad keys are bound only for clicks and not in numeric order. The order has no effect
    // because onClick tells the keys apart by id.
    view = Utils.findRequiredView(source, R.id.btn1, "method 'onClick'");
    viewBtn1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn4, "method 'onClick'");
    viewBtn4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn7, "method 'onClick'");
    viewBtn7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPoint, "method 'onClick'");
    viewBtnPoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "method 'onClick'");
    viewBtn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn5, "method 'onClick'");
    viewBtn5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn8, "method 'onClick'");
    viewBtn8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn0, "method 'onClick'");
    viewBtn0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn3, "method 'onClick'");
    viewBtn3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn6, "method 'onClick'");
    viewBtn6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn9, "method 'onClick'");
    viewBtn9 = view;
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
    ScanPayInputActivity target = this.target;
    // A second call to unbind fails here rather than dereferencing view fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numTV = null;
    target.linearAmount = null;
    target.tvPayInputHint = null;
    target.wechatLl = null;
    target.alipayLl = null;
    target.wechatIv = null;
    target.alipayIv = null;
    target.ivClean = null;
    target.alipayTitleTv = null;
    target.btnDel = null;
    target.makeClooect = null;

    // Clearing a listener drops its hold on the activity. For wechatLl, alipayLl and makeClooect
    // this also removes any listener set by updateButtons, since it sits on the same view.
    viewWechatLl.setOnClickListener(null);
    viewWechatLl = null;
    viewAlipayLl.setOnClickListener(null);
    viewAlipayLl = null;
    viewIvClean.setOnClickListener(null);
    viewIvClean = null;
    viewBtnDel.setOnClickListener(null);
    viewBtnDel = null;
    viewMakeCollect.setOnClickListener(null);
    viewMakeCollect = null;
    viewBtn1.setOnClickListener(null);
    viewBtn1 = null;
    viewBtn4.setOnClickListener(null);
    viewBtn4 = null;
    viewBtn7.setOnClickListener(null);
    viewBtn7 = null;
    viewBtnPoint.setOnClickListener(null);
    viewBtnPoint = null;
    viewBtn2.setOnClickListener(null);
    viewBtn2 = null;
    viewBtn5.setOnClickListener(null);
    viewBtn5 = null;
    viewBtn8.setOnClickListener(null);
    viewBtn8 = null;
    viewBtn0.setOnClickListener(null);
    viewBtn0 = null;
    viewBtn3.setOnClickListener(null);
    viewBtn3 = null;
    viewBtn6.setOnClickListener(null);
    viewBtn6 = null;
    viewBtn9.setOnClickListener(null);
    viewBtn9 = null;
  }
}
