/*
 * Builds a drop-down of text rows inside a white vertical LinearLayout, which is the popup's
 * content, and shows it under an anchor view through showAt. addItem appends one row per call and
 * fixes that row's position at that moment. A tap on a row first dismisses the popup, then hands
 * the row's item and position to the listener set last, if there is one.
 */
package com.zj.mpocket.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zj.mpocket.utils.CommonUtil;

/**
 * A drop-down menu under a title bar button: one row per added item, in the order added; a tap
 * closes it and tells the listener the item and its position.
 */
public class TitlePopupWindow extends PopupWindow {

    public interface TitleClickListener {
        void onItemClick(PopupItem item, int position);
    }

    private final Context context;
    private final LinearLayout itemsView;
    private TitleClickListener listener;

    public TitlePopupWindow(Context context, int width, int height) {
        super(width, height);
        this.context = context;
        itemsView = new LinearLayout(context);
        itemsView.setOrientation(LinearLayout.VERTICAL);
        itemsView.setBackgroundColor(Color.WHITE);
        setContentView(itemsView);
        setFocusable(true);
        setOutsideTouchable(true);
        // Because the popup is focusable and outside-touchable and has a background set, a touch
        // outside it closes it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setListener(TitleClickListener listener) {
        this.listener = listener;
    }

    public void addItem(final PopupItem item) {
        // The child count before adding is this row's index: the first item gets 0 and the third
        // gets 2.
        final int position = itemsView.getChildCount();
        int padding = CommonUtil.dip2px(context, 12);
        TextView row = new TextView(context);
        row.setText(item.title);
        row.setTextColor(Color.BLACK);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding * 2, padding);
        row.setCompoundDrawablePadding(padding);
        // The item's icon sits left of the text; a null icon leaves the row text-only.
        row.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onItemClick(item, position);
                }
            }
        });
        itemsView.addView(row);
    }

    public void showAt(View anchor) {
        showAsDropDown(anchor);
    }
}
