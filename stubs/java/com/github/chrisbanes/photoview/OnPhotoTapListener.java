/*
 * Stand-in for PhotoView's tap listener (com.github.chrisbanes.photoview), which no registry
 * serves. x and y are where the photo was tapped, from 0 to 1 across its width and height.
 */
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
