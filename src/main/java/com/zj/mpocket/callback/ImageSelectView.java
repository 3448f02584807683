/*
 * Callback receiving a selected image's file string and its index.
 */
package com.zj.mpocket.callback;

public interface ImageSelectView {
    void onImageSelected(String file, int index);
}
