/*
 * Stand-in for the chat SDK's conversation store (Hyphenate / Easemob helpdesk): no messages
 * arrive here, so every conversation is empty.
 */
package com.hyphenate.chat;

public class ChatManager {

    public Conversation getConversation(String serviceNumber) {
        return new Conversation();
    }
}
