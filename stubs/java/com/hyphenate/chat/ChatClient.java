/*
 * Stand-in for the customer-service chat SDK's client (Hyphenate / Easemob helpdesk), which no
 * registry serves. Only what the app calls: registering and signing the chat user in (always
 * accepted, answered at once), signing out, and the conversations, which hold no messages.
 */
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {
    private static final ChatClient instance = new ChatClient();
    private final ChatManager chatManager = new ChatManager();
    private boolean loggedIn;

    public static ChatClient getInstance() {
        return instance;
    }

    public void register(String userName, String password, Callback callback) {
        callback.onSuccess();
    }

    public void login(String userName, String password, Callback callback) {
        loggedIn = true;
        callback.onSuccess();
    }

    public boolean isLoggedInBefore() {
        return loggedIn;
    }

    public void logout(boolean unbindToken, Callback callback) {
        loggedIn = false;
        callback.onSuccess();
    }

    public ChatManager chatManager() {
        return chatManager;
    }
}
