/*
 * Covers the two ways the web page screen is opened: from the agreement link on sign-in, and
 * through createIntent for a help page. The first test follows the link's intent into
 * WebViewActivity and checks the loaded URL and the header. It then closes the page through the
 * JavaScript bridge registered as "android". The second checks the title and hidden header that
 * createIntent's flags give, and where the back button leads.
 */
package com.zj.mpocket;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zj.mpocket.activity.LoginActivity;
import com.zj.mpocket.activity.WebViewActivity;
import com.zj.mpocket.webbridge.WebJsBridge;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewActivityTest extends AppTest {

    @Test
    public void agreementLinkShowsItsPageWithTheBridgeThatCanCloseIt() {
        // Consent is stored before sign-in opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info_gd_pu", 0).edit().putBoolean("private_agree", true).commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView agreement = (TextView) login.findViewById(R.id.text_login_ser);
        Spanned text = (Spanned) agreement.getText();
        // The agreement text carries its link as a ClickableSpan; calling the first span's onClick
        // acts as tapping it.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(agreement);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals("https://agreement.example/WxO2O/merchant/deal_ynjk/deal_register.html", intent.getStringExtra("strUrl"));

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.webView);
        assertEquals(intent.getStringExtra("strUrl"), shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.lly_all_header).getVisibility());
        // The bridge object is registered on the WebView under the name "android".
        WebJsBridge bridge = (WebJsBridge) shadowOf(webView).getJavascriptInterface("android");
        bridge.finishWebViewActivity();
        // The main looper is idled before the check so that any work the bridge posted has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void helpPagesKeepTheirTitleAndNoticePagesLeadBackToTheMainScreen() {
        // The two flags, false then true, give a page whose lly_all_header group is hidden while
        // the header title still shows the given text.
        Intent help = WebViewActivity.createIntent(RuntimeEnvironment.getApplication(), "http://help.example/payhelp.html", false, true, "帮助");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, help).setup().get();
        assertEquals("帮助", ((TextView) page.findViewById(R.id.header_title)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.lly_all_header).getVisibility());
        // From such a page, the back button starts the main merchant screen.
        page.findViewById(R.id.header_left).performClick();
        assertEquals("com.zj.mpocket.activity.MerchantManageActivity", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
