/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, before 3.1), which no registry serves.
 * The type of a line chart's data set.
 */
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
