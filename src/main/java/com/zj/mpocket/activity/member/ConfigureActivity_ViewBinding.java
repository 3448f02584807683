/*
 * Butter Knife binding for ConfigureActivity. The constructor looks up every annotated view in the
 * source hierarchy and stores it in the activity's fields. It also attaches a debounced click
 * listener to the sure button that calls OnClick. unbind reverses this by nulling those fields and
 * removing the listener. It can run only once per binding, because it clears its target reference
 * first.
 */
package com.zj.mpocket.activity.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class ConfigureActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null as the sign that the bindings were
     * already cleared.
     */
    private ConfigureActivity target;

    /**
     * Kept so that unbind can detach the click listener from the same view it was attached to.
     */
    private View sureView;

    @UiThread
    public ConfigureActivity_ViewBinding(final ConfigureActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field when the id is absent from
        // the layout or the view is not of the requested class. A layout change therefore fails
        // here at bind time rather than later as a null field.
        target.pt_reason = Utils.findRequiredViewAsType(source, R.id.pt_reason, "field 'pt_reason'", EditText.class);
        target.hj_reason = Utils.findRequiredViewAsType(source, R.id.hj_reason, "field 'hj_reason'", EditText.class);
        target.bj_reason = Utils.findRequiredViewAsType(source, R.id.bj_reason, "field 'bj_reason'", EditText.class);
        target.zs_reason = Utils.findRequiredViewAsType(source, R.id.zs_reason, "field 'zs_reason'", EditText.class);
        target.hg_reason = Utils.findRequiredViewAsType(source, R.id.hg_reason, "field 'hg_reason'", EditText.class);
        target.hk_reason = Utils.findRequiredViewAsType(source, R.id.hk_reason, "field 'hk_reason'", EditText.class);
        target.hj_discount = Utils.findRequiredViewAsType(source, R.id.hj_discount, "field 'hj_discount'", EditText.class);
        target.bj_discount = Utils.findRequiredViewAsType(source, R.id.bj_discount, "field 'bj_discount'", EditText.class);
        target.zs_discount = Utils.findRequiredViewAsType(source, R.id.zs_discount, "field 'zs_discount'", EditText.class);
        target.hg_discount = Utils.findRequiredViewAsType(source, R.id.hg_discount, "field 'hg_discount'", EditText.class);
        target.hk_discount = Utils.findRequiredViewAsType(source, R.id.hk_discount, "field 'hk_discount'", EditText.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.hj_count = Utils.findRequiredViewAsType(source, R.id.hj_count, "field 'hj_count'", TextView.class);
        target.bj_count = Utils.findRequiredViewAsType(source, R.id.bj_count, "field 'bj_count'", TextView.class);
        target.zs_count = Utils.findRequiredViewAsType(source, R.id.zs_count, "field 'zs_count'", TextView.class);
        target.hg_count = Utils.findRequiredViewAsType(source, R.id.hg_count, "field 'hg_count'", TextView.class);
        target.hk_count = Utils.findRequiredViewAsType(source, R.id.hk_count, "field 'hk_count'", TextView.class);
        // The description names the method, so a missing sure view is reported as 'OnClick' rather
        // than as a field.
        view = Utils.findRequiredView(source, R.id.sure, "method 'OnClick'");
        sureView = view;
        // DebouncingOnClickListener ignores further clicks until its posted reset runs. A rapid
        // double tap therefore calls OnClick, and so submit, only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfigureActivity target = this.target;
        // A second unbind throws IllegalStateException instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pt_reason = null;
        target.hj_reason = null;
        target.bj_reason = null;
        target.zs_reason = null;
        target.hg_reason = null;
        target.hk_reason = null;
        target.hj_discount = null;
        target.bj_discount = null;
        target.zs_discount = null;
        target.hg_discount = null;
        target.hk_discount = null;
        target.tv_count = null;
        target.hj_count = null;
        target.bj_count = null;
        target.zs_count = null;
        target.hg_count = null;
        target.hk_count = null;

        // Removing the listener drops the reference it holds to the activity through the captured
        // target.
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
