/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, before 3.1), which no registry serves.
 * The chart's description text; this stand-in draws none.
 */
package com.github.mikephil.charting.components;

public class Description {
    public void setEnabled(boolean enabled) {
    }
}
