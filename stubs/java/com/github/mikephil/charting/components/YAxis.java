/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, before 3.1), which no registry serves.
 * A y axis: its lowest value bounds the chart; this stand-in draws no y labels.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public void setDrawZeroLine(boolean enabled) {
    }
}
