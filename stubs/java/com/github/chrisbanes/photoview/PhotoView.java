/*
 * Stand-in for PhotoView (com.github.chrisbanes.photoview), which no registry serves: an image
 * view that shows the whole photo centred and tells its OnPhotoTapListener where the photo was
 * tapped. It does not zoom.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * A tap is reported from the view's own click listener, so a caller's setOnClickListener here
 * replaces tap reporting, unlike PhotoView, which keeps both.
 */
public class PhotoView extends ImageView {
    private OnPhotoTapListener onPhotoTapListener;
    private float downX;
    private float downY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable photo = getDrawable();
                if (onPhotoTapListener == null || photo == null) {
                    return;
                }
                RectF shown = new RectF(0, 0, photo.getIntrinsicWidth(), photo.getIntrinsicHeight());
                getImageMatrix().mapRect(shown);
                shown.offset(getPaddingLeft(), getPaddingTop());
                if (shown.width() > 0 && shown.height() > 0 && shown.contains(downX, downY)) {
                    onPhotoTapListener.onPhotoTap(PhotoView.this, (downX - shown.left) / shown.width(),
                            (downY - shown.top) / shown.height());
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        onPhotoTapListener = listener;
    }
}
