/*
 * Stand-in for the chat SDK's result callback (Hyphenate / Easemob helpdesk).
 */
package com.hyphenate.helpdesk.callback;

public interface Callback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
