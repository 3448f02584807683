package com.zj.mpocket.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring split into arcs, one per share of a hundred, drawn clockwise from the top. The first
 * share is grey (members who have not come back), the second orange (active members), the third
 * blue.
 */
public class RoundDistributionView2 extends View {

    private static final int[] COLORS = {Color.parseColor("#CCCCCC"), Color.parseColor("#EA5A1B"), Color.parseColor("#3A8EE6")};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int[] percents = {100, 0, 0};

    public RoundDistributionView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setDistributionPercents(int[] percents) {
        this.percents = percents;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.min(getWidth(), getHeight()) / 6f;
        paint.setStrokeWidth(stroke);
        float size = Math.min(getWidth(), getHeight()) - stroke;
        oval.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        float start = -90;
        for (int i = 0; i < percents.length; i++) {
            float sweep = percents[i] * 3.6f;
            paint.setColor(COLORS[i % COLORS.length]);
            canvas.drawArc(oval, start, sweep, false, paint);
            start += sweep;
        }
    }
}
