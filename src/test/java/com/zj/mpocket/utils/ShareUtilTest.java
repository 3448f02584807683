/*
 * Calls ShareUtil.showShareDialog with no fixed platform and store ids "store1001". It expects a
 * share sheet titled with the app's merchant name, whose text starts with the app's slogan and
 * ends with the store page link carrying those ids after '#'. Tapping the first platform button
 * should then record exactly one share with that title and link.
 */
package com.zj.mpocket.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zj.mpocket.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareUtilTest extends AppTest {

    @Test
    public void theShareSheetShowsTheStoreLinkAndSharesItToThePlatformChosen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // shared is a static list kept across tests, so it is cleared first to make index 0 this
        // test's share.
        OnekeyShare.shared.clear();

        // As MyFragment shares the store: no fixed platform, the store's ids after '#'.
        ShareUtil.showShareDialog(activity, null, false, "store1001");

        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("示例应用商户", shadowOf(sheet).getTitle().toString());
        // The sheet layout sits inside the dialog's custom frame; its child 0 is the text, and
        // children 1 onward are the platform buttons.
        ViewGroup choices = (ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.custom)).getChildAt(0);
        String text = ((TextView) choices.getChildAt(0)).getText().toString();
        assertTrue(text.startsWith("示例应用，本地化移动生活金融平台。"));
        assertTrue(text.endsWith("\nhttp://www.share-host.example/WxO2O/wxpub/kdrz_merchant_app.html#store1001"));

        // Child 1 is the first platform button, which shares under the name "Wechat".
        choices.getChildAt(1).performClick();

        Platform.ShareParams sent = OnekeyShare.shared.get(0);
        assertEquals("Wechat", sent.get("platform"));
        assertEquals("示例应用商户", sent.get("title"));
        assertEquals("http://www.share-host.example/WxO2O/wxpub/kdrz_merchant_app.html#store1001", sent.get("titleUrl"));
    }
}
