/*
 * Builds on the number field by allowing a decimal point and adding a filter. The filter checks
 * the text that each edit would produce and drops the whole edit if the result is not an amount.
 */
package com.zj.mpocket.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;

/**
 * A field for an amount of money: digits and one point, at most two decimals.
 */
public class EditTextMoneyView extends EditTextNumberView {

    public EditTextMoneyView(Context context) {
        this(context, null);
    }

    public EditTextMoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // setFilters replaces the field's filters with this single one.
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Builds the text as it would be after the edit: the part before dstart, the new
                // characters, then the part after dend.
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length());
                // null keeps the edit and "" drops it. So 12.3 plus 4 gives 12.34 and passes, a
                // further 5 gives 12.345 and is dropped, and a lone point or an empty field
                // passes.
                return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
            }
        }});
    }
}
