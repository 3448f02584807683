/*
 * Builds six NumberPicker columns inside the inflated layout and keeps them consistent. Every
 * wheel change rebuilds a Calendar from all six values with chosen(), moves it into the range with
 * clamp(), and rebinds every wheel's bounds and value with bind(), so the month and day wheels
 * shrink and grow as the year and month change. Hidden columns still hold values that feed the
 * result. returnData() runs the same chosen-and-clamp path before formatting.
 */
package com.zj.mpocket.timeView;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zj.mpocket.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器：年、月、日、时、分、秒六列滚轮，setType 决定显示哪几列，年月日限制在 setRangeDate 的范围内。
 * 界面是 setLayoutRes 给的布局，滚轮放在其中的 R.id.timepicker 里；按钮由调用方在 CustomViewListener 中设置，
 * 确定时调用 returnData()。isDialog(true) 居中显示，否则贴在屏幕底部。
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        /**
         * date is the chosen time. day is like "2020-5-3" (month and day without a leading zero),
         * time like "09:05", and dateTime is both: "2020-5-3 09:05".
         */
        void onTimeSelect(Date date, View v, String day, String time, String dateTime);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        /**
         * Defaults to the moment the builder is created.
         */
        private Calendar date = Calendar.getInstance();
        private Calendar startDate;
        private Calendar endDate;
        private int layoutRes;
        private CustomViewListener customViewListener;
        /**
         * By default year, month and day are shown; hour, minute and second stay hidden but keep
         * the initial date's values.
         */
        private boolean[] type = {true, true, true, false, false, false};
        private boolean centerLabel = true;
        private boolean dialog;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setDate(Calendar date) {
            // Cloned so that later changes to the caller's Calendar have no effect on the picker.
            this.date = (Calendar) date.clone();
            return this;
        }

        public Builder setRangeDate(Calendar startDate, Calendar endDate) {
            this.startDate = (Calendar) startDate.clone();
            this.endDate = (Calendar) endDate.clone();
            return this;
        }

        public Builder setLayoutRes(int layoutRes, CustomViewListener customViewListener) {
            this.layoutRes = layoutRes;
            this.customViewListener = customViewListener;
            return this;
        }

        /**
         * Which of year, month, day, hour, minute and second are shown.
         */
        public Builder setType(boolean[] type) {
            // Kept as given rather than copied; the constructor reads entries 0 to 5, so the array
            // needs at least six.
            this.type = type;
            return this;
        }

        /**
         * true shows each column's unit once beside it, false on every item.
         */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder isDialog(boolean dialog) {
            this.dialog = dialog;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener listener;
    private final Calendar startDate;
    private final Calendar endDate;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final View view;
    private final Dialog dialog;

    private TimePickerView(Builder builder) {
        Context context = builder.context;
        listener = builder.listener;
        // Without setRangeDate the range ends on 1 January 2100, so in that year the month and day
        // wheels offer only January 1.
        startDate = builder.startDate != null ? builder.startDate : yearStart(1900);
        endDate = builder.endDate != null ? builder.endDate : yearStart(2100);
        // The layout must hold a LinearLayout with id timepicker; wheels (and labels, with
        // centerLabel) are appended to it in column order.
        view = LayoutInflater.from(context).inflate(builder.layoutRes, null);
        LinearLayout columns = (LinearLayout) view.findViewById(R.id.timepicker);
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Example: on 31 March, turning the month to February makes chosen() cap the day
                // at 28 or 29, and bind() then narrows the day wheel to that month's length.
                bind(chosen());
            }
        };
        for (int i = 0; i < wheels.length; i++) {
            final int column = i;
            NumberPicker wheel = new NumberPicker(context);
            // Stops the wheel's inner text field from taking focus, so values change only by
            // scrolling.
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            wheel.setOnValueChangedListener(onChange);
            if (!builder.centerLabel) {
                wheel.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        // The month column holds Calendar's months, 0 to 11.
                        return (column == 1 ? value + 1 : value) + LABELS[column];
                    }
                });
            } else if (column == 1) {
                wheel.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return String.valueOf(value + 1);
                    }
                });
            }
            wheels[i] = wheel;
            // A hidden column is GONE but is still read by chosen(), so its value from the initial
            // date reaches the result.
            int visibility = builder.type[i] ? View.VISIBLE : View.GONE;
            wheel.setVisibility(visibility);
            // Zero width with weight 1 shares the row equally among the visible wheels; GONE
            // wheels take no share.
            columns.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (builder.centerLabel) {
                TextView label = new TextView(context);
                label.setText(LABELS[i]);
                label.setVisibility(visibility);
                columns.addView(label);
            }
        }
        // bind() clamps in place, so it gets a copy and the builder's date is left alone.
        bind((Calendar) builder.date.clone());
        if (builder.customViewListener != null) {
            // Runs after the wheels are bound, so a button wired here that calls returnData()
            // already sees the initial time.
            builder.customViewListener.customLayout(view);
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        if (!builder.dialog) {
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static Calendar yearStart(int year) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the hour, minute, second and millisecond that getInstance() would
        // otherwise take from the current time.
        calendar.clear();
        calendar.set(year, Calendar.JANUARY, 1);
        return calendar;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Hands the time on the wheels to the OnTimeSelectListener.
     */
    public void returnData() {
        Date date = clamp(chosen()).getTime();
        // The formats use the default time zone and locale; seconds are kept in date but appear in
        // neither string.
        String day = new SimpleDateFormat("yyyy-M-d").format(date);
        String time = new SimpleDateFormat("HH:mm").format(date);
        listener.onTimeSelect(date, view, day, time, day + " " + time);
    }

    /**
     * The time the wheels show; a day past the month's end becomes its last day.
     */
    private Calendar chosen() {
        // Fields are set year, then month, then day, so getActualMaximum sees the chosen month:
        // year 2021, month 1 (February) and day wheel 31 give day 28.
        Calendar calendar = yearStart(wheels[0].getValue());
        calendar.set(Calendar.MONTH, wheels[1].getValue());
        calendar.set(Calendar.DATE, Math.min(wheels[2].getValue(), calendar.getActualMaximum(Calendar.DATE)));
        calendar.set(Calendar.HOUR_OF_DAY, wheels[3].getValue());
        calendar.set(Calendar.MINUTE, wheels[4].getValue());
        calendar.set(Calendar.SECOND, wheels[5].getValue());
        return calendar;
    }

    /**
     * Moves the day into the range; the time of day stays.
     */
    private Calendar clamp(Calendar calendar) {
        // A day before the start takes the start's date and a day after the end takes the end's
        // date; the clock fields are kept either way.
        Calendar bound = dayOf(calendar) < dayOf(startDate) ? startDate : dayOf(calendar) > dayOf(endDate) ? endDate : null;
        if (bound != null) {
            calendar.set(bound.get(Calendar.YEAR), bound.get(Calendar.MONTH), bound.get(Calendar.DATE));
        }
        return calendar;
    }

    private static int dayOf(Calendar calendar) {
        // Month is at most 11 and day at most 31, so month * 100 + day stays below 10000 and the
        // year dominates: 3 May 2020 gives 20200403.
        return calendar.get(Calendar.YEAR) * 10000 + calendar.get(Calendar.MONTH) * 100 + calendar.get(Calendar.DATE);
    }

    /**
     * Sets each wheel's bounds for the given time (months and days limited at the range's ends)
     * and turns the wheels to it.
     */
    private void bind(Calendar calendar) {
        // Clamping first ensures the value given to each wheel lies within the bounds computed
        // below.
        clamp(calendar);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        boolean firstYear = year == startDate.get(Calendar.YEAR);
        boolean lastYear = year == endDate.get(Calendar.YEAR);
        // Month and day bounds tighten only in the range's first or last year and month; elsewhere
        // they span 0 to 11 and 1 to the month's length.
        boolean firstMonth = firstYear && month == startDate.get(Calendar.MONTH);
        boolean lastMonth = lastYear && month == endDate.get(Calendar.MONTH);
        bind(0, startDate.get(Calendar.YEAR), endDate.get(Calendar.YEAR), year);
        bind(1, firstYear ? startDate.get(Calendar.MONTH) : 0, lastYear ? endDate.get(Calendar.MONTH) : 11, month);
        // Example: with a range starting 15 March 2020 and March 2020 chosen, the day wheel runs
        // from 15 to 31.
        bind(2, firstMonth ? startDate.get(Calendar.DATE) : 1,
                lastMonth ? endDate.get(Calendar.DATE) : calendar.getActualMaximum(Calendar.DATE), calendar.get(Calendar.DATE));
        bind(3, 0, 23, calendar.get(Calendar.HOUR_OF_DAY));
        bind(4, 0, 59, calendar.get(Calendar.MINUTE));
        bind(5, 0, 59, calendar.get(Calendar.SECOND));
    }

    private void bind(int column, int min, int max, int value) {
        NumberPicker wheel = wheels[column];
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
    }
}
