/*
 * Tracks each touch gesture from its down point. Once a move is beyond the touch slop and more
 * sideways than vertical, the layout stops intercepting for the rest of that gesture, so children
 * get the drag. Every other event goes to SwipeRefreshLayout's own interception.
 */
package com.zj.mpocket.view.swiperefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A SwipyRefreshLayout that leaves sideways drags to its children (a banner pager inside it keeps
 * swiping) and takes only vertical pulls.
 */
public class VerticalSwipeRefreshLayout extends SwipyRefreshLayout {
    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean sideways;

    public VerticalSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                // Cleared on every down, so one gesture's decision never carries into the next.
                sideways = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - startX);
                // With a slop of 16 px, a move of 20 px across and 10 down is sideways; a move of
                // 20 across and 30 down goes on to super.
                if (sideways || (dx > touchSlop && dx > Math.abs(event.getY() - startY))) {
                    sideways = true;
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
