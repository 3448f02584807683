/*
 * Drives the staff sign-in flow under Robolectric with a stored session of role 5. openSignList
 * and openDetail build the list and detail screens and settle their first requests. Each test then
 * clicks through the screens and checks two things: the request bodies recorded by the server
 * object, and the views and toasts its replies produce. Scanning, row lookup, text reading and
 * dialog confirmation come from ToolsTest's static helpers, so their fixed layout size and their
 * ok-button dialog apply here as well. Replies that differ from the defaults are set with
 * server.answer before the screen that requests them is opened.
 */
package com.zj.mpocket.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zj.mpocket.AppTest;
import com.zj.mpocket.R;
import com.zj.mpocket.qrcode.toolsQrcode.ScanCaptureActivity;
import com.zj.mpocket.utils.SharedPrefsUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.zj.mpocket.activity.ToolsTest.confirm;
import static com.zj.mpocket.activity.ToolsTest.put;
import static com.zj.mpocket.activity.ToolsTest.row;
import static com.zj.mpocket.activity.ToolsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppTest {

    /**
     * Writes the token, login id, merchant id, store name and role 5 into the user_info_gd_pu
     * preferences before each test. Role 5 is the value StoreManageActivityTest shows routing the
     * tools entry to SignInActivity rather than to the tools manager.
     */
    @Before
    public void signIn() {
        put("token", "T0005");
        put("ids", "L0005");
        put("merchant_id", "M0001");
        put("user_store_name", "好味小馆");
        SharedPrefsUtil.putInt2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, "role", 5);
    }

    /** Opened from the home menu (M106) as MenuAdapter2 opens it for role 5. */
    static SignInActivity openSignList() {
        // setup() runs create, start and resume, so the first signList request is already issued.
        // settle() follows, so callers look at the list after that request.
        SignInActivity list = Robolectric.buildActivity(SignInActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class)).setup().get();
        settle();
        return list;
    }

    @Test
    public void theStaffSignsInOnAScannedDevice() throws Exception {
        SignInActivity list = openSignList();
        // The header's right button starts the scanner, not a signing screen; the signing screen
        // is reached only through the intent the scanner starts once it reads a code.
        list.findViewById(R.id.header_right).performClick();
        Intent scan = shadowOf(list).getNextStartedActivity();
        assertEquals(ScanCaptureActivity.class.getName(), scan.getComponent().getClassName());
        // ToolsTest.scan runs the scanner on this start intent and returns the intent it starts.
        // That intent is fed to BindToolsActivity, and the button-text check below confirms that a
        // scan begun from the sign-in list opens it for signing.
        Intent signIntent = ToolsTest.scan(scan, "YL8020240001");

        BindToolsActivity sign = Robolectric.buildActivity(BindToolsActivity.class, signIntent).setup().get();
        assertEquals("确认签到", ((TextView) sign.findViewById(R.id.bindText)).getText().toString());
        sign.findViewById(R.id.bindText).performClick();
        // The sign request goes out only after confirm() presses ok on the dialog that the first
        // click shows.
        confirm();
        // The body is JSON: snNo must be the scanned serial and merchantLoginNo the stored ids
        // value, not the merchant id.
        JSONObject sent = new JSONObject(server.last("pay/machine/sign").body);
        assertEquals("YL8020240001", sent.getString("snNo"));
        assertEquals("L0005", sent.getString("merchantLoginNo"));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertTrue(sign.isFinishing());
    }

    @Test
    public void theSignInsAreListedAndOneOpens() throws Exception {
        SignInActivity list = openSignList();
        // The list asks for page 1 as soon as it opens, with pagenum sent as a string.
        assertEquals("1", new JSONObject(server.last("pay/machine/signList").body).getString("pagenum"));
        View open = row(list, 0);
        assertEquals("好味小馆", text(open, R.id.store_name));
        assertEquals("签到时间：2024-03-15 08:58:03", text(open, R.id.bind_time));
        // The sign_img marker is hidden on the first row and shown on the second, so the default
        // reply must hold rows in two different states for this check to pass.
        assertEquals(View.GONE, open.findViewById(R.id.sign_img).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.sign_img).getVisibility());

        // A row tap starts SignInDetailsActivity with the row's id and serial as string extras,
        // the same two extras openDetail builds by hand.
        open.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(SignInDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("S1001", detail.getStringExtra("id"));
        assertEquals("YL8020240001", detail.getStringExtra("snNo"));
    }

    @Test
    public void noSignInsShowTheEmptyPanel() {
        // The reply has totalPage 0, and dataList is an empty string rather than an array. It must
        // still lead to the empty panel. It is set before opening because the list requests on
        // start.
        server.answer("pay/machine/signList", "{\"resultCode\":\"00\",\"msg\":\"成功\",\"totalPage\":\"0\",\"dataList\":\"\"}");
        SignInActivity list = openSignList();
        assertEquals(View.VISIBLE, list.findViewById(R.id.nodata_relative).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.rvList).getVisibility());
    }

    /**
     * Builds the detail screen with the extras a list row passes, then settles its signInfo
     * request.
     */
    static SignInDetailsActivity openDetail() {
        SignInDetailsActivity detail = Robolectric.buildActivity(SignInDetailsActivity.class,
                new Intent().putExtra("id", "S1001").putExtra("snNo", "YL8020240001")).setup().get();
        settle();
        return detail;
    }

    @Test
    public void aSignInShowsItsTakingsAndIsCheckedOut() throws Exception {
        SignInDetailsActivity detail = openDetail();
        // The detail request sends the row id under the key ids, not id, together with snNo.
        JSONObject asked = new JSONObject(server.last("pay/machine/signInfo").body);
        assertEquals("S1001", asked.getString("ids"));
        assertEquals("YL8020240001", asked.getString("snNo"));
        View screen = detail.getWindow().getDecorView();
        // Amounts are shown with a yuan sign and two decimals, so a zero amount still reads 0.00;
        // counts are shown as plain integers.
        assertEquals("￥268.50", text(screen, R.id.should_money));
        assertEquals("￥168.50", text(screen, R.id.wchat_income));
        assertEquals("2", text(screen, R.id.zfbao_count));
        assertEquals("￥0.00", text(screen, R.id.unionpay_money));
        assertEquals("￥12.00", text(screen, R.id.refund_money));
        assertEquals(View.GONE, detail.findViewById(R.id.lin_unbind).getVisibility());
        TextView checkOut = (TextView) detail.findViewById(R.id.header_right);
        assertEquals("结账", checkOut.getText().toString());

        // This reply has a sign-out time and status 2. It is installed before the click so that
        // the reload after check-out returns the checked-out state.
        server.answer("pay/machine/signInfo", "{\"resultCode\":\"00\",\"data\":{\"totalPayAmount\":\"268.5\","
                + "\"machineSignInfo\":{\"snNo\":\"YL8020240001\",\"signoutTime\":\"2024-03-15 18:00:00\",\"status\":\"2\"},"
                + "\"paySummary\":{}}}");
        checkOut.performClick();
        confirm();
        // Check-out sends only the serial. On success it toasts and reloads the details, which
        // makes two signInfo requests in all. The reloaded data reveals the unbind block with the
        // sign-out time and hides the check-out button.
        assertEquals("YL8020240001", new JSONObject(server.last("pay/machine/signOut").body).getString("snNo"));
        assertEquals("结账成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.requests("pay/machine/signInfo").size());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lin_unbind).getVisibility());
        assertEquals("2024-03-15 18:00:00", text(screen, R.id.unbind_time));
        assertEquals(View.GONE, checkOut.getVisibility());
    }

    @Test
    public void aRefusedCheckOutSaysWhyAndKeepsTheSignIn() {
        // With signOut answering a non-00 code, the toast shows the reply's resultMsg. The details
        // are not reloaded, so signInfo keeps the single request made on opening.
        server.answer("pay/machine/signOut", "{\"resultCode\":\"09\",\"resultMsg\":\"存在未完成的交易\"}");
        SignInDetailsActivity detail = openDetail();
        detail.findViewById(R.id.header_right).performClick();
        confirm();
        assertEquals("存在未完成的交易", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.requests("pay/machine/signInfo").size());
    }
}
