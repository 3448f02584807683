/*
 * Wires the name screen's views to its fields and click handler. The constructor looks up each
 * required view by id and casts it into the matching field of the target. For the five tappable
 * views it also installs a debouncing listener that forwards to target.onClick. The name field and
 * the keyboard-hiding layout are bound without listeners. unbind undoes all of this, clearing the
 * fields and detaching the listeners, and it may run only once.
 */
package com.zj.mpocket.activity.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class HBCreateNameActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; it also serves as the flag showing that unbinding already happened.
   */
  private HBCreateNameActivity target;

  /**
   * Each view that gets a listener is held here as well, so unbind can still detach the listener
   * after the target's field has been nulled.
   */
  private View viewCommit;

  private View viewStartTime;

  private View viewEndTime;

  private View viewNonRandom;

  private View viewRandom;

  @UiThread
  public HBCreateNameActivity_ViewBinding(final HBCreateNameActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, and the message names the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onClick'");
    target.commit = Utils.castView(view, R.id.commit, "field 'commit'", TextView.class);
    viewCommit = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap on commit does not
    // start the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // No listener: the name field is only read, in submit.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvStartTime, "field 'tvStartTime' and method 'onClick'");
    target.tvStartTime = Utils.castView(view, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    viewStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEndTime, "field 'tvEndTime' and method 'onClick'");
    target.tvEndTime = Utils.castView(view, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    viewEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNonRandom, "field 'ivNonRandom' and method 'onClick'");
    target.ivNonRandom = Utils.castView(view, R.id.ivNonRandom, "field 'ivNonRandom'", ImageView.class);
    viewNonRandom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRandom, "field 'ivRandom' and method 'onClick'");
    target.ivRandom = Utils.castView(view, R.id.ivRandom, "field 'ivRandom'", ImageView.class);
    viewRandom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Bound without a listener here; the activity attaches its own in initData.
    target.ll_hintKbTwo = Utils.findRequiredViewAsType(source, R.id.ll_hintKbTwo, "field 'll_hintKbTwo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HBCreateNameActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commit = null;
    target.etName = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.ivNonRandom = null;
    target.ivRandom = null;
    target.ll_hintKbTwo = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewStartTime.setOnClickListener(null);
    viewStartTime = null;
    viewEndTime.setOnClickListener(null);
    viewEndTime = null;
    viewNonRandom.setOnClickListener(null);
    viewNonRandom = null;
    viewRandom.setOnClickListener(null);
    viewRandom = null;
  }
}
