/*
 * Connects the five FAQ rows of SignInfoActivity to its onClick handler and disconnects them on
 * unbind. Each row is found by id under the source view, kept in its own field, and given a
 * debounced listener. That listener passes the tapped view to target.onClick, which switches on
 * the view's id. The fields exist only so unbind can detach the listeners. unbind may be called
 * once; a repeat call throws.
 */
package com.zj.mpocket.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class SignInfoActivity_ViewBinding implements Unbinder {
  private SignInfoActivity target;

  private View registerServerView;

  private View payServerView;

  private View wxView;

  private View bankView;

  private View appView;

  @UiThread
  public SignInfoActivity_ViewBinding(SignInfoActivity target, View source) {
    this.target = target;

    // One local is reused for every lookup. Each required lookup throws if the row's id is absent
    // under source.
    View view;
    view = Utils.findRequiredView(source, R.id.rlly_faq_register_server, "method 'onClick'");
    registerServerView = view;
    // The debounced listener lets one tap through and ignores further taps on debounced views
    // until a shared flag is reset on the next main-thread pass. This keeps a fast double tap from
    // opening a page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlly_faq_pay_server, "method 'onClick'");
    payServerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlly_faq_wx, "method 'onClick'");
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlly_faq_bank, "method 'onClick'");
    bankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlly_faq_app, "method 'onClick'");
    appView = view;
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
    SignInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching the listeners drops the references from the rows back to the activity. The rows
    // were never assigned to activity fields, so there are no target fields to null.
    registerServerView.setOnClickListener(null);
    registerServerView = null;
    payServerView.setOnClickListener(null);
    payServerView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    bankView.setOnClickListener(null);
    bankView = null;
    appView.setOnClickListener(null);
    appView = null;
  }
}
