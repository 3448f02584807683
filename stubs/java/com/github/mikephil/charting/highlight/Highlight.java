/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, before 3.1), which no registry serves.
 * Marks the point a tap selected.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
}
