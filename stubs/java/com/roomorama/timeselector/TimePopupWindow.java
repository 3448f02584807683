/*
 * Stand-in for the date-picking popup of com.roomorama.timeselector (TimePopupWindow), which no
 * registry serves. It picks a date: a popup with Android's own date picker, limited to the years
 * the app sets, and 取消/确定; 确定 answers the date (at midnight) with the view the popup was opened
 * for (null when opened through PopupWindow's own showAtLocation).
 */
package com.roomorama.timeselector;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * A single DatePicker holds the date. setTime, or the six-argument showAtLocation, turns it to a
 * date. 确定 dismisses the popup first, then builds a midnight Calendar from the picker's year,
 * month and day for the listener.
 */
public class TimePopupWindow extends PopupWindow {
    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(View v, Date date);
    }

    private final DatePicker datePicker;
    private OnTimeSelectListener listener;
    private View openedFor;

    public TimePopupWindow(Context context, Type type) {
        super(context);
        datePicker = new DatePicker(context, null, 0, android.R.style.Widget_DatePicker);
        datePicker.setCalendarViewShown(false);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(context, "取消");
        TextView submit = button(context, "确定");
        submit.setGravity(Gravity.END);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(bar);
        content.addView(datePicker);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    Calendar picked = Calendar.getInstance();
                    picked.clear();
                    picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                    listener.onTimeSelect(openedFor, picked.getTime());
                }
            }
        });
    }

    private static TextView button(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.BLACK);
        button.setPadding(32, 24, 32, 24);
        return button;
    }

    /** The years the wheels cover, both included. */
    public void setRange(int startYear, int endYear) {
        Calendar min = Calendar.getInstance();
        min.clear();
        min.set(startYear, Calendar.JANUARY, 1);
        Calendar max = Calendar.getInstance();
        max.clear();
        max.set(endYear, Calendar.DECEMBER, 31);
        datePicker.setMinDate(min.getTimeInMillis());
        datePicker.setMaxDate(max.getTimeInMillis());
    }

    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        openedFor = null;
        super.showAtLocation(parent, gravity, x, y);
    }

    /** Opens at "date" for the view v, which the answer names. */
    public void showAtLocation(View v, View parent, int gravity, int x, int y, Date date) {
        setTime(date);
        super.showAtLocation(parent, gravity, x, y);
        openedFor = v;
    }
}
