/*
 * Looks up the order manager screen's views in a root view, stores them in the fragment's fields,
 * and sends clicks from seven of them to the fragment's single OnClick method, which has to tell
 * them apart by view id. Every lookup is required, so the constructor must run on a fully inflated
 * layout that holds each id with a matching view type. unbind reverses both steps and may run only
 * once per binding, after which the fragment's view fields stay null until a new binding is made.
 */
package com.zj.mpocket.fragment.OrderFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class OrderManagerFregment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks a binding that has already
   * been released.
   */
  private OrderManagerFregment target;

  /**
   * Each clickable view is also kept here so unbind can remove its listener after the fragment
   * fields are nulled; searchView has no fragment field at all.
   */
  private View relHandView;
  private View relTemplateView;
  private View headerRight2View;
  private View headerLeftView;
  private View addImgView;
  private View headerRightView;
  private View searchView;

  @UiThread
  public OrderManagerFregment_ViewBinding(final OrderManagerFregment target, View source) {
    this.target = target;

    View view;
    // The description names the field and method that need this id and is used in the error if the
    // view is missing; castView then checks the view's type before the assignment.
    view = Utils.findRequiredView(source, R.id.rel_hand, "field 'relHand' and method 'OnClick'");
    target.relHand = Utils.castView(view, R.id.rel_hand, "field 'relHand'", RelativeLayout.class);
    relHandView = view;
    // A debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_template, "field 'relTemplate' and method 'OnClick'");
    target.relTemplate = Utils.castView(view, R.id.rel_template, "field 'relTemplate'", RelativeLayout.class);
    relTemplateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.linRel = Utils.findRequiredViewAsType(source, R.id.lin_rel, "field 'linRel'", LinearLayout.class);
    target.mainList = Utils.findRequiredViewAsType(source, R.id.manage_main_list, "field 'mainList'", RecyclerView.class);
    target.contentList = Utils.findRequiredViewAsType(source, R.id.manage_content_list, "field 'contentList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.header_right2, "field 'mImageView' and method 'OnClick'");
    target.mImageView = Utils.castView(view, R.id.header_right2, "field 'mImageView'", ImageView.class);
    headerRight2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_left, "field 'mTextView' and method 'OnClick'");
    // header_left is checked as an ImageView even though it fills mTextView, so the layout must
    // give that id an ImageView-compatible view.
    target.mTextView = Utils.castView(view, R.id.header_left, "field 'mTextView'", ImageView.class);
    headerLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.heaherTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'heaherTitle'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_img, "field 'addImg' and method 'OnClick'");
    target.addImg = Utils.castView(view, R.id.add_img, "field 'addImg'", ImageView.class);
    addImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_right, "field 'header_right' and method 'OnClick'");
    target.header_right = Utils.castView(view, R.id.header_right, "field 'header_right'", TextView.class);
    headerRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The search view only gets a click route and fills no fragment field, so searchView holds the
    // only reference to it here.
    view = Utils.findRequiredView(source, R.id.search, "method 'OnClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderManagerFregment target = this.target;
    // A second unbind on the same binding is rejected here instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relHand = null;
    target.relTemplate = null;
    target.linRel = null;
    target.mainList = null;
    target.contentList = null;
    target.mImageView = null;
    target.mTextView = null;
    target.heaherTitle = null;
    target.scrollView = null;
    target.etSearch = null;
    target.addImg = null;
    target.header_right = null;

    // Listeners are removed through the views kept in this class, because the fragment fields were
    // just set to null; this also drops each listener's reference to the fragment.
    relHandView.setOnClickListener(null);
    relHandView = null;
    relTemplateView.setOnClickListener(null);
    relTemplateView = null;
    headerRight2View.setOnClickListener(null);
    headerRight2View = null;
    headerLeftView.setOnClickListener(null);
    headerLeftView = null;
    addImgView.setOnClickListener(null);
    addImgView = null;
    headerRightView.setOnClickListener(null);
    headerRightView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
