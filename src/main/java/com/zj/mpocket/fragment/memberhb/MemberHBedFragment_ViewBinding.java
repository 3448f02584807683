/*
 * Attaches MemberHBedFragment's no-data text, refresh layout and list view from the inflated
 * layout. Each id is required and must match its declared type, or the lookup throws. No click
 * listeners are bound, so unbind only nulls the three fields. It throws IllegalStateException on a
 * second call.
 */
package com.zj.mpocket.fragment.memberhb;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.LoadMoreRecyclerView;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayout;

public class MemberHBedFragment_ViewBinding implements Unbinder {
    private MemberHBedFragment target;

    @UiThread
    public MemberHBedFragment_ViewBinding(MemberHBedFragment target, View source) {
        this.target = target;

        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipyRefreshLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", LoadMoreRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberHBedFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail at the check above.
        this.target = null;

        target.tvNoData = null;
        target.swiperefreshlayout = null;
        target.rvList = null;
    }
}
