/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, before 3.1), which no registry serves.
 * One point of a data set: x and y.
 */
package com.github.mikephil.charting.data;

public class Entry {
    private final float x;
    private final float y;

    /** data is what a caller may attach to the point; this stand-in keeps none. */
    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
