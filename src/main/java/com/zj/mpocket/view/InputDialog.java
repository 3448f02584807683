/*
 * A Dialog subclass built only through create. create inflates dialog_input, fills the title,
 * hints and limit notes, and keeps both EditText views in fields for the getters. The getters
 * return the field texts with surrounding spaces trimmed.
 */
package com.zj.mpocket.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zj.mpocket.R;

/**
 * A dialog with a title and two fields, each with a hint and a note on its limit. The OK button
 * runs the caller's listener, which reads the fields and closes the dialog itself.
 */
public class InputDialog extends Dialog {
    private EditText firstInput;
    private EditText secondInput;

    /**
     * The constructor is private, so the two input fields are set by create before any getter can
     * run.
     */
    private InputDialog(Context context) {
        super(context, R.style.common_dialog);
    }

    public static InputDialog create(Context context, String title, String firstHint, String firstLimit,
                                     String secondHint, String secondLimit, View.OnClickListener onConfirm) {
        final InputDialog dialog = new InputDialog(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);
        ((TextView) layout.findViewById(R.id.title)).setText(title);
        dialog.firstInput = (EditText) layout.findViewById(R.id.first_input);
        dialog.firstInput.setHint(firstHint);
        ((TextView) layout.findViewById(R.id.first_limit)).setText(firstLimit);
        dialog.secondInput = (EditText) layout.findViewById(R.id.second_input);
        dialog.secondInput.setHint(secondHint);
        ((TextView) layout.findViewById(R.id.second_limit)).setText(secondLimit);
        // The listener goes straight on the OK button, so the dialog stays open on OK unless the
        // listener calls dismiss. The listener can read getFirstInput and getSecondInput first.
        layout.findViewById(R.id.ok).setOnClickListener(onConfirm);
        layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        return dialog;
    }

    public String getFirstInput() {
        // A field holding "  12 " returns "12", and an empty field returns an empty string.
        return firstInput.getText().toString().trim();
    }

    public String getSecondInput() {
        return secondInput.getText().toString().trim();
    }
}
