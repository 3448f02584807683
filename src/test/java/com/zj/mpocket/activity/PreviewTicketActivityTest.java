/*
 * Tests the receipt preview and printer choice against Robolectric's Bluetooth shadows, with
 * static helpers that PaymentPushTest also uses. printer() resets the static shared connection
 * PreviewTicketActivity.printer and names one paired device at ADDRESS. savePrinter stores that
 * device in the "user_info_gd_pu" preferences so the screen dials it when opened. printed() reads
 * what the screen wrote to the device's socket, so tests compare the exact receipt text. Opening
 * with no saved printer, a closed sink or a socket closed beforehand drives the no-connection,
 * lost-connection and no-answer paths.
 */
package com.zj.mpocket.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zj.mpocket.AppTest;
import com.zj.mpocket.R;
import com.zj.mpocket.model.OrderModel;
import com.zj.mpocket.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PreviewTicketActivityTest extends AppTest {
    static final String ADDRESS = "00:11:22:33:AA:BB";

    /** A paired printer named "XP-58" at ADDRESS, Bluetooth on, and no shared connection left over. */
    @Before
    public void printer() {
        // PreviewTicketActivity.printer is static and outlives each activity, so clearing it keeps
        // one test's connection from carrying into the next.
        PreviewTicketActivity.printer = null;
        // These permissions are granted so no Bluetooth call the screen makes is refused for lack
        // of permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // This name is what the screen shows after "已连接:".
        shadowOf(adapter.getRemoteDevice(ADDRESS)).setName("XP-58");
    }

    static void setting(String key, String value) {
        SharedPrefsUtil.putString2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, key, value);
    }

    static String setting(String key) {
        return SharedPrefsUtil.getString2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, key, null);
    }

    static void savePrinter(String address, String name) {
        // The keys are spelled as the app's preferences spell them; the screen dials the address
        // and shows the name.
        setting("blue_name_address_connct", address);
        setting("blue_name_connct_save", name);
    }

    /** What reached the printer's socket, as the printer decodes it. */
    static String printed() throws IOException {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        // The sink is the read end of what the screen writes to the device's socket.
        InputStream sink = shadowOf(device.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
        // Only the bytes already waiting are read, so the read never blocks. With nothing written
        // it returns "", and each call consumes what it returns.
        byte[] bytes = new byte[sink.available()];
        sink.read(bytes);
        // The receipt text is written as GB2312, so it is decoded the same way.
        return new String(bytes, "GB2312");
    }

    private static PreviewTicketActivity open() {
        OrderModel order = new OrderModel();
        order.setMerchant_name("好味餐厅");
        order.setIds("P20240101001");
        order.setOrder_date("20240101123000");
        order.setPay_code("283412");
        // With these amounts the receipt shows order ￥15.00, discount -￥2.50 and paid ￥12.50.
        // order_date is printed with date and time separators, and paychannel "1" prints as 支付宝.
        order.setOrder_amt("15");
        order.setNew_favorable_amt("2.5");
        order.setMerchant_favorable_amt("0");
        order.setReal_order_amt("12.5");
        order.setPaychannel("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewTicketActivity.class);
        intent.putExtra("orderModel", order);
        return Robolectric.buildActivity(PreviewTicketActivity.class, intent).setup().get();
    }

    private static void waitUntilFinishing(Activity activity) throws InterruptedException {
        // The loop polls up to 250 times with 20 ms of real sleep, 5 s in all, because the print
        // finishes the screen only after it has run.
        for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
        }
        settle();
    }

    @Test
    public void printsTheReceiptToTheSavedPrinter() throws Exception {
        savePrinter(ADDRESS, "XP-58");
        PreviewTicketActivity activity = open();
        settle();
        // The saved printer is dialled on open, and the label confirms with its name.
        assertEquals("已连接:XP-58", ((TextView) activity.findViewById(R.id.printName)).getText().toString());

        // header_right is the print action.
        activity.findViewById(R.id.header_right).performClick();
        waitUntilFinishing(activity);

        assertTrue(activity.isFinishing());
        String ticket = printed();
        // The ticket opens with two escape sequences ahead of the shop name and ends with five
        // space-only lines.
        assertTrue(ticket, ticket.startsWith("\u001b@\u001b!0好味餐厅\n"));
        assertTrue(ticket, ticket.contains("\n订单编号：P20240101001\n消费时间：2024-01-01 12:30:00\n支 付 码：283412\n"));
        assertTrue(ticket, ticket.contains("订单金额：￥15.00\n优惠：-￥2.50\n- - "));
        assertTrue(ticket, ticket.contains("实付金额：￥12.50\n- - - - - - - - - - - - - - - - \n支付方式：支付宝\n"));
        assertTrue(ticket, ticket.endsWith("谢谢惠顾，欢迎下次光临\n \n \n \n \n \n"));
    }

    @Test
    public void eightyMillimetrePaperSpacesTheLinesOut() throws Exception {
        savePrinter(ADDRESS, "XP-58");
        // An 80 mm width setting adds a " " line between rows and widens the dashed rule.
        setting("print_size", "80");
        PreviewTicketActivity activity = open();
        settle();
        activity.findViewById(R.id.header_right).performClick();
        waitUntilFinishing(activity);

        String ticket = printed();
        assertTrue(ticket, ticket.contains("订单编号：P20240101001\n \n消费时间："));
        assertTrue(ticket, ticket.contains("- - - - - - - - - - - - - - - - - - - - - - -  \n"));
    }

    @Test
    public void withoutAConnectionNothingPrints() throws Exception {
        PreviewTicketActivity activity = open();
        settle();
        assertEquals("无连接", ((TextView) activity.findViewById(R.id.printName)).getText().toString());

        activity.findViewById(R.id.header_right).performClick();
        settle();

        assertEquals("蓝牙没有连接", ShadowToast.getTextOfLatestToast());
        // Nothing reached the socket, so printed() reads an empty string.
        assertEquals("", printed());
    }

    @Test
    public void aConnectionLostWhilePrintingIsToldAndTheScreenCloses() throws Exception {
        savePrinter(ADDRESS, "XP-58");
        PreviewTicketActivity activity = open();
        settle();
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        // Closing the read end makes the screen's write fail, so it reports the lost connection
        // and still finishes.
        shadowOf(device.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink().close();

        activity.findViewById(R.id.header_right).performClick();
        waitUntilFinishing(activity);

        assertTrue(activity.isFinishing());
        assertEquals("蓝牙没有连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDeviceWithoutBluetoothIsToldSoAndTheScreenStays() {
        // With no Bluetooth support the screen says so on open and does not finish.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        PreviewTicketActivity activity = open();
        assertEquals("您的设备不支持蓝牙", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPrinterThatDoesNotAnswerIsReported() throws Exception {
        savePrinter(ADDRESS, "XP-58");
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        // Closing a socket for the device before the screen opens makes its connect attempt fail.
        // The screen then reports the printer unreachable and keeps showing no connection.
        device.createRfcommSocketToServiceRecord(UUID.randomUUID()).close();
        PreviewTicketActivity activity = open();
        settle();

        assertEquals("无法连接打印机", ShadowToast.getTextOfLatestToast());
        assertEquals("无连接", ((TextView) activity.findViewById(R.id.printName)).getText().toString());
    }

    @Test
    public void aPrinterChosenFromTheListIsDialledAndSaved() throws Exception {
        PreviewTicketActivity activity = open();
        // relLay opens the device list for a result.
        activity.findViewById(R.id.relLay).performClick();
        Intent list = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DeviceListActivity.class.getName(), list.getComponent().getClassName());

        // A RESULT_OK answer with the address is dialled and saved under blue_name_address_connct.
        shadowOf(activity).receiveResult(list, Activity.RESULT_OK,
                new Intent().putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, ADDRESS));
        settle();

        assertEquals("已连接:XP-58", ((TextView) activity.findViewById(R.id.printName)).getText().toString());
        assertEquals(ADDRESS, setting("blue_name_address_connct"));
    }

    @Test
    public void theDeviceListHandsBackAPrinterFoundNearby() throws Exception {
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        BluetoothDevice found = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:CC:DD");
        shadowOf(found).setName("XP-80");
        // ACTION_FOUND is how discovery reports a device, and the list adds it to new_devices.
        list.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        settle();

        ListView devices = (ListView) list.findViewById(R.id.new_devices);
        assertEquals(1, devices.getAdapter().getCount());
        // Picking the row sets RESULT_OK with the device's address in EXTRA_DEVICE_ADDRESS.
        shadowOf(devices).performItemClick(0);

        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("00:11:22:33:CC:DD", shadowOf(list).getResultIntent().getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS));
    }
}
