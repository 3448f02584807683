package com.zj.mpocket.activity;

/**
 * The web page of the home screen's marketing entry M125. Its caller hands it no extras, so it
 * shows the page screen with whatever address it is given (WebViewActivity's strUrl).
 */
public class ZHLSWebViewActivity extends WebViewActivity {
}
