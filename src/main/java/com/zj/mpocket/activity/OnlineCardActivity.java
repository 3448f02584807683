package com.zj.mpocket.activity;

import android.content.Context;
import android.content.Intent;

/**
 * The online card pages (menu M36): a web page under a fixed title whose bridge call
 * finishActivity closes it.
 */
public class OnlineCardActivity extends WebViewActivity {

    public static Intent createIntent(Context context, String url, String title) {
        return WebViewActivity.createIntent(context, url, true, false, title).setClass(context, OnlineCardActivity.class);
    }
}
