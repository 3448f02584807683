/*
 * Binds MyBindHeadStoreActivity's refresh layout, store list and no-data view from a layout root
 * into its fields with ButterKnife, and clears those fields in unbind. Each lookup throws if the
 * id is missing or the view has another type. unbind may run only once, since a second call finds
 * target null and throws.
 */
package com.zj.mpocket.activity.branch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.LoadMoreRecyclerView;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayout;

public class MyBindHeadStoreActivity_ViewBinding implements Unbinder {
    private MyBindHeadStoreActivity target;

    @UiThread
    public MyBindHeadStoreActivity_ViewBinding(MyBindHeadStoreActivity target, View source) {
        this.target = target;

        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipyRefreshLayout.class);
        target.myBindStoreList = Utils.findRequiredViewAsType(source, R.id.myBindStoreList, "field 'myBindStoreList'", LoadMoreRecyclerView.class);
        target.noDataView = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'noDataView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyBindHeadStoreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so any later unbind call fails at the check above.
        this.target = null;

        target.swiperefreshlayout = null;
        target.myBindStoreList = null;
        target.noDataView = null;
    }
}
