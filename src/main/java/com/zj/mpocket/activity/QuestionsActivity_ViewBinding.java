/*
 * Binds six QuestionsActivity fields to views in the given layout and nulls them on unbind. No
 * click handlers are wired here; list clicks are set in the activity itself.
 */
package com.zj.mpocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.CustomGridView;

public class QuestionsActivity_ViewBinding implements Unbinder {
  private QuestionsActivity target;

  @UiThread
  public QuestionsActivity_ViewBinding(QuestionsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.hotQuestionLin = Utils.findRequiredViewAsType(source, R.id.hot_questions, "field 'hotQuestionLin'", LinearLayout.class);
    target.quesGridView = Utils.findRequiredViewAsType(source, R.id.question_gridView, "field 'quesGridView'", CustomGridView.class);
    target.commonRel = Utils.findRequiredViewAsType(source, R.id.common_rel, "field 'commonRel'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.my_scrollView, "field 'scrollView'", ScrollView.class);
    target.hot_rel = Utils.findRequiredViewAsType(source, R.id.hot_rel, "field 'hot_rel'", RelativeLayout.class);
    // viewLin is bound as a plain View, so no type check is applied.
    target.viewLin = Utils.findRequiredView(source, R.id.viewLin, "field 'viewLin'");
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionsActivity target = this.target;
    // target is nulled first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the bound views.
    target.hotQuestionLin = null;
    target.quesGridView = null;
    target.commonRel = null;
    target.scrollView = null;
    target.hot_rel = null;
    target.viewLin = null;
  }
}
