/*
 * Checks the printer setup screen: the print switch, connecting a paired or newly found Bluetooth
 * printer, and what each leaves in the settings. Before each test, PreviewTicketActivityTest's
 * printer setup runs and the device at ADDRESS is registered as the only bonded device.
 * Connections are made by clicking list items and calling settle(). Each test then checks the
 * toast and the settings read through PreviewTicketActivityTest.setting.
 */
package com.zj.mpocket.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.zj.mpocket.AppTest;
import com.zj.mpocket.R;
import com.zj.mpocket.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.UUID;

import static com.zj.mpocket.activity.PreviewTicketActivityTest.ADDRESS;
import static com.zj.mpocket.activity.PreviewTicketActivityTest.savePrinter;
import static com.zj.mpocket.activity.PreviewTicketActivityTest.setting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BlueDriveActivityTest extends AppTest {
    /**
     * The printer at ADDRESS, bonded before each test.
     */
    private BluetoothDevice device;

    @Before
    public void pairedPrinter() {
        // The same printer setup the ticket preview tests use, called on a fresh instance so both
        // test classes start from one device.
        new PreviewTicketActivityTest().printer();
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
    }

    /**
     * The print_piao flag is the stored on or off state of ticket printing.
     */
    private static boolean printing() {
        return SharedPrefsUtil.getBoolean2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, "print_piao", false);
    }

    @Test
    public void switchesPrintingOnAndConnectsThePairedPrinter() {
        BlueDriveActivity activity = Robolectric.buildActivity(BlueDriveActivity.class).setup().get();
        activity.findViewById(R.id.printImg).performClick();
        assertTrue(printing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.blueLin).getVisibility());

        ((RadioButton) activity.findViewById(R.id.bigButten)).setChecked(true);
        // With the large paper option checked before connecting, the saved print size comes out as
        // "80".
        shadowOf((ListView) activity.findViewById(R.id.paired_devices)).performItemClick(0);
        settle();

        assertEquals("已连接", ShadowToast.getTextOfLatestToast());
        assertEquals(ADDRESS, setting("blue_name_address_connct"));
        assertEquals("XP-58", setting("blue_name_connct_save"));
        assertEquals("80", setting("print_size"));
    }

    @Test
    public void switchingPrintingOffForgetsThePrinter() {
        SharedPrefsUtil.putBoolean2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, "print_piao", true);
        // The printing flag and a saved printer are stored before the screen opens, so the screen
        // starts with the device section shown.
        savePrinter(ADDRESS, "XP-58");
        BlueDriveActivity activity = Robolectric.buildActivity(BlueDriveActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.blueLin).getVisibility());

        activity.findViewById(R.id.printImg).performClick();

        assertFalse(printing());
        assertEquals(View.GONE, activity.findViewById(R.id.blueLin).getVisibility());
        // Switching off clears the saved address to an empty string.
        assertEquals("", setting("blue_name_address_connct"));
    }

    @Test
    public void aPrinterThatDoesNotAnswerFailsTheConnection() throws Exception {
        SharedPrefsUtil.putBoolean2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, "print_piao", true);
        // A socket to the device is opened and closed once before the screen starts; the test then
        // expects the connect attempt to fail and no printer name to be saved.
        device.createRfcommSocketToServiceRecord(UUID.randomUUID()).close();
        BlueDriveActivity activity = Robolectric.buildActivity(BlueDriveActivity.class).setup().get();
        shadowOf((ListView) activity.findViewById(R.id.paired_devices)).performItemClick(0);
        settle();

        assertEquals("连接失败", ShadowToast.getTextOfLatestToast());
        assertNull(setting("blue_name_connct_save"));
    }

    @Test
    public void connectsAPrinterFoundNearby() {
        SharedPrefsUtil.putBoolean2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, "print_piao", true);
        BlueDriveActivity activity = Robolectric.buildActivity(BlueDriveActivity.class).setup().get();
        BluetoothDevice found = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:CC:DD");
        shadowOf(found).setName("XP-80");
        // An ACTION_FOUND broadcast with the device as EXTRA_DEVICE is how a nearby printer
        // reaches the new_devices list.
        activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        settle();

        // The found printer is the only entry, so position 0 connects it and saves its address and
        // name.
        shadowOf((ListView) activity.findViewById(R.id.new_devices)).performItemClick(0);
        settle();

        assertEquals("已连接", ShadowToast.getTextOfLatestToast());
        assertEquals("00:11:22:33:CC:DD", setting("blue_name_address_connct"));
        assertEquals("XP-80", setting("blue_name_connct_save"));
    }
}
