package com.zj.mpocket.activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.StringUtil;

public class OrderWebViewActivity extends BaseActivity {

    private boolean showHeader;
    private WebView webView;
    private TextView titleText;
    private TextView tipText;
    private ImageView backButton;
    private String url;
    private String calWay;
    private boolean isNotice;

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

    @Override
    protected void initView() {
        url = getIntent().getStringExtra("strUrl");
        // Defaults to true, so the header is shown unless the caller passes false.
        showHeader = getIntent().getBooleanExtra("isHead", true);
        calWay = getIntent().getStringExtra("CAL_WAY");
        isNotice = getIntent().getBooleanExtra("isNotice", false);
        LogUtil.log(">>>>>>WebViewActivity>>>url=" + url);
        initWebView();
    }

    private void initWebView() {
        tipText = (TextView) findViewById(R.id.tip);
        webView = (WebView) findViewById(R.id.webView);
        titleText = (TextView) findViewById(R.id.header_title);
        backButton = (ImageView) findViewById(R.id.header_left);

        // Hides the whole header bar, not just the title, when "isHead" is false.
        findViewById(R.id.lly_all_header).setVisibility(showHeader ? View.VISIBLE : View.GONE);

        initWebSettings();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                tipText.setText("加载失败...");
                webView.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https links itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                } else {
                    // non-http schemes are handed to other apps
                    try {
                        // Other schemes go to whichever app handles ACTION_VIEW. If none does, the
                        // exception from startActivity is dropped. Returning true stops the
                        // WebView from trying the link.
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                    return true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                tipText.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A non-blank "CAL_WAY" extra always wins over the page title; a blank page title
                // leaves the header unchanged.
                if (!StringUtil.isBlank(calWay)) {
                    setHeaderTitle(calWay);
                } else if (!StringUtil.isBlank(title)) {
                    setHeaderTitle(title);
                }
            }
        });
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        webView.loadUrl(url);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    // When opened with "isNotice", the main activity is started before this one
                    // closes.
                    if (isNotice) {
                        CommonUtil.gotoMainActivity(OrderWebViewActivity.this);
                    }
                    // Only receivers holding that permission get the refresh broadcast.
                    sendBroadcast(new Intent("ref_manager_info"), "com.android.permission.RECV_ZJ_PU");
                    finish();
                }
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed only while web history exists; otherwise the default handling
        // reaches onBackPressed below.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the view before destroy so it is not drawn while being torn down.
        webView.setVisibility(View.GONE);
        webView.destroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sends the same refresh broadcast as the header back button does.
        sendBroadcast(new Intent("ref_manager_info"), "com.android.permission.RECV_ZJ_PU");
        finish();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {
        // LOAD_NO_CACHE makes every load fetch from the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);  //支持JavaScript
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);   //支持通过JS打开新窗口
        webView.getSettings().setSupportZoom(true);     //支持缩放
    }

}
