/*
 * Checks the account-manager screen, which shows the bank contact from the "phone" extra and a
 * list of managers loaded from notify/getStoreChecker. Rows and header expose phone icons that
 * start a dial intent. A failing answer shows its msg as a toast, hides the list section, and
 * leaves nothing to dial. The last test opens KotlinClass on the same layout without signing in.
 */
package com.zj.mpocket.activity;

import android.content.Intent;
import android.view.View;

import com.zj.mpocket.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AccountManagerActivityTest extends AccountScreenTest {

    @Test
    public void showsTheBankContactAndTheManagersAndDialsThem() {
        signIn();
        AccountManagerActivity manager = open(AccountManagerActivity.class, new Intent().putExtra("phone", "13900139000"));
        // The request's merchantNo is the merchant_id that signIn stored, not the ids value.
        assertEquals("1001", sent("notify/getStoreChecker").get("merchantNo"));
        assertEquals("银行联系人:13900139000", text(manager.getWindow().getDecorView(), R.id.phone));
        assertEquals(View.VISIBLE, manager.findViewById(R.id.sale_info).getVisibility());
        // Position 1 is the second manager in the list answered by the server; row lays the list
        // out first so that its view holder exists.
        View second = row(manager, R.id.saleRec, 1);
        assertEquals("姓名  李专员", text(second, R.id.name_text));
        assertEquals("电话  13700137000", text(second, R.id.phone_text));

        second.findViewById(R.id.imgPhone).performClick();
        Intent dial = shadowOf(manager).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700137000", dial.getDataString());
        // The header phone icon dials the bank contact from the extra.
        click(manager, R.id.imgPhone);
        assertEquals("tel:13900139000", shadowOf(manager).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutAPhoneOrContactsNothingIsShownOrDialled() {
        signIn();
        // A resultCode other than the success code makes the screen toast the returned msg and
        // show no managers.
        server.answer("notify/getStoreChecker", "{\"resultCode\":\"01\",\"msg\":\"无权限\"}");
        AccountManagerActivity manager = open(AccountManagerActivity.class, new Intent().putExtra("phone", (String) null));
        sent("notify/getStoreChecker");
        assertEquals("无权限", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, manager.findViewById(R.id.sale_info).getVisibility());
        // A null phone extra leaves the contact text empty, and the header icon then starts
        // nothing.
        assertEquals("", text(manager.getWindow().getDecorView(), R.id.phone));
        click(manager, R.id.imgPhone);
        assertNull(shadowOf(manager).getNextStartedActivity());
    }

    @Test
    public void kotlinClassIsAnEmptyScreenOnTheAccountManagerLayout() {
        // Opened without signIn, the screen still shows its title and keeps the manager section
        // hidden.
        KotlinClass screen = open(KotlinClass.class, new Intent());
        assertEquals(screen.getString(R.string.loaner_id), text(screen.getWindow().getDecorView(), R.id.header_title));
        assertEquals(View.GONE, screen.findViewById(R.id.sale_info).getVisibility());
    }
}
