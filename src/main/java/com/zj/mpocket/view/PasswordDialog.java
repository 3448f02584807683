package com.zj.mpocket.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zj.mpocket.R;

/**
 * Asks for the password before a refund. The OK button runs the caller's listener, which reads
 * getPassword and closes the dialog itself; showMessage puts an error line under the field.
 */
public class PasswordDialog extends Dialog {
    private EditText pwdEdit;
    private TextView messageText;

    private PasswordDialog(Context context) {
        super(context, R.style.common_dialog);
    }

    public static PasswordDialog create(Context context, View.OnClickListener onConfirm) {
        final PasswordDialog dialog = new PasswordDialog(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_refund_pwd, null);
        dialog.pwdEdit = (EditText) layout.findViewById(R.id.pwd);
        dialog.messageText = (TextView) layout.findViewById(R.id.message);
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

    public String getPassword() {
        return pwdEdit.getText().toString();
    }

    public void setPassword(String password) {
        pwdEdit.setText(password);
    }

    /**
     * visibility is View.VISIBLE, INVISIBLE or GONE for the message line.
     */
    public void showMessage(String message, int visibility) {
        messageText.setText(message);
        messageText.setVisibility(visibility);
    }
}
