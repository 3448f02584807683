/*
 * Checks that confirming logout clears the session but keeps what the user chose to keep. The test
 * seeds a signed-in session, the consent flag, a remembered account list and a push alias. It then
 * confirms through the dialog's positive button and idles the main looper before reading the
 * results. Finally it checks the stored values, the broadcast and the order in which screens were
 * started.
 */
package com.zj.mpocket;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.zj.mpocket.activity.LoginActivity;
import com.zj.mpocket.activity.MerchantManageActivity;
import com.zj.mpocket.merchant.SessionManager;
import com.zj.mpocket.utils.SharedPrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SessionManagerTest extends AppTest {

    @Test
    public void logoutKeepsOnlyTheRememberedAccountAndConsentAndOpensSignIn() {
        SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("user_info_gd_pu", 0);
        // Session values are written through SharedPrefsUtil, and those checked afterwards are
        // read back through the same helper or the raw preferences.
        for (String[] entry : new String[][]{{"token", "token-0001"}, {"ids", "1001"}, {"merchant_account", "shop01"}, {"merchant_pwd", "secret"}}) {
            SharedPrefsUtil.putString2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, entry[0], entry[1]);
        }
        user.edit().putBoolean("private_agree", true).commit();
        LinkedHashMap<String, String> accounts = new LinkedHashMap<String, String>();
        accounts.put("shop01", "secret");
        SharedPrefsUtil.saveMap(RuntimeEnvironment.getApplication(), "account_list", accounts);
        // The push alias is set so the test can see logout clear it.
        JPushInterface.alias = "1001";
        AppCompatActivity settings = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        // confirmLogout only opens a dialog; nothing changes until its positive button is pressed
        // and the looper has run the posted work.
        new SessionManager().confirmLogout(settings);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(user.getString("token", null));
        assertNull(user.getString("merchant_pwd", null));
        // The account name is read through SharedPrefsUtil, matching how it was written, while the
        // password under the same file is gone.
        assertEquals("shop01", SharedPrefsUtil.getString2(settings, "user_info_gd_pu", 0, "merchant_account", null));
        assertTrue(user.getBoolean("private_agree", false));
        assertEquals(accounts, SharedPrefsUtil.getMap(settings, "account_list"));
        assertNull(JPushInterface.alias);
        assertEquals("action.login.out", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        // the latest first: sign-in on top of the main screen
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The main screen was started before sign-in, and the settings screen is left finishing
        // behind both.
        assertEquals(MerchantManageActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }
}
