package com.zj.mpocket.view.indicator.animation;

/**
 * How PageIndicatorView moves its selected mark. THIN_WORM: a thin bar that stretches from the
 * current dot to the next and then pulls in its tail.
 */
public enum AnimationType {
    THIN_WORM
}
