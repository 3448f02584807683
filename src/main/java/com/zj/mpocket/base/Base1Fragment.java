/*
 * Abstract fragment base that inflates the subclass layout, binds it with ButterKnife and calls
 * initViews. It then calls loadData each time the fragment is marked visible to the user.
 */
package com.zj.mpocket.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class Base1Fragment extends Fragment{
    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initViews(View parentView);
    protected abstract void loadData();

    View rootView;
    boolean shouldLoad = true;

    protected boolean dataLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Set before loadData runs and never reset here, so it stays true after the first
            // visible transition. Later transitions to visible still call loadData again.
            dataLoaded = true;
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
