/*
 * Holds static helpers for the app's dialogs: a wait dialog with a message, and an OK/cancel
 * confirm dialog.
 */
package com.zj.mpocket.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zj.mpocket.R;
import com.zj.mpocket.view.WaitDialog;

public class DialogHelper {
    public static WaitDialog createWaitDialog(Context context, String msg) {
        // The wait dialog is built with the common_dialog style and returned unshown; the caller
        // decides when to show and dismiss it.
        WaitDialog dialog = new WaitDialog(context, R.style.common_dialog);
        dialog.setWaitingText(msg);
        return dialog;
    }

    public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener onOk,
                                         DialogInterface.OnClickListener onCancel) {
        // The builder shows the dialog at once, and a tap on either button closes it after that
        // button's listener runs.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", onOk)
                .setNegativeButton("取消", onCancel)
                .show();
    }
}
