/*
 * setOnWheelSelectListener wraps the given listener in an OnDiscountSelectListener that passes the
 * three indexes through unchanged. It therefore replaces any listener set through
 * setOnSelectListener, and the reverse.
 */
package com.zj.mpocket.view.wheel;

import android.content.Context;

/**
 * The one-column wheel popup of DiscountPicker, answering through OnWheelSelectListener.
 */
public class WheelPickerView extends DiscountPicker {

    public interface OnWheelSelectListener {
        void onSelected(int firstSelectIndex, int secondSelectIndex, int thirdSelectIndex);
    }

    public WheelPickerView(Context context) {
        super(context);
    }

    public void setOnWheelSelectListener(final OnWheelSelectListener listener) {
        setOnSelectListener(new OnDiscountSelectListener() {
            @Override
            public void onSelect(int firstSelectIndex, int secondSelectIndex, int thirdSelectIndex) {
                listener.onSelected(firstSelectIndex, secondSelectIndex, thirdSelectIndex);
            }
        });
    }
}
