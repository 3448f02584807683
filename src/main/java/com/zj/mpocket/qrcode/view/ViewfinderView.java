/*
 * Paints a scanning overlay once a CameraManager is set. The area outside the framing rectangle is
 * covered with half-transparent black, and the rectangle gets a green outline. setCameraManager
 * and drawViewfinder only request a redraw, so each onDraw fetches the rectangle again.
 */
package com.zj.mpocket.qrcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zj.mpocket.qrcode.camera.CameraManager;

/**
 * Laid over the camera preview: darkens the screen outside the square that the code is held in
 * and outlines the square.
 */
public final class ViewfinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraManager cameraManager;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        invalidate();
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Until setCameraManager is called nothing is drawn, and the preview shows through
        // unmasked.
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        // An ARGB value with alpha 0x80, which is about half opacity.
        paint.setColor(0x80000000);
        // Four bands cover the view without overlapping: full-width strips above and below the
        // frame, plus left and right strips that span only the frame's height.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.GREEN);
        canvas.drawRect(frame, paint);
    }
}
