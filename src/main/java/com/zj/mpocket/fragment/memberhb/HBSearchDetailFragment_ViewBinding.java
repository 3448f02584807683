/*
 * Connects HBSearchDetailFragment to its inflated layout. The constructor looks up each required
 * view by id and stores it in the fragment's matching field. It then attaches debounced click
 * listeners to the delete icon and the set button, and both forward to the fragment's single
 * onClick(View) handler. unbind reverses this: it clears the fragment fields and detaches the
 * listeners, and it refuses a second call.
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

public class HBSearchDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind. A null value is what marks the bindings as
     * already cleared.
     */
    private HBSearchDetailFragment target;

    /**
     * The two click views are kept only so unbind can detach their listeners.
     */
    private View viewIvDelete;
    private View viewTvSet;

    @UiThread
    public HBSearchDetailFragment_ViewBinding(final HBSearchDetailFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type, so the
        // layout must contain every id listed here. The description string names the field in that
        // error.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvActivityEffect = Utils.findRequiredViewAsType(source, R.id.tv_activity_effect, "field 'tvActivityEffect'", TextView.class);
        target.tvGetCount = Utils.findRequiredViewAsType(source, R.id.tv_get_count, "field 'tvGetCount'", TextView.class);
        target.tvUseCount = Utils.findRequiredViewAsType(source, R.id.tv_use_count, "field 'tvUseCount'", TextView.class);
        target.tvUseRate = Utils.findRequiredViewAsType(source, R.id.tv_use_rate, "field 'tvUseRate'", TextView.class);
        target.tvEffectComsume = Utils.findRequiredViewAsType(source, R.id.tv_effect_comsume, "field 'tvEffectComsume'", TextView.class);
        target.tvHbSet = Utils.findRequiredViewAsType(source, R.id.tv_hb_set, "field 'tvHbSet'", TextView.class);
        target.tvActivityTime = Utils.findRequiredViewAsType(source, R.id.tv_activity_time, "field 'tvActivityTime'", TextView.class);
        target.tvSingleAmt = Utils.findRequiredViewAsType(source, R.id.tv_single_amt, "field 'tvSingleAmt'", TextView.class);
        target.tvGetCondition = Utils.findRequiredViewAsType(source, R.id.tv_get_condition, "field 'tvGetCondition'", TextView.class);
        target.tvUseCondition = Utils.findRequiredViewAsType(source, R.id.tv_use_condition, "field 'tvUseCondition'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
        viewIvDelete = view;
        // The debouncing listener drops a click that arrives before the previous click has been
        // handled, which guards against double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both listeners pass the clicked view, so onClick tells the two buttons apart by
                // view id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_set, "method 'onClick'");
        viewTvSet = view;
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
        HBSearchDetailFragment target = this.target;
        // A second unbind throws rather than nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvPrice = null;
        target.tvActivityEffect = null;
        target.tvGetCount = null;
        target.tvUseCount = null;
        target.tvUseRate = null;
        target.tvEffectComsume = null;
        target.tvHbSet = null;
        target.tvActivityTime = null;
        target.tvSingleAmt = null;
        target.tvGetCondition = null;
        target.tvUseCondition = null;

        // Removing the listeners releases the anonymous instances, which capture the fragment
        // through the final target parameter.
        viewIvDelete.setOnClickListener(null);
        viewIvDelete = null;
        viewTvSet.setOnClickListener(null);
        viewTvSet = null;
    }
}
