/*
 * Checks the shop QR code screen in three steps. The first opening fetches the code image from the
 * server. A later opening reuses the kept copy without any request. The save action writes a
 * non-empty file and asks the media scanner to index it. The token, ids and merchant_id saved in
 * signIn are the signed-in state the screen reads before fetching.
 */
package com.zj.mpocket.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.zj.mpocket.AppTest;
import com.zj.mpocket.R;
import com.zj.mpocket.storage.AvatarStore;
import com.zj.mpocket.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QRcodeActivityTest extends AppTest {

    @Before
    public void signIn() {
        SharedPrefsUtil.putString2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, "token", "T0001");
        SharedPrefsUtil.putString2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, "ids", "L0001");
        SharedPrefsUtil.putString2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, "merchant_id", "M0001");
    }

    /** Opened from the "my" tab's menu (M108), which names the shop. */
    static QRcodeActivity open() {
        return Robolectric.buildActivity(QRcodeActivity.class, new Intent().putExtra("name", "好味餐厅")).setup().get();
    }

    @Test
    public void theShopsCodeIsFetchedOnceKeptAndSavedToTheGallery() throws Exception {
        QRcodeActivity first = open();
        settle();
        // The picture loader works on its own threads.
        for (int i = 0; i < 250 && new AvatarStore(first).loadAvatar() == null; i++) {
            // Each round idles the main looper and sleeps 20 ms, for up to 250 rounds, until
            // AvatarStore returns a picture; that is where the fetched code is kept.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(server.last("img/shop_qrcode.png"));
        assertEquals(120, ((BitmapDrawable) ((ImageView) first.findViewById(R.id.ivQrcode)).getDrawable()).getBitmap().getWidth());

        // Clearing the recorded requests lets the second opening prove it made none.
        server.reset();
        QRcodeActivity again = open();
        settle();
        assertEquals(0, server.requests().size());
        assertNotNull(((ImageView) again.findViewById(R.id.ivQrcode)).getDrawable());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission was granted just before, so the save goes ahead without a prompt.
        again.findViewById(R.id.tvSaveToLocal).performClick();
        // ButterKnife takes the next click, in this or a later test, once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The first broadcast the app sent is the scan request, and its data path is the saved
        // file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(new File(scan.getData().getPath()).length() > 0);
    }
}
