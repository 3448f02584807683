/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, before 3.1), which no registry serves.
 * The points of one line and how it is drawn. Legend forms, icons and dashed lines are taken and
 * not kept: this stand-in draws no legend or icons and always draws a solid line.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    public List<Entry> values;
    public final String label;
    public int color = Color.BLUE;
    public int circleColor = Color.BLUE;
    /** In dp, like the line width and the value text size. */
    public float circleRadius = 4f;
    public boolean drawCircleHole = true;
    public float lineWidth = 1f;
    public boolean drawFilled;
    public int fillColor = Color.LTGRAY;
    public boolean drawValues = true;
    public float valueTextSize = 9f;
    public IValueFormatter valueFormatter;
    public boolean dashedHighlightLine;

    public LineDataSet(List<Entry> values, String label) {
        this.values = new ArrayList<>(values);
        this.label = label;
    }

    public void setValues(List<Entry> values) {
        this.values = new ArrayList<>(values);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The line through the selected point is drawn dashed; the lengths are not kept. */
    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        dashedHighlightLine = true;
    }

    public void setDrawIcons(boolean enabled) {
    }

    public void disableDashedLine() {
    }

    public void setFormLineWidth(float width) {
    }

    public void setFormLineDashEffect(DashPathEffect effect) {
    }

    public void setFormSize(float size) {
    }
}
