/*
 * Drives three pickers the way a user would: set a wheel, press confirm, and check what reaches
 * the listener. Each test builds its picker on a fresh Activity from the @Before method. Every
 * answer is appended to one shared list, so the tests compare the whole list and count both the
 * answers that arrive and the ones that must not. The wheels are found through the R.id.wheel id
 * or by their child position in the time picker's layout.
 */
package com.zj.mpocket;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.zj.mpocket.timeView.CustomViewListener;
import com.zj.mpocket.timeView.TimePickerView;
import com.zj.mpocket.view.pickerView.OptionsPickerView;
import com.zj.mpocket.view.wheel.DiscountPicker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PickersTest extends AppTest {
    /**
     * Collects each listener answer as text, in the order the answers arrive.
     */
    private final List<String> answers = new ArrayList<>();
    private Activity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The NumberPicker that the option and discount layouts share under R.id.wheel.
     */
    private static NumberPicker wheel(View content) {
        return (NumberPicker) content.findViewById(R.id.wheel);
    }

    @Test
    public void discountPickerAnswersTheChosenIndexAndNothingForAnEmptyList() {
        DiscountPicker picker = new DiscountPicker(activity);
        picker.setData(new ArrayList<>(Arrays.asList("九折", "八折", "七折")));
        picker.setOnSelectListener(new DiscountPicker.OnDiscountSelectListener() {
            public void onSelect(int first, int second, int third) {
                answers.add(first + "," + second + "," + third);
            }
        });
        picker.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Index 2 picks the third of the three labels; with one column only the other two indexes
        // come back as 0, giving "2,0,0".
        wheel(picker.getContentView()).setValue(2);
        picker.getContentView().findViewById(R.id.confirm).performClick();
        assertEquals(Arrays.asList("2,0,0"), answers);
        assertFalse(picker.isShowing());

        // With an empty list, confirm must not call the listener, so the count stays at the single
        // answer from before.
        picker.setData(new ArrayList<String>());
        picker.getContentView().findViewById(R.id.confirm).performClick();
        assertEquals(1, answers.size());
    }

    @Test
    public void optionsPickerShowsEachOptionAsTextAndAnswersItsIndex() {
        OptionsPickerView picker = new OptionsPickerView(activity);
        // Options are plain objects; the wheel shows each one's String form, so 9.5 and 8.0 appear
        // as "9.5" and "8.0".
        picker.setPicker(new ArrayList<Object>(Arrays.asList(9.5, 8.0)));
        picker.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            public void onOptionsSelect(int options1, int options2, int options3) {
                answers.add(String.valueOf(options1));
            }
        });
        picker.show();
        assertTrue(picker.isShowing());
        assertEquals(Arrays.asList("9.5", "8.0"), Arrays.asList(wheel(picker.getContentView()).getDisplayedValues()));
        wheel(picker.getContentView()).setValue(1);
        picker.getContentView().findViewById(R.id.confirm).performClick();
        assertEquals(Arrays.asList("1"), answers);
    }

    @Test
    public void timePickerAnswersTheChosenDayWithinItsRange() throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar start = Calendar.getInstance();
        start.setTime(day.parse("2014-02-01"));
        final Calendar end = Calendar.getInstance();
        end.setTime(day.parse("2020-05-20"));
        // One-element arrays let the anonymous listeners read and set the layout and picker; the
        // finish click needs picker[0], which is only assigned once build() returns.
        final View[] layout = new View[1];
        final List<Date> dates = new ArrayList<>();
        final TimePickerView[] picker = new TimePickerView[1];
        picker[0] = new TimePickerView.Builder(activity, new TimePickerView.OnTimeSelectListener() {
            public void onTimeSelect(Date date, View v, String dayText, String time, String dateTime) {
                dates.add(date);
                answers.add(dateTime);
            }
        }).setDate(end).setRangeDate(start, end)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomViewListener() {
                    public void customLayout(View v) {
                        layout[0] = v;
                        v.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                picker[0].returnData();
                                picker[0].dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false).isDialog(false).build();
        picker[0].show();
        ViewGroup wheels = (ViewGroup) layout[0].findViewById(R.id.timepicker);

        ((NumberPicker) wheels.getChildAt(1)).setValue(Calendar.MAY);
        ((NumberPicker) wheels.getChildAt(2)).setValue(3);
        // The wheels are year, month and day; Calendar.MAY is month index 4, and the answer text
        // shows it as month 5 with the day taken from the third wheel.
        layout[0].findViewById(R.id.tv_finish).performClick();
        // A day before the range gives the range's first day.
        ((NumberPicker) wheels.getChildAt(0)).setValue(2014);
        ((NumberPicker) wheels.getChildAt(1)).setValue(Calendar.JANUARY);
        layout[0].findViewById(R.id.tv_finish).performClick();

        // Only year, month and day wheels are shown, so the hour and minute in each answer come
        // from the end calendar passed to setDate.
        String time = new SimpleDateFormat("HH:mm").format(end.getTime());
        // The text uses unpadded month and day numbers, while the Date passed in the first answer
        // formats with padding under the yyyy-MM-dd pattern.
        assertEquals(Arrays.asList("2020-5-3 " + time, "2014-2-1 " + time), answers);
        assertEquals("2020-05-03", day.format(dates.get(0)));
    }
}
