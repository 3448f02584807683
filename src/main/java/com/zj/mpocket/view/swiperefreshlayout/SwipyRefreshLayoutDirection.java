package com.zj.mpocket.view.swiperefreshlayout;

/**
 * The edge a SwipyRefreshLayout is pulled from.
 */
public enum SwipyRefreshLayoutDirection {
    TOP
}
