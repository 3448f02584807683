/*
 * Draws an image clipped to a rounded rectangle, then an optional border stroked along the same
 * outline. Radii and border width arrive in dp and are turned into pixels with the screen density
 * when set, and each setter invalidates so the next onDraw uses them. The border starts white and
 * is drawn only after a positive width is set.
 */
package com.zj.mpocket.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView with rounded corners and an optional border.
 */
public class RadiusImageWidget extends AppCompatImageView {
    private final float density;
    /**
     * Eight values, an x and a y radius per corner in Path.addRoundRect order; all zero until
     * setCornerRadii, so corners start square.
     */
    private final float[] radii = new float[8];
    private final Path clip = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float borderWidth;

    public RadiusImageWidget(Context context) {
        this(context, null);
    }

    public RadiusImageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
    }

    /**
     * Corner radii in dp, clockwise from the top left.
     */
    public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        float[] corners = {topLeft, topRight, bottomRight, bottomLeft};
        for (int i = 0; i < 4; i++) {
            // Each corner gets equal x and y radii: at density 2, a top-left of 4 dp puts 8 px
            // into radii[0] and radii[1].
            radii[2 * i] = radii[2 * i + 1] = corners[i] * density;
        }
        invalidate();
    }

    public void setBorderWidthDP(float width) {
        borderWidth = width * density;
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF bounds = new RectF(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radii, Path.Direction.CW);
        canvas.save();
        // The clip is set before super.onDraw so image pixels outside the curves are never
        // painted; save and restore keep it from clipping the border too.
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            // A stroke is centred on its path, so insetting by half the width keeps the whole
            // border inside the view: a 4 px border insets 2 px on every side.
            bounds.inset(borderWidth / 2, borderWidth / 2);
            clip.reset();
            clip.addRoundRect(bounds, radii, Path.Direction.CW);
            canvas.drawPath(clip, borderPaint);
        }
    }
}
