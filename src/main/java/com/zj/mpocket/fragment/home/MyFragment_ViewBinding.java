/*
 * Connects MyFragment to the views of its inflated layout and sends taps back to it. The
 * constructor looks up each id in source, casts the view to the target field's type and stores it
 * in MyFragment. It then attaches a debouncing click listener to twelve views, and every one
 * forwards the tap to the same target.onClick, so that method must tell the views apart by id.
 * Those twelve views are also kept in this object's fields so unbind can detach their listeners
 * later. unbind clears every field it set and may run only once per binding.
 */
package com.zj.mpocket.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled. unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private MyFragment target;

  /**
   * Each view* field holds a view that was given a click listener, kept only so unbind can remove
   * that listener. Views that are bound only to fragment fields are not stored here.
   */
  private View viewContactJl;

  private View viewShopSignInfo;

  private View viewShopIntegration;

  private View viewShare;

  private View viewSetting;

  private View viewModifyPwd;

  private View viewCommonQuestion;

  private View viewAboutUs;

  private View viewSuggestion;

  private View viewContactService;

  private View viewPrivacyPolicy;

  private View viewPravicyPolicy;

  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    View view;
    target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.loginAccount = Utils.findRequiredViewAsType(source, R.id.loginAccount, "field 'loginAccount'", TextView.class);
    target.customServicePhone = Utils.findRequiredViewAsType(source, R.id.tvCustomServicePhone, "field 'customServicePhone'", TextView.class);
    // jlRelative is both a field and a click source, so the view is found once, cast separately
    // into the field, and kept in viewContactJl for unbind.
    view = Utils.findRequiredView(source, R.id.rlly_contact_jl, "field 'jlRelative' and method 'onClick'");
    target.jlRelative = Utils.castView(view, R.id.rlly_contact_jl, "field 'jlRelative'", RelativeLayout.class);
    viewContactJl = view;
    // DebouncingOnClickListener drops a tap that arrives too soon after the previous one, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.te_point = Utils.findRequiredViewAsType(source, R.id.te_point, "field 'te_point'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlly_shop_integration, "field 'rlly_shop_integration' and method 'onClick'");
    target.rlly_shop_integration = Utils.castView(view, R.id.rlly_shop_integration, "field 'rlly_shop_integration'", RelativeLayout.class);
    viewShopIntegration = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // round_view is stored as a plain View with no cast, so any view type under that id is
    // accepted.
    target.round_view = Utils.findRequiredView(source, R.id.round_view, "field 'round_view'");
    target.levelImg = Utils.findRequiredViewAsType(source, R.id.level_img, "field 'levelImg'", ImageView.class);
    target.pointText = Utils.findRequiredViewAsType(source, R.id.point_text, "field 'pointText'", TextView.class);
    target.totalPoint_text = Utils.findRequiredViewAsType(source, R.id.totalPoint_text, "field 'totalPoint_text'", TextView.class);
    target.top_relativeLayout = Utils.findRequiredViewAsType(source, R.id.top_relativeLayout, "field 'top_relativeLayout'", RelativeLayout.class);
    target.point_layout = Utils.findRequiredViewAsType(source, R.id.point_layout, "field 'point_layout'", LinearLayout.class);
    target.point_rule_text = Utils.findRequiredViewAsType(source, R.id.point_rule_text, "field 'point_rule_text'", TextView.class);
    target.score_cardView = Utils.findRequiredViewAsType(source, R.id.score_cardView, "field 'score_cardView'", CardView.class);
    // From here on the views serve only as click sources. No MyFragment field receives them, so
    // the view* fields here are the only references this binding keeps.
    view = Utils.findRequiredView(source, R.id.rlly_shop_sign_info, "method 'onClick'");
    viewShopSignInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlly_setting, "method 'onClick'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShare, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlly_modify_pwd, "method 'onClick'");
    viewModifyPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlly_common_question, "method 'onClick'");
    viewCommonQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlly_about_us, "method 'onClick'");
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlly_suggestion, "method 'onClick'");
    viewSuggestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlly_contact_service, "method 'onClick'");
    viewContactService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlly_privacy_policy, "method 'onClick'");
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlly_pravicy_policy, "method 'onClick'");
    viewPravicyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the check above catches every later call.
    this.target = null;

    // Nulling the fragment's fields drops its references into the view tree once the views are
    // discarded.
    target.ivShop = null;
    target.shopName = null;
    target.loginAccount = null;
    target.customServicePhone = null;
    target.jlRelative = null;
    target.te_point = null;
    target.rlly_shop_integration = null;
    target.round_view = null;
    target.levelImg = null;
    target.pointText = null;
    target.totalPoint_text = null;
    target.top_relativeLayout = null;
    target.point_layout = null;
    target.point_rule_text = null;
    target.score_cardView = null;

    // Each anonymous listener captured target, so removing it also drops the view's path back to
    // the fragment. Only then is the stored view reference released.
    viewContactJl.setOnClickListener(null);
    viewContactJl = null;
    viewShopIntegration.setOnClickListener(null);
    viewShopIntegration = null;
    viewShopSignInfo.setOnClickListener(null);
    viewShopSignInfo = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewModifyPwd.setOnClickListener(null);
    viewModifyPwd = null;
    viewCommonQuestion.setOnClickListener(null);
    viewCommonQuestion = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewSuggestion.setOnClickListener(null);
    viewSuggestion = null;
    viewContactService.setOnClickListener(null);
    viewContactService = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
    viewPravicyPolicy.setOnClickListener(null);
    viewPravicyPolicy = null;
  }
}
