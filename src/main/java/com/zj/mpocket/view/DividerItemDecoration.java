/*
 * Reserves a gap of size pixels after each item and paints it when a color is given.
 * getItemOffsets and onDraw both branch on orientation, and any value other than VERTICAL is
 * treated as horizontal. The paint is created once in the constructor; a null paint means the gaps
 * stay unpainted.
 */
package com.zj.mpocket.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts a gap of size px after each item of a list, painted in colorRes (0 leaves it transparent).
 * orientation is LinearLayoutManager.VERTICAL (1) for lines under the rows, HORIZONTAL (0) for
 * lines beside them.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int size;
    private final Paint paint;

    public DividerItemDecoration(Context context, int orientation, int size, int colorRes) {
        this.orientation = orientation;
        this.size = size;
        if (colorRes != 0) {
            paint = new Paint();
            paint.setColor(ContextCompat.getColor(context, colorRes));
        } else {
            paint = null;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Every item gets the gap, the last one too: three rows with size 2 make the list 6 px
            // taller.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Without a paint the gaps still exist and show whatever lies behind the list.
        if (paint == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Fills the list's inner width from the child's bottom edge down by size, which is
                // the same strip getItemOffsets reserved.
                canvas.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + size, paint);
            } else {
                // Fills the inner height from the child's right edge across by size.
                canvas.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + size,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
