package com.zj.mpocket.view.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * One entry of a TitlePopupWindow: its text and icon.
 */
public class PopupItem {
    public final CharSequence title;
    public final Drawable icon;

    public PopupItem(Context context, int titleRes, int iconRes) {
        title = context.getText(titleRes);
        icon = ContextCompat.getDrawable(context, iconRes);
    }
}
