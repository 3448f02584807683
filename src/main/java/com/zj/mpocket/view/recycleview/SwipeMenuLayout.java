package com.zj.mpocket.view.recycleview;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A row that slides sideways to show its swipe menu.
 */
public class SwipeMenuLayout extends FrameLayout {

    public SwipeMenuLayout(Context context) {
        super(context);
    }

    /** Slides the row back over its menu. */
    public void closeMenu() {
        scrollTo(0, 0);
    }
}
