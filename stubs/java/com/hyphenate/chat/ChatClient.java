/*
 * Stand-in for the customer-service chat SDK's client (Hyphenate / Easemob helpdesk), which no
 * registry serves. Only what the app calls: logging the chat user out, which ends at once.
 */
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {
    private static final ChatClient instance = new ChatClient();

    public static ChatClient getInstance() {
        return instance;
    }

    public void logout(boolean unbindToken, Callback callback) {
        callback.onSuccess();
    }
}
