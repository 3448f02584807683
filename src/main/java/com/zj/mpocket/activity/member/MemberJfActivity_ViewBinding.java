/*
 * Wires five rows of MemberJfActivity's layout to its OnClick and unwires them again. The
 * constructor finds each required row by id, keeps it in a private field and sets a debounced
 * listener that passes the clicked view to OnClick, where the view id picks the action. No views
 * are written into the activity, so unbind only detaches listeners and drops its own references.
 * unbind may run once.
 */
package com.zj.mpocket.activity.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class MemberJfActivity_ViewBinding implements Unbinder {
    private MemberJfActivity target;

    /**
     * One field per clickable row, holding the view only so unbind can remove its listener.
     */
    private View relJfSettingView;
    private View relJfManagerView;
    private View relJfChangeView;
    private View relOrderListView;
    private View relServiceView;

    @UiThread
    public MemberJfActivity_ViewBinding(final MemberJfActivity target, View source) {
        this.target = target;

        // Fails with an error mentioning method 'OnClick' if the layout lacks this id, since the
        // click binding is required.
        View rel_jf_setting = Utils.findRequiredView(source, R.id.rel_jf_setting, "method 'OnClick'");
        relJfSettingView = rel_jf_setting;
        // Every listener calls the same OnClick with the view itself; the activity's switch on
        // getId does the routing.
        rel_jf_setting.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        View rel_jf_manager = Utils.findRequiredView(source, R.id.rel_jf_manager, "method 'OnClick'");
        relJfManagerView = rel_jf_manager;
        rel_jf_manager.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        View rel_jf_change = Utils.findRequiredView(source, R.id.rel_jf_change, "method 'OnClick'");
        relJfChangeView = rel_jf_change;
        rel_jf_change.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        View rel_order_list = Utils.findRequiredView(source, R.id.rel_order_list, "method 'OnClick'");
        relOrderListView = rel_order_list;
        rel_order_list.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        View rel_service = Utils.findRequiredView(source, R.id.rel_service, "method 'OnClick'");
        relServiceView = rel_service;
        rel_service.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling target first makes a repeated unbind throw. The activity itself is not touched
        // here because it has no bound fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        relJfSettingView.setOnClickListener(null);
        relJfSettingView = null;

        relJfManagerView.setOnClickListener(null);
        relJfManagerView = null;

        relJfChangeView.setOnClickListener(null);
        relJfChangeView = null;

        relOrderListView.setOnClickListener(null);
        relOrderListView = null;

        relServiceView.setOnClickListener(null);
        relServiceView = null;
    }
}
