package com.zj.mpocket.view.swiperefreshlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh container. Listeners implement SwipyRefreshLayout.OnRefreshListener (the support
 * library's onRefresh()); setOnRefreshListener, setRefreshing, setColorSchemeResources and
 * setEnabled come from SwipeRefreshLayout.
 */
public class SwipyRefreshLayout extends SwipeRefreshLayout {

    public SwipyRefreshLayout(Context context) {
        super(context);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout is pulled from the top, the only direction the screens use.
     */
    public void setDirection(SwipyRefreshLayoutDirection direction) {
    }
}
