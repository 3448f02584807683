/*
 * Drives LoginActivity under Robolectric with the HTTP test server set up by AppTest. It covers
 * the consent dialogs and permission request, sign-in and what it stores, the refusal paths, the
 * remembered-accounts list and its drop-down, and the forgotten-password round trip. open() starts
 * past the consent dialog, and click() runs the main looper after each tap so toasts and popups
 * appear. settle() is needed wherever an answer from the server must arrive first.
 */
package com.zj.mpocket;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zj.mpocket.activity.LoginActivity;
import com.zj.mpocket.activity.MerchantManageActivity;
import com.zj.mpocket.activity.password.FindAccountPasswordActivity;
import com.zj.mpocket.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;

import cn.jpush.android.api.JPushInterface;
import stub.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {
    private SharedPreferences user;
    private LoginActivity login;

    @Before
    public void prefs() {
        user = RuntimeEnvironment.getApplication().getSharedPreferences("user_info_gd_pu", 0);
        // Sign-in and consent are checked through these two JPushInterface fields, so both are
        // reset before each test.
        JPushInterface.initialized = false;
        JPushInterface.alias = null;
    }

    private LoginActivity open() {
        // Storing consent and granting READ_PHONE_STATE first lets the tests that use open() start
        // at the form instead of the consent dialog.
        user.edit().putBoolean("private_agree", true).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void click(int id) {
        login.findViewById(id).performClick();
        // Only the main looper is run here; server answers also need settle().
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(String account, String pwd) {
        ((EditText) login.findViewById(R.id.etLoginAccount)).setText(account);
        ((EditText) login.findViewById(R.id.etLoginPwd)).setText(pwd);
    }

    private String field(int id) {
        return ((TextView) login.findViewById(id)).getText().toString();
    }

    private String stored(String key) {
        return SharedPrefsUtil.getString2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, key, null);
    }

    /**
     * LinkedHashMap keeps the given order, oldest first. Each password is pwd- plus the account,
     * which the drop-down test reads back.
     */
    private void remember(String... accounts) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        for (String account : accounts) {
            map.put(account, "pwd-" + account);
        }
        SharedPrefsUtil.saveMap(RuntimeEnvironment.getApplication(), "account_list", map);
    }

    @Test
    public void consentIsAskedFirstAndAgreeingStartsThePushService() {
        // Built without open(), so no consent is stored and the consent dialog is the latest one
        // shown.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        first.findViewById(R.id.ok).performClick();
        assertTrue(user.getBoolean("private_agree", false));
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);

        // Grant result 0 is PackageManager.PERMISSION_GRANTED, and granting is what starts the
        // push service here.
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        assertTrue(JPushInterface.initialized);
    }

    @Test
    public void refusingConsentAsksAgainAndRereadingShowsTheFirstDialog() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.cancel).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        // Cancel opens a new dialog instead of reusing the first, and consent stays unstored.
        assertTrue(second != first && second.isShowing());
        assertEquals("重新阅读", ((TextView) second.findViewById(R.id.ok)).getText().toString());
        assertFalse(user.getBoolean("private_agree", false));

        second.findViewById(R.id.ok).performClick();
        assertEquals("同意", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ok)).getText().toString());
    }

    @Test
    public void signInStoresTheSessionAndOpensTheMainScreen() {
        open();
        type("shop01", "secret");
        click(R.id.cb_agreement);
        click(R.id.tvLogin);
        settle();

        // Sign-in sends two requests: getPayment with merchant_login_account, and login with the
        // account and payment 01.
        assertEquals("shop01", server.last("jf/api/bank/getPayment").params.get("merchant_login_account"));
        StandInServer.Request sent = server.last("jf/api/mcerchaccount/login");
        assertEquals("shop01", sent.params.get("loginAccount"));
        assertEquals("01", sent.params.get("payment"));
        // These values are the test server's default answers, saved into the user_info_gd_pu
        // prefs.
        assertEquals("token-0001", stored("token"));
        assertEquals("1001", stored("ids"));
        assertEquals("M000001", stored("merchant_id"));
        assertEquals(1, user.getInt("role", 0));
        assertEquals("0", stored("cos_isopen"));
        // The push alias is the ids value.
        assertEquals("1001", JPushInterface.alias);
        assertTrue(SharedPrefsUtil.getMap(login, "account_list").containsKey("shop01"));
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MerchantManageActivity.class.getName(), main.getComponent().getClassName());
        // getBooleanExtra defaults to true here, so the extra must be present and false for this
        // to pass.
        assertFalse(main.getBooleanExtra("isLogin", true));
    }

    @Test
    public void signInNeedsAccountPasswordAndAgreementAndShowsTheServersRefusal() {
        open();
        type("shop01", "");
        click(R.id.tvLogin);
        // An empty password is refused with a toast before anything is sent.
        assertEquals(login.getString(R.string.hint_login_new_account), ShadowToast.getTextOfLatestToast());
        type("shop01", "secret");
        click(R.id.tvLogin);
        assertEquals("请先同意《商户技术和系统服务协议》", ShadowToast.getTextOfLatestToast());
        // Without the agreement ticked, not even getPayment was sent.
        assertNull(server.last("jf/api/bank/getPayment"));

        // A login answer with resultCode 01 is shown as its msg, stores no token and opens
        // nothing.
        server.answer("jf/api/mcerchaccount/login", "{\"resultCode\":\"01\",\"msg\":\"密码错误\"}");
        click(R.id.cb_agreement);
        click(R.id.tvLogin);
        settle();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(stored("token"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void atMostFiveAccountsAreRememberedDroppingTheOldest() {
        remember("a1", "a2", "a3", "a4", "a5");
        open();
        type("shop01", "secret");
        click(R.id.cb_agreement);
        click(R.id.tvLogin);
        settle();
        // Five remembered accounts plus a new one drop a1, the first inserted, and append shop01
        // at the end.
        assertEquals("[a2, a3, a4, a5, shop01]", SharedPrefsUtil.getMap(login, "account_list").keySet().toString());
    }

    @Test
    public void rememberedAccountsDropDownFillsOrRemoves() {
        remember("a1", "shop01");
        SharedPrefsUtil.putString2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, "merchant_account", "shop01");
        open();
        // Two remembered accounts make the drop-down icon visible.
        assertEquals(View.VISIBLE, login.findViewById(R.id.account_list_img).getVisibility());

        click(R.id.account_list_img);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        LinearLayout rows = (LinearLayout) popup.getContentView();
        // Rows follow the stored order, so row 1 is shop01 and fills its stored password; the a1
        // row leaves the password field empty.
        rows.getChildAt(1).performClick();
        assertEquals("shop01", field(R.id.etLoginAccount));
        assertEquals("pwd-shop01", field(R.id.etLoginPwd));
        rows.getChildAt(0).performClick();
        assertEquals("a1", field(R.id.etLoginAccount));
        assertEquals("", field(R.id.etLoginPwd));
        assertFalse(popup.isShowing());

        click(R.id.account_list_img);
        // findViewById returns the first match in child order, which is the a1 row's remove
        // control; with one account left, the icon is hidden.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_item_remove).performClick();
        assertEquals("[shop01]", SharedPrefsUtil.getMap(login, "account_list").keySet().toString());
        assertEquals(View.GONE, login.findViewById(R.id.account_list_img).getVisibility());
    }

    @Test
    public void forgottenPasswordReturnsTheAccountAndPassword() {
        open();
        click(R.id.forget_password);
        ShadowActivity.IntentForResult find = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(1, find.requestCode);
        assertEquals(FindAccountPasswordActivity.class.getName(), find.intent.getComponent().getClassName());

        // Result code -1 is Activity.RESULT_OK, and the account and pwd extras fill the two
        // fields.
        shadowOf(login).receiveResult(find.intent, -1, new Intent().putExtra("account", "shop02").putExtra("pwd", "new-secret"));
        assertEquals("shop02", field(R.id.etLoginAccount));
        assertEquals("new-secret", field(R.id.etLoginPwd));
    }
}
