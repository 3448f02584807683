/*
 * Wires BranchDetailActivity's views and click handling to a layout root with ButterKnife, and
 * undoes that wiring in unbind. The constructor looks up seven text views plus the cancel-bind
 * label by id and stores them in the activity's fields. It then attaches one debouncing listener
 * each to the cancel-bind, income-detail and call views, and all three forward to the activity's
 * single onClick. unbind may run once, after construction; it clears those fields and detaches the
 * three listeners.
 */
package com.zj.mpocket.activity.branch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class BranchDetailActivity_ViewBinding implements Unbinder {
    private BranchDetailActivity target;

    /**
     * Held only so unbind can remove the listeners set on these three views.
     */
    private View cancelBindView;
    private View incomeDetailView;
    private View callView;

    @UiThread
    public BranchDetailActivity_ViewBinding(final BranchDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent from source or the view is not a TextView; the
        // quoted text names the field in that error.
        target.storeName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'storeName'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'address'", TextView.class);
        target.owner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'owner'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'phone'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
        target.tvOwn = Utils.findRequiredViewAsType(source, R.id.tv_own, "field 'tvOwn'", TextView.class);
        // Looked up once as a plain View so the same instance can be cast into the field and also
        // receive the click listener.
        view = Utils.findRequiredView(source, R.id.tv_cancel_bind, "field 'cancelBind' and method 'onClick'");
        target.cancelBind = Utils.castView(view, R.id.tv_cancel_bind, "field 'cancelBind'", TextView.class);
        cancelBindView = view;
        // All three listeners call the same target.onClick, so the activity must tell the views
        // apart by the view it is passed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_income_detail, "method 'onClick'");
        incomeDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_call, "method 'onClick'");
        callView = view;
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
        BranchDetailActivity target = this.target;
        // A second call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.storeName = null;
        target.address = null;
        target.owner = null;
        target.phone = null;
        target.tvName = null;
        target.tvAddr = null;
        target.tvOwn = null;
        target.cancelBind = null;

        // Detaching the listeners drops the reference each anonymous listener holds to the
        // activity.
        cancelBindView.setOnClickListener(null);
        cancelBindView = null;
        incomeDetailView.setOnClickListener(null);
        incomeDetailView = null;
        callView.setOnClickListener(null);
        callView = null;
    }
}
