package com.zj.mpocket.timeView;

import android.view.View;

/**
 * Lets the caller wire the buttons of the layout it gave TimePickerView.Builder.setLayoutRes.
 */
public interface CustomViewListener {
    void customLayout(View v);
}
