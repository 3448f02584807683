/*
 * Butter Knife binding for BindToolsActivity. The constructor fills the four TextView fields from
 * the root view and routes clicks on the bindText view to the activity's onClick, keeping that
 * view so the listener can be removed later. unbind clears the fields and the listener, and it
 * throws IllegalStateException if called twice.
 */
package com.zj.mpocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class BindToolsActivity_ViewBinding implements Unbinder {
    private BindToolsActivity target;

    private View bindTextView;

    @UiThread
    public BindToolsActivity_ViewBinding(final BindToolsActivity target, View source) {
        this.target = target;

        target.toolsId = Utils.findRequiredViewAsType(source, R.id.tools_id, "field 'toolsId'", TextView.class);
        target.bank_name = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bank_name'", TextView.class);
        target.store_name = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'store_name'", TextView.class);
        View view;
        // The view is first looked up as a required view and then cast, so a failure message names
        // both the field and the onClick method that need it.
        target.bindText = Utils.castView((view = Utils.findRequiredView(source, R.id.bindText, "field 'bindText' and method 'onClick'")), R.id.bindText, "field 'bindText'", TextView.class);
        bindTextView = view;
        // The debouncing listener drops repeat taps that arrive before the first one is handled,
        // so one quick double tap opens only one confirmation dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindToolsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolsId = null;
        target.bank_name = null;
        target.store_name = null;
        target.bindText = null;

        // Removing the listener drops the view's reference to the activity held by the anonymous
        // click handler.
        bindTextView.setOnClickListener(null);
        bindTextView = null;
    }
}
