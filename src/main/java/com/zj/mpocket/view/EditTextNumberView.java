/*
 * A numeric EditText that measures its whole text with its own paint after each edit. It passes
 * that width in pixels to a TextInputListener when one is set. Edits made before setListener
 * report nothing, and subclasses may change the input type after this constructor.
 */
package com.zj.mpocket.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.zj.mpocket.callback.TextInputListener;

/**
 * A field for whole numbers that tells its listener, after each edit, how wide the entered text is.
 */
public class EditTextNumberView extends AppCompatEditText {
    private TextInputListener listener;

    public EditTextNumberView(Context context) {
        this(context, null);
    }

    public EditTextNumberView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    // measureText gives the text's width in pixels as a float, without padding or
                    // hint; the cast drops the fraction, so 87.6 becomes 87.
                    listener.onTextInput((int) getPaint().measureText(s.toString()));
                }
            }
        });
    }

    /**
     * Passing null stops the reports; only one listener is kept.
     */
    public void setListener(TextInputListener listener) {
        this.listener = listener;
    }
}
