/*
 * Callback that passes a single int width when text is input.
 */
package com.zj.mpocket.callback;

public interface TextInputListener {
    void onTextInput(int width);
}
