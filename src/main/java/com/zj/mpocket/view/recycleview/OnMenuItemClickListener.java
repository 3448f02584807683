package com.zj.mpocket.view.recycleview;

/**
 * Reports a tap on a swipe menu item: the row, the item's index in its menu, and the menu's side
 * (-1 right, 1 left).
 */
public interface OnMenuItemClickListener {
    void onMenuItemClick(SwipeMenuLayout view, int position, int menuPosition, int direction);
}
