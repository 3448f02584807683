/*
 * Turns DiscountPicker into a one-list options picker: setPicker shows each option as its
 * String.valueOf text, setOnOptionsSelectListener passes DiscountPicker's three selected indexes
 * on unchanged, and show opens it at the bottom of the activity window.
 */
package com.zj.mpocket.view.pickerView;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;

import com.zj.mpocket.view.wheel.DiscountPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项选择器：一列选项，显示为各项的文字，在页面底部弹出；确定时回调所选的序号。
 */
public class OptionsPickerView<T> extends DiscountPicker {

    public interface OnOptionsSelectListener {
        /**
         * options1 indexes the list given to setPicker; one list gives 0 for options2 and options3.
         */
        void onOptionsSelect(int options1, int options2, int options3);
    }

    /**
     * Must be an Activity, since show casts it to reach the window's decor view.
     */
    private final Context context;

    public OptionsPickerView(Context context) {
        super(context);
        this.context = context;
    }

    public void setPicker(ArrayList<T> options) {
        List<String> texts = new ArrayList<>();
        for (T option : options) {
            // A null option is shown as the text "null".
            texts.add(String.valueOf(option));
        }
        setData(texts);
    }

    public void setOnOptionsSelectListener(final OnOptionsSelectListener listener) {
        setOnSelectListener(new OnDiscountSelectListener() {
            @Override
            public void onSelect(int firstSelectIndex, int secondSelectIndex, int thirdSelectIndex) {
                listener.onOptionsSelect(firstSelectIndex, secondSelectIndex, thirdSelectIndex);
            }
        });
    }

    public void show() {
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
