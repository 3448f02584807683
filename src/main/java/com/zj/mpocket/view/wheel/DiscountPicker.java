/*
 * Wraps a NumberPicker from layout_wheel_picker in a full-width, focusable popup on a white
 * background. setData puts the list on the wheel as indexes 0 to size-1 with the strings as
 * labels, so the wheel's value is a list index. Confirm dismisses the popup and reports that index
 * to the listener; cancel only dismisses.
 */
package com.zj.mpocket.view.wheel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.zj.mpocket.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的单列滚轮选择框：确定时回调所选的序号，取消只关闭。
 */
public class DiscountPicker extends PopupWindow {

    public interface OnDiscountSelectListener {
        /**
         * The chosen index comes first; a one-column list gives 0 for the other two.
         */
        void onSelect(int firstSelectIndex, int secondSelectIndex, int thirdSelectIndex);
    }

    private final NumberPicker wheel;
    private List<String> data = new ArrayList<>();
    private OnDiscountSelectListener listener;

    public DiscountPicker(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.layout_wheel_picker, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        wheel = (NumberPicker) getContentView().findViewById(R.id.wheel);
        // Runs once with the empty list, so the wheel starts with a single blank label.
        setData(data);
        getContentView().findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getContentView().findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // An empty list has nothing to choose.
                if (listener != null && !data.isEmpty()) {
                    listener.onSelect(wheel.getValue(), 0, 0);
                }
            }
        });
    }

    public void setData(List<String> data) {
        this.data = data;
        // Labels are cleared before the range changes, so NumberPicker never pairs the new range
        // with the old, shorter array.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        // Three entries give max 2; an empty list gives max 0, with one blank label to fill that
        // slot.
        wheel.setMaxValue(Math.max(data.size() - 1, 0));
        wheel.setDisplayedValues(data.isEmpty() ? new String[]{""} : data.toArray(new String[data.size()]));
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(false);
    }

    public void setOnSelectListener(OnDiscountSelectListener listener) {
        this.listener = listener;
    }
}
