/*
 * Shows a web page about the ordering service and, when the next view is tapped, hands the
 * merchant's details to a separately installed payment app. initView reads the MerchantModel
 * passed under the "model" extra, configures and loads the WebView, then wires the click to
 * launchPaymentApp. launchPaymentApp asks findPackageInfo whether that app's package is installed.
 * If it is, the method starts the app's launch activity with merchant, cashier and config extras;
 * if not, it shows a confirm dialog that offers to download the package.
 */
package com.zj.mpocket.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.zj.mpocket.R;
import com.zj.mpocket.AppConfig;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.MerchantModel;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.UpdateChecker;
import com.zj.mpocket.view.ConfirmDialog;

public class OrderInfoActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;
    /**
     * The starting intent must carry a MerchantModel under "model", because launchPaymentApp reads
     * its fields without a null check.
     */
    MerchantModel    merchant;
    @BindView(R.id.next)
    TextView         next;

    @Override
    protected int getTitleRes() {
        return R.string.restaurant;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_info_activity;
    }

    @Override
    protected void initView() {
        merchant = (MerchantModel) getIntent().getSerializableExtra("model");
        configWebView();
        // configWebView must run before loadUrl so that JavaScript, DOM storage and the no-cache
        // mode already apply to this first load.
        webView.loadUrl(String.format("http://www.merchant-portal.example/%s", "WxO2O/merchant/zhihuicanyin/zhihuicanyin.html"));
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPaymentApp();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configWebView() {
        // LOAD_NO_CACHE makes each load fetch the page from the network instead of serving a
        // cached copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportZoom(true);
    }

    private void launchPaymentApp() {
        // Both IDs come from the private preferences file "user_info_gd_pu" and are null if they
        // were never stored. They are passed on unchanged as the merchantNo and casherNo extras.
        String ids = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        String merchant_id = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        // A null result means the package is not installed, which selects the download branch
        // below.
        PackageInfo packageInfo = findPackageInfo(this, "com.cngiants.mpos.kdlq");
        if (packageInfo != null) {
            Intent intent = new Intent();
            intent.putExtra("store_name", merchant.getName());
            intent.putExtra("address", merchant.getAddr());
            intent.putExtra("province", merchant.getProvince());
            intent.putExtra("city", merchant.getCity());
            intent.putExtra("region", merchant.getArea());
            // build is sent as an int, while the other merchant extras are strings.
            intent.putExtra("build", 2);
            intent.putExtra("contact_name", merchant.getContacts());
            intent.putExtra("contact_phone", merchant.getTellphone());
            // factory and sn are sent as empty strings rather than being left out.
            intent.putExtra("factory", "");
            intent.putExtra("sn", "");
            intent.putExtra("merchantNo", merchant_id);
            intent.putExtra("casherNo", ids);
            intent.putExtra("systemCode", AppConfig.SYSTEM_CODE);
            intent.putExtra("payUrl", "http://www.merchant-portal.example/merchantpay/trade");
            intent.putExtra("key", AppConfig.key);
            intent.putExtra("terminalType", "OTHER");
            // An explicit component targets the other app's launch activity directly, so no intent
            // filter matching is involved.
            intent.setComponent(new ComponentName("com.cngiants.mpos.kdlq", "com.cngiants.mpos.ui.activity.LaunchActivity"));
            // FLAG_ACTIVITY_NEW_TASK lets the other app's activity start in its own task rather
            // than on this activity's back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            // Payment app not installed: offer to download it
            ConfirmDialog.showConfirm(this, "下载", "取消", "需要下载服务包才能使用点餐功能", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The download begins 2000 ms after the confirm button is tapped. The runnable
                    // is posted on a Handler created on the main thread, so it runs on the main
                    // looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UpdateChecker.startDownload(OrderInfoActivity.this, "http://downloads.pos-vendor.example/KDLQ/kmt5_for_release_kdlq.apk");
                        }
                    },2000);
                }
            }).show();
        }
    }

    /**
     * Returns the PackageInfo for packageName, or null when PackageManager throws
     * NameNotFoundException. The flags value 0 requests no extra package details.
     */
    private PackageInfo findPackageInfo(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }
}
