/*
 * Shows a line chart of per-day income handed in through newInstance, with the total amount and
 * the covered date range above it. newInstance packs each DayIncome into the arguments under its
 * index plus a size; initViews calls setUpChart, which rebuilds the list from those arguments,
 * fills the labels, configures the chart and passes the list to showIncomeData. Tapping a point
 * stores it through onValueSelected, and onChartGestureEnd then opens the order list for that day
 * when the touch ends near the bottom of the chart.
 */
package com.zj.mpocket.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.income.MerchantOrderListActivity;
import com.zj.mpocket.base.BaseFragment;
import com.zj.mpocket.model.DayIncome;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 折线图Fragment
 */

public class ChartFragment extends BaseFragment implements OnChartGestureListener,
        OnChartValueSelectedListener {
    @BindView(R.id.lineChart)
    LineChart lineChart;
    @BindView(R.id.allIncome)
    TextView allIncome; //所有交易金额
    /** 日期范围 */
    @BindView(R.id.beginAndEndTime)
    TextView beginAndEndTime;

    /**
     * Set by onValueSelected and read, then cleared, in onChartGestureEnd.
     */
    private Entry selectedEntry; //选中的点
    private String allIncomeAmount;
    /**
     * An index in this list equals the x value of its chart entry, which the x-axis formatter and
     * the tap handler both rely on.
     */
    public List<DayIncome> dayIncomes = new ArrayList<>();
    /**
     * Always two decimals and at least one integer digit, e.g. 12.5 becomes "12.50" and 0.456
     * becomes "0.46".
     */
    DecimalFormat moneyFormat = new DecimalFormat("######0.00"); //金额格式控制
    /**
     * Argument keys are "0" to "size-1", each holding one DayIncome, plus "size" and "all_income";
     * setUpChart reads them back in the same index order.
     */
    public static ChartFragment newInstance(List<DayIncome> data,String allIncome) {
        ChartFragment pieChartFragment = new ChartFragment();
        Bundle args = new Bundle();
        int size = data.size();
        for (int i =0 ; i<size;i++)
        {
            args.putSerializable("" + i,data.get(i));
        }
        args.putInt("size", size);

        args.putString("all_income",allIncome);
        pieChartFragment.setArguments(args);
        return pieChartFragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chart;
    }

    @Override
    protected void initViews(View view) {
        setUpChart();
    }




    private void setUpChart() {
        //收入统计数据
        allIncomeAmount = getArguments().getString("all_income");
        // all_income must be numeric text, or parseDouble throws NumberFormatException.
        double amount = Double.parseDouble(allIncomeAmount);
        allIncome.setText("￥"+moneyFormat.format(amount));
        //日收入统计
        int size = getArguments().getInt("size",0);
        for (int i = 0 ; i<size;i++)
        {
            DayIncome dayIncome = (DayIncome) getArguments().getSerializable("" + i);
            dayIncomes.add(dayIncome);
        }

        // Needs at least one day, or get(-1) throws; the first entry is taken as the start and the
        // last as the end. Inserting '-' at 4 and then at 7 (index 7 because the first dash shifts
        // the text by one) turns yyyyMMdd text into yyyy-MM-dd.
        String endDate = dayIncomes.get(dayIncomes.size()-1).getSettle_date();
        StringBuilder builder = new StringBuilder(endDate);
        builder.insert(4,"-");
        builder.insert(7,"-");
        endDate = builder.toString();
        String beginDate = dayIncomes.get(0).getSettle_date();
        StringBuilder builder1 = new StringBuilder(beginDate);
        builder1.insert(4,"-");
        builder1.insert(7,"-");
        beginDate = builder1.toString();
        beginAndEndTime.setText(beginDate+"至"+endDate);

        lineChart.setOnChartGestureListener(this);
        lineChart.setOnChartValueSelectedListener(this);
        lineChart.setDrawGridBackground(false);

        Description description = lineChart.getDescription();
        description.setEnabled(false);

        lineChart.setNoDataText("加载数据中");

        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        // Only horizontal zoom is allowed, and auto-scale refits the y range to the points
        // currently visible.
        lineChart.setScaleYEnabled(false);
        lineChart.setAutoScaleMinMaxEnabled(true);
        lineChart.setPinchZoom(true);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(9f);
        xAxis.setSpaceMin(1f);
        xAxis.setSpaceMax(1f);
        xAxis.setYOffset(5);
        xAxis.setLabelRotationAngle(1);
        // With the minimum at -1 and one unit of space at each end, the point at x=0 sits away
        // from the left edge; the formatter returns an empty label for -1.
        xAxis.setAxisMinimum(-1);
        xAxis.setTextColor(getActivity().getResources().getColor(R.color.linechart_normal_textcolor));
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int result = (int) value;
                    String date="";
                    // Only whole x values inside the list get a label, so fractional positions
                    // that appear when zoomed in and the padding slot at -1 stay blank. Dropping
                    // the first four characters of yyyyMMdd leaves MMdd, and inserting '/' at 2
                    // gives MM/dd.
                    if (value==result&&result<dayIncomes.size()&&result>-1)
                    {
                        date = dayIncomes.get(result).getSettle_date();
                        date = date.substring(4,date.length());
                        StringBuilder builder = new StringBuilder(date);
                        builder.insert(2,"/");
                        return builder.toString();
                    }else {
                        return "";
                    }



            }
        });

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextSize(9f);
        leftAxis.setLabelCount(3);
        leftAxis.setTextColor(getActivity().getResources().getColor(R.color.linechart_normal_textcolor));
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Casting truncates to whole yuan, e.g. 99.9 shows as ￥99; the axis is disabled
                // below, so these labels are not drawn.
                return "￥"+(int)value;
            }
        });
        leftAxis.setDrawZeroLine(true);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawLimitLinesBehindData(true);
        leftAxis.setEnabled(false);

        lineChart.getAxisRight().setEnabled(false);

        //选中点后上面浮层
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        mv.setChartView(lineChart); // For bounds control
        lineChart.setMarker(mv); // Set the marker to the chart
        lineChart.setHighlightPerDragEnabled(true);
        //显示数据
        showIncomeData(dayIncomes);
        lineChart.animateX(2500);

        Legend l = lineChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setEnabled(false);
    }



    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        // Any gesture other than a single tap clears the highlight, so the marker only stays after
        // a plain tap.
        if (lastPerformedGesture != ChartTouchListener.ChartGesture.SINGLE_TAP)
            lineChart.highlightValues(null);
        // A selected point followed by a touch ending in the bottom tenth of the chart opens that
        // day's order list. For a 400 px chart, lifting at y=370 passes the 360 limit.
        // selectedEntry is cleared either way, so each navigation needs a fresh selection.
        if (selectedEntry!=null)
        {
            int chartHeight = lineChart.getHeight();
            float y = me.getY();
            if (y>0.9*chartHeight){
                // Entry x equals the list index because showIncomeData builds entries with x=i.
                int index = (int) selectedEntry.getX();
                startActivity(new Intent(getActivity(), MerchantOrderListActivity.class)
                        .putExtra("date",dayIncomes.get(index).getSettle_date()));
            }
            selectedEntry = null;
        }
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {

    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
        float x = lineChart.getScaleX();
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {

    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        float x = lineChart.getScaleX();
        int scaleDirection = scaleX > 1f ? 1 : scaleX == 1f ? 0 : -1;
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {

    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // The entry is only remembered here; acting on it waits for the gesture to end.
        selectedEntry = e;
    }

    @Override
    public void onNothingSelected() {

    }
    /**
     * Each day's real_income is parsed as a float and becomes the point (i, value); text that is
     * not a number throws NumberFormatException. If the chart already has a data set, its values
     * are replaced in place; otherwise a new styled set is built.
     */
    private void showIncomeData(List<DayIncome> datas) {
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            float val = Float.parseFloat(datas.get(i).getReal_income());
            values.add(new Entry(i, val, null));
        }
        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            // The data object recomputes its min and max first, then the chart recomputes its
            // layout from them.
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            LineDataSet set1;
            set1 = new LineDataSet(values, "DataSet 1");
            set1.setDrawIcons(false);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setCircleColor(getActivity().getResources().getColor(R.color.color_eb8c24));
            set1.setCircleRadius(3f);
            set1.setLineWidth(1f);
            set1.setDrawCircleHole(false);
            set1.setValueTextSize(9f);
            set1.setDrawFilled(true);
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);
            set1.setColor(getActivity().getResources().getColor(R.color.color_eb8c24));

            set1.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return "￥"+moneyFormat.format(value);
                }
            });
            // Per-point value labels are hidden; amounts appear only in the marker.
            set1.setDrawValues(false);
            set1.disableDashedLine();
            // On SDK 18 and up the fill uses the color resource, and below that a plain black fill
            // is set.
            if (Utils.getSDKInt() >= 18) {
                set1.setFillColor(getActivity().getResources().getColor(R.color.linechart_fillcolor));
            } else {
                set1.setFillColor(Color.BLACK);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            // set data
            lineChart.setData(data);
        }
    }

    /**
     * 当点下不同的点的时候出现的浮层
     */
    public class MyMarkerView extends MarkerView {
        /**
         * Field initializers run after the super constructor has inflated the layout, so tvContent
         * can be found here.
         */
        private TextView contentView = (TextView) findViewById(R.id.tvContent);

        public MyMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
        }

        // callbacks every time the MarkerView is redrawn, can be used to update the
        // content (user-interface)
        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            String realIncome;
            // Both branches format the y value the same way, e.g. 1234.5 shows as ￥1234.50.
            if (e instanceof CandleEntry) {

                CandleEntry ce = (CandleEntry) e;
                realIncome = moneyFormat.format(e.getY());
                contentView.setText("￥" + realIncome);
            } else {
                realIncome = moneyFormat.format(e.getY());
                contentView.setText("￥" + realIncome);
            }
            super.refreshContent(e, highlight);
        }

        @Override
        public MPPointF getOffset() {
            // Centers the marker horizontally over the point with its bottom edge on the point,
            // e.g. a 120x60 marker gets the offset (-60, -60).
            return new MPPointF(-(getWidth() / 2), -getHeight());
        }

    }
}
