/*
 * Follows the start path: the launcher screen, then the splash with its optional ad, then the
 * guide, sign-in or main screen. Two flags decide the path: new_install in "app_config" and the
 * session values in "user_info_gd_pu". Each test sets them before building the first activity.
 * Each then follows the started intents with getNextStartedActivity, building the next screen from
 * the intent when needed.
 */
package com.zj.mpocket;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zj.mpocket.activity.GuideActivity;
import com.zj.mpocket.activity.LoginActivity;
import com.zj.mpocket.activity.MerchantManageActivity;
import com.zj.mpocket.activity.SplashActivity;
import com.zj.mpocket.activity.StartActivity;
import com.zj.mpocket.activity.WebViewActivity;
import com.zj.mpocket.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {
    /**
     * The raw session preferences, for boolean flags that are written without SharedPrefsUtil.
     */
    private SharedPreferences user;

    @Before
    public void installed() {
        user = RuntimeEnvironment.getApplication().getSharedPreferences("user_info_gd_pu", 0);
    }

    /**
     * Clearing new_install makes the splash skip the guide, so tests that start at the splash see
     * the ad or sign-in path.
     */
    private void notNewInstall() {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_config", 0).edit().putBoolean("new_install", false).commit();
    }

    private void put(String key, String value) {
        SharedPrefsUtil.putString2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, key, value);
    }

    /**
     * Taps every page view the pager holds, since the test cannot tell which child is the current
     * page.
     */
    private static void clickPages(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
        }
    }

    @Test
    public void newInstallShowsTheGuideWhoseThirdPageOpensSignIn() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The launcher screen only hands over to the splash and finishes.
        Intent splash = shadowOf(start).getNextStartedActivity();
        assertTrue(start.isFinishing());
        Intent guide = shadowOf(Robolectric.buildActivity(SplashActivity.class, splash).setup().get()).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        // Before the pager moves to its third page, taps start nothing.
        clickPages(pager);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Moving to index 2, the last of three pages, makes the tap both clear new_install and
        // open sign-in.
        pager.setCurrentItem(2, false);
        settle();
        clickPages(pager);
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("app_config", 0).getBoolean("new_install", true));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedAdCountsDownAndSkipOpensSignIn() {
        notNewInstall();
        // A stored ad image URL under app_start21 is what makes the splash show the ad and its
        // countdown.
        put("app_start21", server.url() + "ad.png");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        TextView tip = (TextView) splash.findViewById(R.id.tvAdTip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        // The tip text is a countdown digit from 1 to 3 followed by the skip label.
        assertTrue(tip.getText().toString().matches("[1-3]跳过"));
        tip.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingTheAdOpensItsPageAndTheReturnLeadsOn() {
        notNewInstall();
        put("app_start21", server.url() + "ad.png");
        put("app_start21_url", "https://ad.example/offer");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.adImageView).performClick();
        ShadowActivity.IntentForResult page = shadowOf(splash).getNextStartedActivityForResult();
        // The ad page is opened for a result with request code 8, and the stored link travels as
        // the strUrl extra.
        assertEquals(8, page.requestCode);
        assertEquals(WebViewActivity.class.getName(), page.intent.getComponent().getClassName());
        assertEquals("https://ad.example/offer", page.intent.getStringExtra("strUrl"));

        // Handing back a result for request code 8 is what moves the splash on to sign-in.
        shadowOf(splash).receiveResult(page.intent, 0, null);
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInWithRememberedPasswordReachesTheMainScreenWhenTheCountdownEnds() throws Exception {
        notNewInstall();
        put("app_start21", server.url() + "ad.png");
        put("token", "token-0001");
        user.edit().putBoolean("save_password", true).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waiting just over three seconds lets the countdown run out; with a token and
        // save_password set, the main screen then opens with isLogin true.
        Thread.sleep(3200);
        settle();
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MerchantManageActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("isLogin", false));
    }

    @Test
    public void withoutAdATokenAloneDoesNotSkipSignIn() {
        notNewInstall();
        put("token", "token-0001");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Without an ad, sign-in is started during setup itself, with no settle, even though a
        // token is stored.
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
