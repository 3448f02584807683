/*
 * Loads one address into a WebView with JavaScript and DOM storage on, and exposes a WebJsBridge
 * to the page under the name "android". The header title comes from CAL_WAY when it is given, and
 * otherwise from each title the page reports. Broadcasts with action finish_webview or share_img
 * are handled by bridgeReceiver, which initView registers and onDestroy unregisters. Back steps
 * through the page's own history before leaving the screen.
 */
package com.zj.mpocket.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.ShareUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.webbridge.WebJsBridge;

/**
 * Shows one web page (start-up ad, agreements, help and the server's H5 pages). The page reaches
 * the app through WebJsBridge: "finish_webview" closes this screen, "share_img" shares the saved
 * picture. Extras: strUrl, isHead (header shown), CAL_WAY (fixed title), isNotice (opened from a
 * notification: the header's back goes to the main screen).
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;

    /**
     * Sets the three extras that initView reads. An intent built elsewhere without isHead still
     * shows the header, because initView defaults it to true.
     */
    public static Intent createIntent(Context context, String url, boolean isHead, boolean isNotice) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("strUrl", url);
        intent.putExtra("isHead", isHead);
        intent.putExtra("isNotice", isNotice);
        return intent;
    }

    /**
     * Adds CAL_WAY, which fixes the header title and keeps page titles from replacing it.
     */
    public static Intent createIntent(Context context, String url, boolean isHead, boolean isNotice, String calWay) {
        return createIntent(context, url, isHead, isNotice).putExtra("CAL_WAY", calWay);
    }

    /**
     * The certification page (menu M113) passes type 1; this screen shows every page alike.
     */
    public static Intent createIntent(Context context, String url, boolean isHead, boolean isNotice, int type) {
        return createIntent(context, url, isHead, isNotice);
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected int getTitleRes() {
        return 0;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void initView() {
        String url = getIntent().getStringExtra("strUrl");
        final String calWay = getIntent().getStringExtra("CAL_WAY");
        returnToMain = getIntent().getBooleanExtra("isNotice", false);
        setHeaderVisibility(getIntent().getBooleanExtra("isHead", true) ? View.VISIBLE : View.GONE);
        LogUtil.log(">>>>>>WebViewActivity>>>url=" + url);

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Page script calls the bridge's exposed methods through the global name android.
        webView.addJavascriptInterface(new WebJsBridge(this), "android");
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A blank title never overwrites the header, and each new page's title replaces
                // the last one.
                if (StringUtil.isBlank(calWay) && !StringUtil.isBlank(title)) {
                    setHeaderTitle(title);
                }
            }
        });
        // Set before loading, so the fixed title is in place before any page title arrives.
        if (!StringUtil.isBlank(calWay)) {
            setHeaderTitle(calWay);
        }
        webView.loadUrl(url);

        IntentFilter filter = new IntentFilter("finish_webview");
        filter.addAction("share_img");
        // One registration here is matched by the single unregister in onDestroy.
        registerReceiver(bridgeReceiver, filter);
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and falls to BaseActivity's handling only when there
        // is nothing left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(bridgeReceiver);
        // Comes last because the WebView can't be used after destroy.
        webView.destroy();
    }

    BroadcastReceiver bridgeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // share_img passes the picture path from the broadcast's path extra to the share
            // dialog. The only other action the filter admits is finish_webview, which closes the
            // screen.
            if ("share_img".equals(intent.getAction())) {
                ShareUtil.showImageShareDialog(WebViewActivity.this, null, false, intent.getStringExtra("path"));
            } else {
                finish();
            }
        }
    };
}
