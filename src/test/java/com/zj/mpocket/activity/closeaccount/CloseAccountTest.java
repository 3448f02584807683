package com.zj.mpocket.activity.closeaccount;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.zj.mpocket.R;
import com.zj.mpocket.activity.AccountScreenTest;
import com.zj.mpocket.activity.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CloseAccountTest extends AccountScreenTest {

    /**
     * Looks up the system notification service on each call; Robolectric's shadow of it records
     * what was posted, so tests can check that it was cancelled.
     */
    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Calls sent first so that a request that never went out fails there, then parses the latest
     * body for that path; earlier requests with the same path are ignored.
     */
    private static JSONObject body(String path) throws Exception {
        sent(path);
        return new JSONObject(server.last(path).body);
    }

    /**
     * settle runs pending work first, because logout happens after asynchronous steps. The method
     * then requires four things: the stored token is gone, the notification the test posted is
     * cancelled, the login screen was started next, and the given screen is closing.
     */
    private static void assertLoggedOut(android.app.Activity screen) {
        settle();
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("user_info_gd_pu", 0).getString("token", null));
        assertNull(shadowOf(notifications()).getNotification(10001));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void closesTheAccountAfterTheIdCardAndPhoneChecksAndLogsOut() throws Exception {
        signIn();
        // Posted under the same id that assertLoggedOut later requires to be cleared, so that
        // check proves logout cancelled it rather than it never existing.
        notifications().notify(10001, new Notification());
        CloseDetailActivity detail = open(CloseDetailActivity.class, new Intent());
        assertEquals("1001", body("jf/api/mcerchaccount/getRemoveAccountInfo").getString("merchantId"));
        assertEquals("注销须知", text(detail.getWindow().getDecorView(), R.id.title_text));
        assertEquals("2. 注销前请确认资金已全部结算到账。", text(detail.getWindow().getDecorView(), R.id.line_2));
        click(detail, R.id.sure_text);

        // The next screen is built from the intent the previous one started, so its extras arrive
        // just as the app passes them.
        IDCardActivity idCard = open(IDCardActivity.class, shadowOf(detail).getNextStartedActivity());
        type(idCard, R.id.card_edit, "110105194912310021");
        click(idCard, R.id.sure_text);
        // The first number is refused on the screen itself with a toast, and the next assertion
        // confirms that no verify request went out.
        assertEquals(idCard.getString(R.string.id_card_desc), ShadowToast.getTextOfLatestToast());
        assertNull(server.last("jf/api/mcerchaccount/verifyMerchantByIdent"));
        // The same number with a different last character is accepted and sent exactly as typed.
        type(idCard, R.id.card_edit, "11010519491231002X");
        click(idCard, R.id.sure_text);
        assertEquals("11010519491231002X", body("jf/api/mcerchaccount/verifyMerchantByIdent").getString("idCardNo"));

        PhoneActivity phone = open(PhoneActivity.class, shadowOf(idCard).getNextStartedActivity());
        type(phone, R.id.phone_number, "13800138000");
        click(phone, R.id.number_text);
        // sent returns the parameters of the code request, which carries the type the closing flow
        // uses.
        assertEquals("B07", sent("jf/api/verifycode/getCode").get("type"));
        assertEquals(phone.getString(R.string.sms_code_sucess), ShadowToast.getTextOfLatestToast());
        // Once a code is sent the send button stays disabled, so another tap would not send a
        // second code.
        assertFalse(phone.findViewById(R.id.number_text).isEnabled());
        type(phone, R.id.card_edit, "246810");
        click(phone, R.id.sure_text);
        // The removal request carries the phone number and code typed on this screen.
        JSONObject removal = body("jf/api/mcerchaccount/removeAccount");
        assertEquals("13800138000", removal.getString("phone"));
        assertEquals("246810", removal.getString("verifyCode"));

        SuccessActivity success = open(SuccessActivity.class, shadowOf(phone).getNextStartedActivity());
        click(success, R.id.next);
        assertLoggedOut(success);
    }

    @Test
    public void resultRLForcesTheLogoutDialog() throws Exception {
        signIn();
        notifications().notify(10001, new Notification());
        // Set before the screen is opened, because the info request goes out as soon as the screen
        // is built.
        server.answer("jf/api/mcerchaccount/getRemoveAccountInfo", "{\"resultCode\":\"RL\",\"msg\":\"请重新登录\"}");
        CloseDetailActivity detail = open(CloseDetailActivity.class, new Intent());
        sent("jf/api/mcerchaccount/getRemoveAccountInfo");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A non-cancelable dialog leaves its positive button as the only way on, and that button
        // must lead to the same logged-out state as the full flow.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertLoggedOut(detail);
    }
}
