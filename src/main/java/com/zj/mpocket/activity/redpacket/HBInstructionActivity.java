/*
 * Shows a web page whose URL arrives as the "url" extra, in a WebView with JavaScript, DOM storage
 * and zoom enabled and a cache-first mode, over the same grey background as the detail screen.
 */
package com.zj.mpocket.activity.redpacket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.zj.mpocket.R;
import com.zj.mpocket.base.Base2Activity;
import com.zj.mpocket.utils.StringUtil;

public class HBInstructionActivity extends Base2Activity{

    @BindView(R.id.webView)
    WebView webView;

    /**
     * The key "url" must match the one initData reads.
     */
    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, HBInstructionActivity.class);
        intent.putExtra("url", url);
        return intent;
    }


    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hb_instruction;
    }

    @Override
    protected int getTitleResId() {
        return R.string.member_hb_use_rule;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected void initData() {



        //背景
        findViewById(R.id.rlly_bg).setBackgroundColor(getResources().getColor(R.color.ui_base_gray));
        findViewById(R.id.iv_bg).setBackgroundResource(R.drawable.member_hb_bg_new);

        // Settings are applied before loadUrl so that the first page load uses them.
        configureWebView();
        // A blank or absent URL leaves the WebView empty.
        if (getIntent()!=null&&!StringUtil.isBlank(getIntent().getStringExtra("url"))){
            webView.loadUrl(getIntent().getStringExtra("url"));
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView() {
        WebSettings webSettings = webView.getSettings();
        // A cached copy is used even if stale; the network is used only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setJavaScriptEnabled(true);// 开启Javascript
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
    }
}
