/*
 * Builds a cancelable dialog that collects a typed entry such as a password. showPwdDialog creates
 * the dialog, inflates the input layout and keeps its EditText in pwdEdit, so getInputText on the
 * returned dialog reads that field. The ok button only forwards the click and leaves the dialog
 * open, while cancel dismisses it. onCreate sizes the window to 80% of screen width on first show.
 */
package com.zj.mpocket.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zj.mpocket.R;

public class PasswordDialog2 extends Dialog {

    public PasswordDialog2(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        // The default here is not cancelable; showPwdDialog turns cancelation back on for the
        // dialogs it builds.
        setCancelable(false);
        //无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        final LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_refund_pwd, null);
        setContentView(v);
    }

    /**
     * Held per instance. showPwdDialog sets it on the dialog it creates, and getInputText
     * reads the EditText of that dialog.
     */
    EditText pwdEdit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取到当前window，设置当前窗口宽度占屏幕的80%
        WindowManager.LayoutParams params = getWindow().getAttributes();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        params.width = (int)(metrics.widthPixels * 0.80);
        getWindow().setAttributes(params);
    }

    public static PasswordDialog2 showPwdDialog(Context context, String title, String editHint, View.OnClickListener callback){
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final PasswordDialog2 dialog = new PasswordDialog2(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        // Back presses and outside touches close this dialog, unlike the constructor default.
        dialog.setCancelable(true);
        View layout = inflater.inflate(R.layout.dialog_edit_sure_way, null);
        TextView contentText = (TextView) layout.findViewById(R.id.content);
        TextView ok_button = (TextView) layout.findViewById(R.id.ok);
        TextView tvTitle = (TextView) layout.findViewById(R.id.title);

        //取消按钮
        TextView cancel_button = (TextView) layout.findViewById(R.id.cancel);
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses dismiss rather than cancel, so an OnCancelListener set by the caller does
                // not run for this button.
                dialog.dismiss();
            }
        });
        // A null or empty title or hint keeps the text the layout defines, since TextUtils.isEmpty
        // treats both as empty.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        dialog.pwdEdit = (EditText) layout.findViewById(R.id.pwd);

        if (!TextUtils.isEmpty(editHint)) {
            dialog.pwdEdit.setHint(editHint);
        }

        // The dialog is not closed here; it stays open unless the listener dismisses it, which
        // lets the listener reject an entry and keep the field visible.
        ok_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                callback.onClick(v);
            }
        });
        dialog.setContentView(layout);

        return dialog;
    }

    /**
     * Returns the entry trimmed at both ends; the result is an empty string when pwdEdit was never
     * set, as for a dialog built with the constructor alone.
     */
    public String getInputText() {
        String inputText = "";
        if (pwdEdit != null) {
            inputText = pwdEdit.getText().toString().trim();
        }
        return inputText;
    }
}
