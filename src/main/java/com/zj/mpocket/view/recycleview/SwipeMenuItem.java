/*
 * Collects one swipe menu item's settings. Each setter stores its value and returns the same
 * object, so calls chain as new SwipeMenuItem(context).setText(..).setWidth(..).
 */
package com.zj.mpocket.view.recycleview;

import android.content.Context;

/**
 * One swipe menu item: background drawable, text, text colour and size in pixels (-1 fills the
 * row's height).
 */
public class SwipeMenuItem {
    private Context context;
    /**
     * Ints that are never set stay 0, and text stays null until setText is called.
     */
    private int background, textColor, width, height;
    private String text;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackground(int resId) {
        background = resId;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        textColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
