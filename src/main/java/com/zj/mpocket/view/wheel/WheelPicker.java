package com.zj.mpocket.view.wheel;

import android.os.Build;
import android.view.View;
import android.widget.NumberPicker;

import com.zj.mpocket.R;

import java.util.List;

/**
 * A wheel of role names in a layout the caller inflates (R.layout.layout_class_picker); turning
 * it reports the name under the wheel at once. Set screenWidth and textProportion (the text size
 * in pixels) before setData.
 */
public class WheelPicker {

    public interface OnWheelChangedListener {
        /**
         * classId is the index on the wheel as text; a one-level list gives its name as className
         * and as role.
         */
        void onRoleSelected(String classId, String className, String role);
    }

    public int screenWidth;
    public int textProportion;
    private final NumberPicker wheel;
    private OnWheelChangedListener listener;

    public WheelPicker(View view) {
        wheel = (NumberPicker) view.findViewById(R.id.wheel);
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    public void setData(final List<String> names) {
        wheel.getLayoutParams().width = screenWidth;
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextSize(textProportion);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(names.size() - 1, 0));
        wheel.setDisplayedValues(names.isEmpty() ? new String[]{""} : names.toArray(new String[names.size()]));
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (listener != null && !names.isEmpty()) {
                    listener.onRoleSelected(String.valueOf(newVal), names.get(newVal), names.get(newVal));
                }
            }
        });
    }
}
