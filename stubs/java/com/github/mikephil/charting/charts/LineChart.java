/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, before 3.1), which no registry serves.
 * A view that holds the data sets it is given and draws each as a line through its points, scaled
 * to the view: the area under it filled, a circle on each point, the values over them, the x axis
 * labels from its formatter, and, after a tap, a dashed line and the marker on the nearest point.
 * animateX draws the line from left to right. No zoom, drag, grid, legend or description.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Each draw recomputes the ranges from every point in scale(), so notifyDataSetChanged only
 * redraws. The y range runs from axisMinimum or the lowest point to the highest point, with none
 * of MPAndroidChart's default room above it, and the right axis's settings are never read.
 */
public class LineChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector detector;
    private LineData data;
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    private MarkerView marker;
    private OnChartGestureListener gestureListener;
    private OnChartValueSelectedListener selectedListener;
    private ChartGesture lastGesture = ChartGesture.NONE;
    private Entry selected;
    private Highlight highlight;
    /** The share of each line drawn, 0 to 1, while animateX runs. */
    private float phaseX = 1f;
    /** The scale: value range and content area, worked out by scale(). */
    private float xMin, xMax, yMin, yMax, left, top, right, bottom;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                lastGesture = ChartGesture.SINGLE_TAP;
                select(e.getX());
                if (gestureListener != null) {
                    gestureListener.onChartSingleTapped(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                lastGesture = ChartGesture.DOUBLE_TAP;
                if (gestureListener != null) {
                    gestureListener.onChartDoubleTapped(e);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                lastGesture = ChartGesture.LONG_PRESS;
                if (gestureListener != null) {
                    gestureListener.onChartLongPressed(e);
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                lastGesture = ChartGesture.DRAG;
                if (gestureListener != null) {
                    gestureListener.onChartTranslate(e2, -distanceX, -distanceY);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastGesture = ChartGesture.FLING;
                if (gestureListener != null) {
                    gestureListener.onChartFling(e1, e2, velocityX, velocityY);
                }
                return true;
            }
        });
    }

    public void setData(LineData data) {
        this.data = data;
        selected = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectedListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** Null clears the selection. */
    public void highlightValues(Highlight[] highs) {
        // A non-null array is ignored and selects nothing, unlike MPAndroidChart, which highlights
        // the given values.
        if (highs == null && selected != null) {
            selected = null;
            if (selectedListener != null) {
                selectedListener.onNothingSelected();
            }
            invalidate();
        }
    }

    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    // Settings for zooming and dragging, which this stand-in does not do.
    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    /**
     * onChartScale is never called here, since nothing scales, unlike MPAndroidChart, which
     * reports pinches through it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastGesture = ChartGesture.NONE;
            if (gestureListener != null) {
                gestureListener.onChartGestureStart(event, lastGesture);
            }
        }
        detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && gestureListener != null) {
            gestureListener.onChartGestureEnd(event, lastGesture);
        }
        return true;
    }

    /** Selects the point nearest to x (in pixels) of all data sets. */
    private void select(float x) {
        // The nearest point is picked by x alone across all sets, with no distance limit, and
        // tapping the selected point selects it again. MPAndroidChart also weighs the distance in
        // y, stops at a maximum distance, and clears the selection on such a second tap.
        Entry nearest = null;
        scale();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            for (Entry e : ((LineDataSet) data.getDataSetByIndex(i)).values) {
                if (nearest == null || Math.abs(px(e.getX()) - x) < Math.abs(px(nearest.getX()) - x)) {
                    nearest = e;
                }
            }
        }
        if (nearest != null) {
            selected = nearest;
            highlight = new Highlight();
            if (selectedListener != null) {
                selectedListener.onValueSelected(selected, highlight);
            }
            invalidate();
        }
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float px(float x) {
        return left + (x - xMin) / (xMax - xMin) * (right - left);
    }

    private float py(float y) {
        return bottom - (y - yMin) / (yMax - yMin) * (bottom - top);
    }

    /**
     * Works out the value ranges and the content area from the data and the view's size; false
     * when there is no point.
     */
    private boolean scale() {
        boolean empty = true;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (int i = 0; data != null && i < data.getDataSetCount(); i++) {
            for (Entry e : ((LineDataSet) data.getDataSetByIndex(i)).values) {
                empty = false;
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (empty) {
            return false;
        }
        xMin = xAxis.axisMinimum != null ? xAxis.axisMinimum : minX - xAxis.spaceMin;
        xMax = Math.max(maxX + xAxis.spaceMax, xMin + 1);
        yMin = axisLeft.axisMinimum != null ? axisLeft.axisMinimum : minY;
        yMax = Math.max(maxY, yMin + 1);
        float labelHeight = xAxis.enabled ? dp(xAxis.textSize) + dp(xAxis.yOffset) : 0;
        left = dp(8);
        right = getWidth() - dp(8);
        top = dp(16);
        bottom = getHeight() - dp(4) - labelHeight;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setPathEffect(null);
        if (!scale()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.GRAY);
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        for (int i = 0; i < data.getDataSetCount(); i++) {
            drawDataSet(canvas, (LineDataSet) data.getDataSetByIndex(i), i);
        }
        if (xAxis.enabled) {
            drawXLabels(canvas);
        }
        if (selected != null) {
            drawSelection(canvas);
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, int index) {
        int count = (int) Math.ceil(set.values.size() * phaseX);
        if (count == 0) {
            return;
        }
        Path line = new Path();
        for (int i = 0; i < count; i++) {
            Entry e = set.values.get(i);
            if (i == 0) {
                line.moveTo(px(e.getX()), py(e.getY()));
            } else {
                line.lineTo(px(e.getX()), py(e.getY()));
            }
        }
        if (set.drawFilled) {
            Path fill = new Path(line);
            fill.lineTo(px(set.values.get(count - 1).getX()), bottom);
            fill.lineTo(px(set.values.get(0).getX()), bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.fillColor);
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(set.lineWidth));
        paint.setColor(set.color);
        canvas.drawPath(line, paint);
        paint.setTextSize(dp(set.valueTextSize));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            Entry e = set.values.get(i);
            float x = px(e.getX());
            float y = py(e.getY());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.circleColor);
            canvas.drawCircle(x, y, dp(set.circleRadius), paint);
            if (set.drawCircleHole) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, dp(set.circleRadius) / 2, paint);
            }
            if (set.drawValues) {
                String text = set.valueFormatter != null
                        ? set.valueFormatter.getFormattedValue(e.getY(), e, index, null) : String.valueOf(e.getY());
                paint.setColor(Color.DKGRAY);
                canvas.drawText(text, x, y - dp(set.circleRadius) - dp(2), paint);
            }
        }
    }

    /** One label per whole x value, skipping as many as it takes for the labels not to overlap. */
    private void drawXLabels(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(xAxis.textColor);
        paint.setTextSize(dp(xAxis.textSize));
        paint.setTextAlign(Paint.Align.CENTER);
        int first = (int) Math.ceil(xMin);
        int last = (int) Math.floor(xMax);
        float widest = 0;
        for (int x = first; x <= last; x++) {
            widest = Math.max(widest, paint.measureText(label(x)));
        }
        float unit = (right - left) / (xMax - xMin);
        int step = Math.max(1, (int) Math.ceil((widest + dp(4)) / unit));
        for (int x = first; x <= last; x++) {
            String text = label(x);
            if (!text.isEmpty() && (x - first) % step == 0) {
                canvas.drawText(text, px(x), bottom + dp(xAxis.yOffset) + dp(xAxis.textSize), paint);
            }
        }
    }

    private String label(int x) {
        return xAxis.valueFormatter != null ? xAxis.valueFormatter.getFormattedValue(x, xAxis) : String.valueOf(x);
    }

    private void drawSelection(Canvas canvas) {
        float x = px(selected.getX());
        float y = py(selected.getY());
        // The highlight line takes its colour and dash setting from the first data set, whichever
        // set the point belongs to. MPAndroidChart uses the highlighted set's own highlight colour
        // and by default also draws a horizontal line.
        LineDataSet set = (LineDataSet) data.getDataSetByIndex(0);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        paint.setColor(set.color);
        if (set.dashedHighlightLine) {
            paint.setPathEffect(new DashPathEffect(new float[]{dp(10), dp(5)}, 0));
        }
        canvas.drawLine(x, top, x, bottom, paint);
        paint.setPathEffect(null);
        if (marker != null) {
            marker.refreshContent(selected, highlight);
            MPPointF offset = marker.getOffset();
            float mx = Math.max(0, Math.min(x + offset.x, getWidth() - marker.getWidth()));
            float my = Math.max(0, y + offset.y);
            canvas.save();
            canvas.translate(mx, my);
            marker.draw(canvas);
            canvas.restore();
        }
    }
}
