package com.zj.mpocket.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps views clear of a transparent status bar: the content is drawn under it (the main screen
 * asks for that), so a bar at the top grows by the status bar's height.
 */
public class StatusBarUtil {

    /**
     * Grows the view by the status bar's height and pads its content down by as much.
     */
    public static void setPaddingSmart(Context context, View view) {
        int statusBarHeight = CommonUtil.getStatusBarHeight(context);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Moves the view down by the status bar's height.
     */
    public static void setMargin(Context context, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin += CommonUtil.getStatusBarHeight(context);
            view.setLayoutParams(params);
        }
    }
}
