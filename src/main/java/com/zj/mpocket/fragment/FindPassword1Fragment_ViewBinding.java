/*
 * Wires FindPassword1Fragment's four input fields and its next-step button to the inflated layout,
 * and undoes this on unbind. The constructor resolves each id from source and fails fast on a
 * missing or mistyped view, then routes clicks on the button to the fragment's onClick. unbind
 * clears the fields, removes the listener and may be called only once.
 */
package com.zj.mpocket.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class FindPassword1Fragment_ViewBinding implements Unbinder {
    private FindPassword1Fragment target;

    /**
     * Kept so that unbind can detach the click listener it set.
     */
    private View nextStepView;

    @UiThread
    public FindPassword1Fragment_ViewBinding(final FindPassword1Fragment target, View source) {
        this.target = target;

        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
        target.etIdCard = Utils.findRequiredViewAsType(source, R.id.etIdCard, "field 'etIdCard'", EditText.class);
        target.etTellphone = Utils.findRequiredViewAsType(source, R.id.etTellphone, "field 'etTellphone'", EditText.class);
        target.etLoginAcccount = Utils.findRequiredViewAsType(source, R.id.etLoginAccount, "field 'etLoginAcccount'", EditText.class);
        nextStepView = Utils.findRequiredView(source, R.id.tvNextStep, "method 'onClick'");
        // The debouncing listener filters quick repeat taps, so one press triggers one onClick and
        // so one verification request.
        nextStepView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FindPassword1Fragment target = this.target;
        // The target is nulled first, so a second unbind throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.etIdCard = null;
        target.etTellphone = null;
        target.etLoginAcccount = null;

        // Removing the listener drops the anonymous class's reference to the fragment along with
        // the view.
        nextStepView.setOnClickListener(null);
        nextStepView = null;
    }
}
