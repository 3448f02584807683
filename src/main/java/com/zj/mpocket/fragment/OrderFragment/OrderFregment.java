/*
 * Shows the merchant's order list as a web page. The merchant_id is read from the
 * "user_info_gd_pu" preferences and appended to a fixed URL. The WebView runs with JavaScript and
 * DOM storage enabled and with caching turned off. A WebViewClient switches between the WebView
 * and the tip text: an error hides the page and shows a failure message, and a finished load
 * reveals the page unless a main-frame error occurred. Links that are not http or https are passed
 * to other apps through an ACTION_VIEW intent.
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

public class OrderFregment extends BaseFragment {

    @BindView(R.id.content_webview)
    WebView contentWebview;
    @BindView(R.id.tip)
    TextView tip;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initViews(View inflate) {

        // Defaults to null, in which case the string concatenation below sends "merchantId=null".
        String merchantId = SharedPrefsUtil.getString2( OrderFregment.this.getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        WebSettings settings = contentWebview.getSettings();
        // With LOAD_NO_CACHE, the list is fetched from the network on every load.
        contentWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(false);
        settings.setDomStorageEnabled(true);

        contentWebview.setWebViewClient(new WebViewClient() {
            // Set only by main-frame errors and consumed by the next onPageFinished call.
            private boolean loadFailed;

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // A sub-resource error, such as a failed image, still hides the WebView. Because
                // the flag stays false, onPageFinished shows the WebView again.
                loadFailed |= request.isForMainFrame();
                tip.setText("加载失败...");
                contentWebview.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning false lets the WebView load http and https pages itself.
                if (url.startsWith("http:") || url.startsWith("https:") ) {
                    return false;
                }

                //处理非http和https开头的链接

                try {
                    // If no activity handles the scheme, the exception is swallowed. true is still
                    // returned, so the WebView never tries to load that URL.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After a main-frame failure, the error text stays visible and the flag resets, so
                // a later load that succeeds can reveal the page.
                if (loadFailed) {
                    loadFailed = false;
                    return;
                }
                tip.setVisibility(View.GONE);
                contentWebview.setVisibility(View.VISIBLE);

            }
        });
        contentWebview.loadUrl("http://www.shop-orders.example/DishesAPI/dishes/app/order-list.html?merchantId="+merchantId);
    }
}
