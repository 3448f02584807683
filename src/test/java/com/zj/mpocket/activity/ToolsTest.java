/*
 * Exercises the device screens: listing bound devices, unbinding from the list or from a device's
 * page, setting a speaker's volume, toggling announcements per role, and binding a new device by
 * typed serial or by scan. Before each test a role-1 session is written into preferences. Each
 * test then drives real activities under Robolectric, reads the request the server object recorded
 * for a path, and swaps that path's reply with server.answer before the screen needing it starts.
 * The static helpers put, row, text, confirm and scan are also imported by SignInTest, so changes
 * to them affect both classes.
 */
package com.zj.mpocket.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zj.mpocket.AppTest;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.scanpay.CollectTest;
import com.zj.mpocket.activity.yore.YoreBindSmartDeviceActivity;
import com.zj.mpocket.qrcode.toolsQrcode.ScanCaptureActivity;
import com.zj.mpocket.utils.SharedPrefsUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ToolsTest extends AppTest {

    /**
     * Role 1 is the value that StoreManageActivityTest routes to JToolsManagerActivity. The bank
     * name is read only by the bind screen in the scan test.
     */
    @Before
    public void signIn() {
        put("token", "T0001");
        put("ids", "L0001");
        put("merchant_id", "M0001");
        put("user_store_name", "好味小馆");
        put("user_bank_name", "城市商业银行");
        SharedPrefsUtil.putInt2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, "role", 1);
    }

    /**
     * Writes one string into the same user_info_gd_pu preferences file, in private mode 0, that
     * the screens read the session from.
     */
    static void put(String key, String value) {
        SharedPrefsUtil.putString2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, key, value);
    }

    /** Opened from the home menu (M106) as MenuAdapter2 opens it for a role other than 5. */
    static JToolsManagerActivity openToolsList() {
        // setup() issues the machineList request while the activity is created. settle() follows
        // so callers see the loaded rows.
        JToolsManagerActivity list = Robolectric.buildActivity(JToolsManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JToolsManagerActivity.class)).setup().get();
        settle();
        return list;
    }

    /**
     * Rows exist only once the RecyclerView is measured and laid out, so the list is first given a
     * fixed 1080 by 1920 box. getChildAt counts attached children only, so a position beyond what
     * fits in that box returns null rather than a row.
     */
    static View row(Activity activity, int position) {
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.rvList);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows.getChildAt(position);
    }

    /**
     * Casts the found view to TextView, so the id must name a TextView inside the given view.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Presses the view with id ok in the most recent dialog, then settles. A plain AlertDialog
     * lacks that view, which is why the region picker in the bind test is pressed through
     * getButton instead.
     */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        settle();
    }

    /** The scanner as the caller's "+" starts it, with the device's code held in front of the camera. */
    static Intent scan(Intent start, String code) throws Exception {
        ScanCaptureActivity scanner = Robolectric.buildActivity(ScanCaptureActivity.class, start).setup().get();
        SurfaceView surface = (SurfaceView) scanner.findViewById(R.id.surfaceview);
        // The fake surface holder never reports a surface by itself, so each registered callback
        // is told the surface exists, as a device would do once the view is shown.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // The camera is read from a field of the camera manager by reflection. CollectTest.deliver
        // then hands it a preview frame that CollectTest.frameHolding builds to contain the code.
        Camera camera = ReflectionHelpers.getField(scanner.getCameraManager(), "camera");
        CollectTest.deliver(camera, CollectTest.frameHolding(code));
        // The result is awaited by alternately idling the main looper and sleeping 20 ms, for at
        // most 500 rounds, about ten seconds. If the scanner never finishes within that time, the
        // intent returned below may be null.
        for (int i = 0; i < 500 && !scanner.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return shadowOf(scanner).getNextStartedActivity();
    }

    @Test
    public void theToolsListShowsTheDevicesAndOpensOne() throws Exception {
        JToolsManagerActivity list = openToolsList();
        // The device list is requested with the stored merchant id sent as merchantNo.
        assertEquals("M0001", new JSONObject(server.last("pay/machine/machineList").body).getString("merchantNo"));
        View speaker = row(list, 0);
        assertEquals("云音箱", text(speaker, R.id.store_name));
        assertEquals("设备ID号:YL8020240001", text(speaker, R.id.tools_ids));
        // Only the first device shows the sound control; the second has none, which is why the
        // next test unbinds through that row's own unbind button.
        assertEquals(View.VISIBLE, speaker.findViewById(R.id.sound).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.sound).getVisibility());

        speaker.findViewById(R.id.sound).performClick();
        // The manage screen is started for a result, with snNo, the row position and machineType
        // all passed as strings.
        ShadowActivity.IntentForResult manage = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(ToolsManagerActivity.class.getName(), manage.intent.getComponent().getClassName());
        assertEquals("YL8020240001", manage.intent.getStringExtra("snNo"));
        assertEquals("0", manage.intent.getStringExtra("position"));
        assertEquals("80", manage.intent.getStringExtra("machineType"));

        // The device unbound there leaves the list.
        shadowOf(list).receiveResult(manage.intent, Activity.RESULT_OK, new Intent().putExtra("position", "0"));
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.rvList)).getAdapter().getItemCount());
        assertEquals("扫码盒子", text(row(list, 0), R.id.store_name));
    }

    @Test
    public void aDeviceWithoutSpeakerIsUnboundFromTheListOnceConfirmed() throws Exception {
        JToolsManagerActivity list = openToolsList();
        // Unbinding from the list asks first. Nothing reaches machineDel until confirm(); then the
        // row's serial is sent and its row leaves the list.
        row(list, 1).findViewById(R.id.unbind).performClick();
        assertNull(server.last("pay/machine/machineDel"));
        confirm();
        assertEquals("QR8020240002", new JSONObject(server.last("pay/machine/machineDel").body).getString("snNo"));
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.rvList)).getAdapter().getItemCount());

        // A non-00 reply has its msg toasted, and the remaining row stays in the list.
        server.answer("pay/machine/machineDel", "{\"resultCode\":\"05\",\"msg\":\"设备不存在\"}");
        row(list, 0).findViewById(R.id.unbind).performClick();
        confirm();
        assertEquals("设备不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.rvList)).getAdapter().getItemCount());
    }

    @Test
    public void anEmptyListSaysSo() {
        // An empty dataList array brings up the no-data panel. The reply is set before opening
        // since the list requests on start.
        server.answer("pay/machine/machineList", "{\"resultCode\":\"00\",\"msg\":\"成功\",\"dataList\":[]}");
        JToolsManagerActivity list = openToolsList();
        assertEquals(View.VISIBLE, list.findViewById(R.id.nodata_relative).getVisibility());
    }

    /**
     * machineType decides what the manage screen offers: 80 shows the volume row and VB76 hides
     * it. Unlike openToolsList this helper does not settle, so callers settle after their own
     * clicks.
     */
    static ToolsManagerActivity openDevice(String machineType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToolsManagerActivity.class)
                .putExtra("snNo", "YL8020240001").putExtra("position", "0").putExtra("machineType", machineType);
        return Robolectric.buildActivity(ToolsManagerActivity.class, intent).setup().get();
    }

    @Test
    public void aDevicesVolumeIsSetAndTheDeviceUnbound() throws Exception {
        ToolsManagerActivity device = openDevice("80");
        // The volume row first asks msp/deviceOnlineState, with the serial as a form parameter
        // rather than a JSON body, and only for an online device does it open the popup.
        device.findViewById(R.id.adjust_rel).performClick();
        settle();
        assertEquals("YL8020240001", server.last("msp/deviceOnlineState").params.get("snNo"));
        PopupWindow volume = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup shows the current volume as a percentage. One press of add sends vol 61, one
        // step above the 60 shown, and toasts on success.
        assertEquals("60%", text(volume.getContentView(), R.id.sound_text));
        volume.getContentView().findViewById(R.id.add_button).performClick();
        settle();
        assertEquals("61", server.last("msp/changeVol").params.get("vol"));
        assertEquals("调节成功", ShadowToast.getTextOfLatestToast());
        volume.dismiss();

        shadowOf(Looper.getMainLooper()).idle();
        device.findViewById(R.id.unbind_rel).performClick();
        confirm();
        assertEquals("YL8020240001", new JSONObject(server.last("pay/machine/machineDel").body).getString("snNo"));
        // Unbinding here sets RESULT_OK with the position string and finishes; that is the result
        // the list test feeds back to drop the row.
        assertEquals(Activity.RESULT_OK, shadowOf(device).getResultCode());
        assertEquals("0", shadowOf(device).getResultIntent().getStringExtra("position"));
        assertTrue(device.isFinishing());
    }

    @Test
    public void anOfflineDeviceOpensNoVolumeAndSomeTypesHaveNone() {
        // A result of 1 counts as offline: the reply's msg is toasted and no popup is created.
        server.answer("msp/deviceOnlineState", "{\"resultCode\":\"00\",\"result\":\"1\",\"msg\":\"设备不在线\"}");
        ToolsManagerActivity device = openDevice("80");
        device.findViewById(R.id.adjust_rel).performClick();
        settle();
        assertEquals("设备不在线", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        assertEquals(View.GONE, openDevice("VB76").findViewById(R.id.adjust_rel).getVisibility());
    }

    @Test
    public void announcementsAreTurnedOnAndOffPerRole() throws Exception {
        ToolsManagerActivity device = openDevice("80");
        device.findViewById(R.id.push_setting).performClick();
        Intent push = shadowOf(device).getNextStartedActivity();
        // Robolectric does not launch started activities, so the push-setting screen is built by
        // hand from the captured intent.
        ToolsPushSetting setting = Robolectric.buildActivity(ToolsPushSetting.class, push).setup().get();
        settle();
        // The role list is requested with the device serial as cloudSpeakerId.
        assertEquals("YL8020240001", new JSONObject(server.last("msp/cloudSpeakerSetting/playSettingList").body).getString("cloudSpeakerId"));
        // The same fixed measure and layout as row() is applied, because this screen's list is not
        // under rvList.
        RecyclerView roles = (RecyclerView) setting.findViewById(R.id.searchStoreList);
        roles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        roles.layout(0, 0, 1080, 1920);
        assertEquals("店长", text(roles.getChildAt(0), R.id.name_text));
        // The first role starts checked and the second unchecked. Tapping the unchecked box sends
        // changePlayStatus with that role's login id and the device serial.
        assertTrue(((CheckBox) roles.getChildAt(0).findViewById(R.id.check)).isChecked());
        CheckBox cashier = (CheckBox) roles.getChildAt(1).findViewById(R.id.check);
        assertFalse(cashier.isChecked());

        cashier.performClick();
        settle();
        JSONObject sent = new JSONObject(server.last("msp/cloudSpeakerSetting/changePlayStatus").body);
        assertEquals("L0002", sent.getString("merchantLoginId"));
        assertEquals("YL8020240001", sent.getString("cloudSpeakerId"));
    }

    @Test
    public void aTypedSerialNumberIsBoundAtTheChosenAddressAndTheListReloads() throws Exception {
        JToolsManagerActivity list = openToolsList();
        // The input screen is built without an intent. The list is opened beforehand so that the
        // machineList request count can show that binding reloads it.
        ToolsInputActivity input = Robolectric.buildActivity(ToolsInputActivity.class).setup().get();
        ((EditText) input.findViewById(R.id.input_tools_number)).setText(" YL8020240007 ");
        input.findViewById(R.id.sure).performClick();
        Intent next = shadowOf(input).getNextStartedActivity();
        // The surrounding spaces of the typed serial are trimmed before it is passed on as the ids
        // extra.
        assertEquals("YL8020240007", next.getStringExtra("ids"));

        YoreBindSmartDeviceActivity bind = Robolectric.buildActivity(YoreBindSmartDeviceActivity.class, next).setup().get();
        assertEquals("好味小馆", text(bind.getWindow().getDecorView(), R.id.yore_shop_name_textview));
        // Confirming is refused step by step: first without a region, then without a detailed
        // address. No bind request is sent until both are given.
        bind.findViewById(R.id.yore_confirm_layout).performClick();
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());
        bind.findViewById(R.id.yore_city_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("常州市", text(bind.getWindow().getDecorView(), R.id.yore_city_textview));
        bind.findViewById(R.id.yore_confirm_layout).performClick();
        assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("pay/machine/bindMachine"));

        ((EditText) bind.findViewById(R.id.yore_detail_address_edittext)).setText("青果巷12号");
        bind.findViewById(R.id.yore_confirm_layout).performClick();
        settle();
        // The bind request carries the typed serial, the picked province and district names and
        // the typed address. Success toasts, finishes the bind screen and makes the open list
        // request its devices a second time.
        JSONObject sent = new JSONObject(server.last("pay/machine/bindMachine").body);
        assertEquals("YL8020240007", sent.getString("snNo"));
        assertEquals("江苏省", sent.getString("provinceName"));
        assertEquals("天宁区", sent.getString("areaName"));
        assertEquals("青果巷12号", sent.getString("address"));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());
        assertEquals(2, server.requests("pay/machine/machineList").size());
    }

    @Test
    public void aScannedDeviceIsBoundFromTheToolsList() throws Exception {
        JToolsManagerActivity list = openToolsList();
        assertEquals("云音箱", text(row(list, 0), R.id.store_name));
        list.findViewById(R.id.header_right).performClick();
        // The header's right button starts the scanner, and scan() returns the bind screen's
        // intent after the code is read.
        Intent bindIntent = scan(shadowOf(list).getNextStartedActivity(), "QR8020240009");
        assertEquals(BindToolsActivity.class.getName(), bindIntent.getComponent().getClassName());

        BindToolsActivity bind = Robolectric.buildActivity(BindToolsActivity.class, bindIntent).setup().get();
        assertEquals("QR8020240009", text(bind.getWindow().getDecorView(), R.id.tools_id));
        // The list's rows leave the stored names in place for this screen.
        assertEquals("好味小馆", text(bind.getWindow().getDecorView(), R.id.store_name));
        assertEquals("城市商业银行", text(bind.getWindow().getDecorView(), R.id.bank_name));

        // A refused bind toasts its msg and keeps the screen open, so the same screen retries once
        // the reply is switched to success.
        server.answer("pay/machine/bindMachine", "{\"resultCode\":\"08\",\"msg\":\"设备已被绑定\"}");
        bind.findViewById(R.id.bindText).performClick();
        confirm();
        assertEquals("设备已被绑定", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());

        server.answer("pay/machine/bindMachine", "{\"resultCode\":\"00\",\"msg\":\"成功\"}");
        shadowOf(Looper.getMainLooper()).idle();
        bind.findViewById(R.id.bindText).performClick();
        confirm();
        assertEquals("QR8020240009", new JSONObject(server.last("pay/machine/bindMachine").body).getString("snNo"));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());
        // Only the successful bind reloads the list, so machineList has two requests: one on
        // opening and one after binding.
        assertEquals(2, server.requests("pay/machine/machineList").size());
    }
}
