package com.zj.mpocket.view.recycleview;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one side's swipe menu, in the order they are added.
 */
public class SwipeMenu {
    private List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
