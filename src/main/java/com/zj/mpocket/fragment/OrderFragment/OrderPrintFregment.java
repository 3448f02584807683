/*
 * Shows a merchant-specific print page in a WebView and switches between that page and a tip text
 * depending on how loading goes. initViews reads the merchant id from private preferences,
 * configures the WebView, installs a client, then starts the load. The client's error and
 * page-finished callbacks share a loadFailed flag that decides which of the two views is left
 * visible.
 */
package com.zj.mpocket.fragment.OrderFragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseFragment;
import com.zj.mpocket.utils.SharedPrefsUtil;

public class OrderPrintFregment extends BaseFragment {


    @BindView(R.id.content_webview)
    WebView contentWebview;
    @BindView(R.id.tip)
    TextView tip;

    @Override
    protected void initViews(View view) {
        String merchantId = SharedPrefsUtil.getString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        // Caching is off so each load, including the reload in onPause, fetches the page again.
        contentWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        contentWebview.getSettings().setJavaScriptEnabled(true);
        contentWebview.getSettings().setDomStorageEnabled(true);
        contentWebview.getSettings().setBuiltInZoomControls(false);
        contentWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        contentWebview.getSettings().setSupportZoom(false);
        contentWebview.getSettings().setDomStorageEnabled(true);
        contentWebview.setWebViewClient(new WebViewClient() {

            // Set only by main-frame errors and read once by the next onPageFinished, which clears
            // it.
            private boolean loadFailed;

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Any error, even for a sub-resource, shows the failure text and hides the page,
                // but only a main-frame error keeps it hidden; otherwise onPageFinished shows the
                // page again.
                loadFailed |= request.isForMainFrame();
                tip.setText("加载失败...");
                contentWebview.setVisibility(View.GONE);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links that are not http or https go to whichever app handles ACTION_VIEW;
                // returning true keeps the WebView from loading them, and a failure to start an
                // activity is ignored.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After a main-frame failure the tip stays visible; resetting the flag lets the
                // next successful load show the page.
                if (loadFailed) {
                    loadFailed = false;
                    return;
                }
                tip.setVisibility(View.GONE);
                contentWebview.setVisibility(View.VISIBLE);
            }
        });
        contentWebview.loadUrl("http://www.merchant-service.example/DishesAPI/dishes/app/print-default.html?merchantId=" + merchantId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_print;
    }


    @Override
    public void onPause() {
        super.onPause();
        // The page is reloaded each time the fragment pauses.
        contentWebview.reload();
    }
}
