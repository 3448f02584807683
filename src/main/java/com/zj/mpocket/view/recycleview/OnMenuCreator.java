package com.zj.mpocket.view.recycleview;

/**
 * Fills a row's left and right swipe menus.
 */
public interface OnMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
