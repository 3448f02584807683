/*
 * Shows a vertical list of strings in a popup as wide as the anchor view. setData inflates one row
 * per string, and each row reports its index to the listener: onSelect for a tap on the row,
 * onRemove for a tap on its remove control. The popup drops no rows itself; the caller passes a
 * new array to setData to rebuild them.
 */
package com.zj.mpocket.view.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zj.mpocket.R;

/**
 * A drop-down list as wide as the view it hangs under, e.g. the remembered accounts under the
 * sign-in account field: a tap on a row selects it, its "删除" removes it.
 */
public class PopupListWindow extends PopupWindow {

    public interface PopupListener {
        void onSelect(int position);

        void onRemove(int position);
    }

    private Activity activity;
    private PopupListener listener;
    private LinearLayout listLayout;

    public PopupListWindow(Activity activity, View anchor, PopupListener listener, String[] data) {
        // Width is read from the anchor now, so the anchor must already be laid out; one not yet
        // measured gives width 0.
        super(anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        this.listener = listener;
        listLayout = new LinearLayout(activity);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(listLayout);
        // The background is set so that, with outside touches allowed and focus taken, a tap
        // outside or the back key dismisses the popup.
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.white)));
        setOutsideTouchable(true);
        setFocusable(true);
        setData(data);
    }

    public void setData(String[] data) {
        // Old rows are removed so each call shows exactly the new array.
        listLayout.removeAllViews();
        for (int i = 0; i < data.length; i++) {
            // Each row keeps the index from this build; after a removal the caller must call
            // setData again so indexes match the new array.
            final int position = i;
            // Inflating with the parent but attachToRoot false gives the row the layout's params
            // without adding it yet; addView below adds it in order.
            View item = LayoutInflater.from(activity).inflate(R.layout.popup_list_item, listLayout, false);
            ((TextView) item.findViewById(R.id.popup_item_text)).setText(data[i]);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSelect(position);
                }
            });
            item.findViewById(R.id.popup_item_remove).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRemove(position);
                }
            });
            listLayout.addView(item);
        }
    }
}
