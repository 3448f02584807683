/*
 * Runs UpdateChecker against version data kept in stubs/server/data/app. In the first test the
 * offer dialog should show the version and size; tapping update should start DownloadService with
 * the apk URL, after which the service, bound and started by hand, downloads the file into the
 * app's external Downloads folder and starts an install intent. In the second test the served
 * version code is rewritten to the installed one, and no dialog but a "latest version" toast is
 * expected.
 */
package com.zj.mpocket.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.zj.mpocket.AppTest;
import com.zj.mpocket.R;
import com.zj.mpocket.service.DownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class UpdateCheckerTest extends AppTest {
    /**
     * Relative path, resolved against the directory the tests run from.
     */
    private static final File DATA = new File("stubs/server/data/app");

    /**
     * version.json holds a {{server}} placeholder that is replaced with the test server's URL, so
     * its download link points at the test server.
     */
    private static String versionAnswer() throws Exception {
        return new String(Files.readAllBytes(new File(DATA, "version.json").toPath()), "UTF-8")
                .replace("{{server}}", server.url());
    }

    @Test
    public void aNewerVersionIsOfferedAndItsFileDownloaded() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric does not create or bind services by itself, so the service is created here
        // and its binder is registered for any bindService call naming DownloadService.
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, DownloadService.class), service.get().onBind(null));

        // As the settings screen asks when "check for updates" is tapped.
        new UpdateChecker(activity, false, true).checkUpdate();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("最新版本:1.1.0", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("版本大小:8.5M", ((TextView) dialog.findViewById(R.id.tv_size)).getText().toString());

        dialog.findViewById(R.id.btn_update).performClick();
        // getNextStartedService only returns the recorded intent; the service does not run until
        // startCommand below.
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(server.url() + "app/mpocket.apk", started.getStringExtra("download_url"));
        // Flags 0 and start id 1 are passed, and the service handles the recorded intent with the
        // URL it carries.
        service.withIntent(started).startCommand(0, 1);
        settle();

        assertNotNull(server.last("app/mpocket.apk"));
        File downloaded = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "mpocket.apk");
        // The saved file must match the served apk byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(DATA, "mpocket.apk").toPath()), Files.readAllBytes(downloaded.toPath()));
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent is expected to be ACTION_VIEW with the apk MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void theSameVersionCodeIsTheLatest() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The replace matches the exact text "\"version_code\": \"2\"", spacing included; if
        // version.json were formatted differently, nothing would change and the test would see an
        // update offer.
        server.answer("app/version", versionAnswer().replace("\"version_code\": \"2\"",
                "\"version_code\": \"" + CommonUtil.getVersionCode(activity) + "\""));

        new UpdateChecker(activity, false, true).checkUpdate();
        settle();

        // An equal version code must open no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("当前已经是最新版本了", ShadowToast.getTextOfLatestToast());
    }
}
