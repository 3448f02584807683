/*
 * Stand-in for the chat SDK's chat screen (Hyphenate / Easemob helpdesk): the chat service isn't
 * here, so the screen shows its title and the service number it would talk to.
 */
package com.hyphenate.helpdesk.easeui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        TextView text = new TextView(this);
        text.setPadding(40, 40, 40, 40);
        text.setText(getIntent().getStringExtra("title") + "\n" + getIntent().getStringExtra("serviceNumber"));
        setContentView(text);
    }
}
