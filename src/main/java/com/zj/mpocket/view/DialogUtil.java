/*
 * Builds a store-list dialog from the dialog_store_list layout. It fills the title, puts the
 * stores in a RecyclerView and binds both buttons to the dialog they close. The inflated view then
 * becomes the dialog's content, and the dialog is returned unshown.
 */
package com.zj.mpocket.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zj.mpocket.R;
import com.zj.mpocket.adapter.RegisterDialogAdapter;
import com.zj.mpocket.model.RegisterStoreInfo;

import java.util.List;

public class DialogUtil {

    /**
     * Lists the stores by name under a title. OK runs onConfirm and closes the dialog; cancel
     * only closes it. The caller shows it.
     */
    public static Dialog createStoreListDialog(Context context, String title, List<RegisterStoreInfo> stores,
                                               final View.OnClickListener onConfirm) {
        final Dialog dialog = new Dialog(context, R.style.common_dialog);
        // The layout is inflated without a parent; setContentView at the end attaches it to the
        // dialog.
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_store_list, null);
        ((TextView) layout.findViewById(R.id.title)).setText(title);
        RecyclerView list = (RecyclerView) layout.findViewById(R.id.store_list);
        // A RecyclerView lays out no rows without a layout manager, so it is set before the
        // adapter.
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RegisterDialogAdapter(stores));
        layout.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onConfirm runs first, while the dialog is still open, and receives the OK button
                // as its view.
                onConfirm.onClick(v);
                dialog.dismiss();
            }
        });
        layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The content is set only after every view is wired, and the caller still has to call
        // show.
        dialog.setContentView(layout);
        return dialog;
    }
}
