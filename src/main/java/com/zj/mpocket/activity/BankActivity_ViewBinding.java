/*
 * Butter Knife binding for BankActivity. The constructor finds the search field, list and refresh
 * layout in the given root view and assigns them to the activity's fields, and it throws if an id
 * is missing or has the wrong type. unbind clears those fields and works only once; a second call
 * throws IllegalStateException.
 */
package com.zj.mpocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.ClearEditText;
import com.zj.mpocket.view.LoadMoreRecyclerView;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayout;

public class BankActivity_ViewBinding implements Unbinder {
    private BankActivity target;


    @UiThread
    public BankActivity_ViewBinding(BankActivity target, View source) {
        this.target = target;

        target.search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'search'", ClearEditText.class);
        target.bankList = Utils.findRequiredViewAsType(source, R.id.bankList, "field 'bankList'", LoadMoreRecyclerView.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipyRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BankActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.search = null;
        target.bankList = null;
        // Once this field is null, the null checks in showRefreshing and hideRefreshing skip the
        // layout.
        target.swiperefreshlayout = null;

    }
}
