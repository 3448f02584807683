/*
 * Opens the order-info screen with a signed-in merchant and a MerchantModel extra, then checks
 * what its next button does with and without the ordering app installed. Without the app, the
 * screen shows a web page and offers a download that goes through DownloadService. With it, the
 * button launches that app and passes the shop name, merchant id and cashier id taken from the
 * extra and the preferences.
 */
package com.zj.mpocket.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.zj.mpocket.AppTest;
import com.zj.mpocket.R;
import com.zj.mpocket.model.MerchantModel;
import com.zj.mpocket.service.DownloadService;
import com.zj.mpocket.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderInfoActivityTest extends AppTest {
    private OrderInfoActivity activity;

    /** Started as the home menu starts code M116: the signed-in merchant under "model". */
    @Before
    public void open() {
        // merchant_id and ids become the merchantNo and casherNo extras of the launch below.
        SharedPrefsUtil.putString2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, "merchant_id", "M1001");
        SharedPrefsUtil.putString2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, "ids", "C7");
        MerchantModel merchant = new MerchantModel();
        merchant.setName("好味餐厅");
        // The name set on the model is what arrives as store_name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderInfoActivity.class).putExtra("model", merchant);
        activity = Robolectric.buildActivity(OrderInfoActivity.class, intent).setup().get();
    }

    @Test
    public void withoutTheOrderingAppOffersItsDownload() {
        // No package is installed in this test, so the screen shows its introductory page.
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("zhihuicanyin.html"));
        activity.findViewById(R.id.next).performClick();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The offer is the last dialog shown, and its ok view accepts the download.
        shown.get(shown.size() - 1).findViewById(R.id.ok).performClick();
        // The download itself is the update service's job; its address is a host of the vendor's.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(activity, DownloadService.class));
        // Two seconds of main-looper time let the accepted offer reach the service start.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent download = shadowOf(activity).getNextStartedService();
        // Only the file name at the end of the address is checked.
        assertTrue(download.getStringExtra("download_url").endsWith("kmt5_for_release_kdlq.apk"));
    }

    @Test
    public void startsTheOrderingAppWithTheMerchant() {
        PackageInfo app = new PackageInfo();
        app.packageName = "com.cngiants.mpos.kdlq";
        // Registering a package under this name is enough for the screen to treat the ordering app
        // as present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);

        activity.findViewById(R.id.next).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        // The explicit component names that package's launch activity, and the three extras carry
        // the shop, merchant and cashier.
        assertEquals("com.cngiants.mpos.ui.activity.LaunchActivity", started.getComponent().getClassName());
        assertEquals("好味餐厅", started.getStringExtra("store_name"));
        assertEquals("M1001", started.getStringExtra("merchantNo"));
        assertEquals("C7", started.getStringExtra("casherNo"));
    }
}
