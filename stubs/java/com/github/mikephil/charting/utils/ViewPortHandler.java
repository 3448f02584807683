/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, before 3.1), which no registry serves.
 * The chart's drawing area, handed to value formatters; nothing in it is asked for.
 */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
