/*
 * Binds HBSearchFragment's two amount fields and its check button from the inflated layout.
 * Debounced clicks on the check button go to the fragment's no-argument onClick. unbind clears
 * those fields and the listener, and it throws if called a second time.
 */
package com.zj.mpocket.fragment.memberhb;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.EditTextMoneyView;

public class HBSearchFragment_ViewBinding implements Unbinder {
    private HBSearchFragment target;

    private View viewTvCheck;

    @UiThread
    public HBSearchFragment_ViewBinding(final HBSearchFragment target, View source) {
        this.target = target;

        View view;
        target.et1 = Utils.findRequiredViewAsType(source, R.id.et1, "field 'et1'", EditTextMoneyView.class);
        target.et2 = Utils.findRequiredViewAsType(source, R.id.et2, "field 'et2'", EditTextMoneyView.class);
        // The check button is looked up once as a plain View. It is then cast to TextView for the
        // field and reused as the click target, so one lookup serves both purposes.
        view = Utils.findRequiredView(source, R.id.tvCheck, "field 'tvCheck' and method 'onClick'");
        target.tvCheck = Utils.castView(view, R.id.tvCheck, "field 'tvCheck'", TextView.class);
        viewTvCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HBSearchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et1 = null;
        target.et2 = null;
        target.tvCheck = null;

        // Detaching the listener drops the anonymous instance that holds the fragment.
        viewTvCheck.setOnClickListener(null);
        viewTvCheck = null;
    }
}
