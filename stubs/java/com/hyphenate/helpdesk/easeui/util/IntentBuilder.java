/*
 * Stand-in for the chat SDK's builder of the chat screen's intent (Hyphenate / Easemob helpdesk).
 * It opens the stand-in chat screen (ChatActivity) with the service number and the title.
 */
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.helpdesk.easeui.ui.ChatActivity;

public class IntentBuilder {
    private final Intent intent;

    public IntentBuilder(Context context) {
        intent = new Intent(context, ChatActivity.class);
    }

    public IntentBuilder setServiceIMNumber(String serviceNumber) {
        intent.putExtra("serviceNumber", serviceNumber);
        return this;
    }

    public IntentBuilder setShowUserNick(boolean showUserNick) {
        intent.putExtra("showUserNick", showUserNick);
        return this;
    }

    public IntentBuilder setTitleName(String title) {
        intent.putExtra("title", title);
        return this;
    }

    public Intent build() {
        return intent;
    }
}
