/*
 * Stand-in for one chat conversation (Hyphenate / Easemob helpdesk), which holds no messages.
 */
package com.hyphenate.chat;

public class Conversation {

    public int unreadMessagesCount() {
        return 0;
    }
}
