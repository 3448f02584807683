/*
 * Drives the settings screen under Robolectric with a signed-in main account saved in the
 * "user_info_gd_pu" preferences. It taps the screen's rows and checks the screens started,
 * dialogs, toasts, stored flags and server requests that follow. Every test builds the activity
 * through setup(), so the preferences written in signedIn must already be in place, and a test
 * that changes the role writes it before opening. Taps go through tap, which re-enables
 * ButterKnife's click debouncer each time, so taps in a row all reach their listeners without the
 * main looper running between them.
 */
package com.zj.mpocket.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.zj.mpocket.AppTest;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.closeaccount.CloseDetailActivity;
import com.zj.mpocket.storage.AvatarStore;
import com.zj.mpocket.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import butterknife.internal.DebouncingOnClickListener;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewSettingActivityTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signedIn() {
        // The three keys share one preferences file. Role 1 is the account that may close the
        // account, and "ids" is what later turns up as the push alias.
        SharedPrefsUtil.putString2(app, "user_info_gd_pu", 0, "token", "token-0001");
        SharedPrefsUtil.putString2(app, "user_info_gd_pu", 0, "ids", "1001");
        SharedPrefsUtil.putInt2(app, "user_info_gd_pu", 0, "role", 1);
    }

    /** As the "my" tab opens it. */
    private static NewSettingActivity open() {
        // An empty Intent carries no extras, so everything the screen shows comes from the saved
        // preferences.
        return Robolectric.buildActivity(NewSettingActivity.class, new Intent()).setup().get();
    }

    private void tap(Activity activity, int id) {
        // ButterKnife's debouncer clears this static flag on a click and sets it again only from a
        // message posted to the main looper. Forcing it true lets the next performClick through
        // even when the looper has not run, which the double tap in the version-check test depends
        // on.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        activity.findViewById(id).performClick();
    }

    @Test
    public void thePrinterAndClosingTheAccountOpenTheirScreens() {
        NewSettingActivity settings = open();
        tap(settings, R.id.rl_print);
        // The printer row starts the Bluetooth printer screen directly, with no dialog in between.
        assertEquals(BlueDriveActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // The row is visible only because signedIn stored role 1; compare
        // onlyTheMainAccountMayCloseTheAccount.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_close_account).getVisibility());
        tap(settings, R.id.rl_close_account);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // An AlertDialog delivers its button clicks through a message on the main looper, so
        // idling here lets the positive button's listener start the close-account screen before it
        // is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CloseDetailActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyTheMainAccountMayCloseTheAccount() {
        // This is written after signedIn and before open, so the screen reads role 2 when it lays
        // out its rows.
        SharedPrefsUtil.putInt2(app, "user_info_gd_pu", 0, "role", 2);
        assertEquals(View.GONE, open().findViewById(R.id.rl_close_account).getVisibility());
    }

    @Test
    public void notificationsOffAtTheSystemOpenItsPageAndComingBackOnSetsThePushAlias() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).setNotificationsEnabled(false);
        ActivityController<NewSettingActivity> controller = Robolectric.buildActivity(NewSettingActivity.class).setup();
        NewSettingActivity settings = controller.get();
        ImageView toggle = (ImageView) settings.findViewById(R.id.checkbox_toggle);
        assertFalse(toggle.isSelected());
        assertEquals(View.GONE, settings.findViewById(R.id.rl_bro).getVisibility());

        // While the system blocks notifications, the tap does not flip the toggle; it opens the
        // system's app-details page for this package, started for a result.
        tap(settings, R.id.checkbox_toggle);
        Intent page = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", page.getAction());
        assertEquals("package:" + app.getPackageName(), page.getDataString());

        shadowOf(notifications).setNotificationsEnabled(true);
        // The screen rechecks the system setting on return whatever the result code, so enabling
        // notifications just before is what makes it do several things. It selects the toggle,
        // shows the voice row, sets "1001" from "ids" as the push alias and stores is_notification
        // true.
        shadowOf(settings).receiveResult(page, Activity.RESULT_CANCELED, null);
        assertTrue(toggle.isSelected());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_bro).getVisibility());
        assertEquals("1001", JPushInterface.alias);
        // The default is false, so only a stored true passes.
        assertTrue(SharedPrefsUtil.getBoolean2(app, "user_info_gd_pu", 0, "is_notification", false));

        // Switched off here, only the app's own flag changes; the voice row goes with it.
        tap(settings, R.id.checkbox_toggle);
        assertFalse(toggle.isSelected());
        // The default is true here, so the check fails unless false was actually stored.
        assertFalse(SharedPrefsUtil.getBoolean2(app, "user_info_gd_pu", 0, "is_notification", true));
        assertEquals(View.GONE, settings.findViewById(R.id.rl_bro).getVisibility());
    }

    @Test
    public void theVoiceToggleStoresIsTts() {
        NewSettingActivity settings = open();
        tap(settings, R.id.checkbox_voice_toggle);
        // One tap stores false; the default true keeps a missing key from passing.
        assertFalse(SharedPrefsUtil.getBoolean2(app, "user_info_gd_pu", 0, "is_tts", true));
    }

    @Test
    public void theVersionCheckAsksOnceUntilTheServerHasAnswered() {
        // The permission is granted up front, so the tap goes straight to the version request
        // instead of the permission prompt tested below.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NewSettingActivity settings = open();
        tap(settings, R.id.rl_version);
        tap(settings, R.id.rl_version);
        // The second tap came before any answer, so only one app/version request is expected. Once
        // the answer is in, a third tap may ask again, giving two in total.
        settle();
        assertEquals(1, server.requests("app/version").size());

        tap(settings, R.id.rl_version);
        settle();
        assertEquals(2, server.requests("app/version").size());
    }

    @Test
    public void withoutStorageThePermissionIsAskedAndADenialOnlyWarns() {
        NewSettingActivity settings = open();
        tap(settings, R.id.rl_version);
        // Request code 1 is the one fed back to onRequestPermissionsResult below.
        assertEquals(1, shadowOf(settings).getLastRequestedPermission().requestCode);

        // -1 is PackageManager.PERMISSION_DENIED. The screen only toasts and sends no version
        // request.
        settings.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        settle();
        assertEquals("权限被拒绝了,将影响应用的正常使用", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("app/version").isEmpty());
    }

    @Test
    public void afterADenialTheNextTapAsksAgain() {
        NewSettingActivity settings = open();
        tap(settings, R.id.rl_version);
        settings.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        // Granting after the denial and tapping again shows the denial leaves nothing that blocks
        // the next check, which makes exactly one request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(settings, R.id.rl_version);
        settle();
        assertEquals(1, server.requests("app/version").size());
    }

    @Test
    public void clearingTheCacheEmptiesTheImageFolderAndTheAvatar() throws Exception {
        // This is the image loader's own cache folder, which the screen measures and clears. One
        // file of 1024 × 1024 bytes makes it show "1.0M".
        File cache = StorageUtils.getOwnCacheDirectory(app, "koudai/cache");
        FileOutputStream out = new FileOutputStream(new File(cache, "picture"));
        out.write(new byte[1024 * 1024]);
        out.close();
        // A saved avatar lets the clear be seen to remove it too.
        new AvatarStore(app).saveAvatar(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        NewSettingActivity settings = open();
        TextView size = (TextView) settings.findViewById(R.id.tv_file_size);
        assertEquals("1.0M", size.getText().toString());

        tap(settings, R.id.rl_cache);
        // The clear asks first, and its dialog's ok view confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // This advances the main looper by 500 ms so whatever the clear posts there within that
        // time has run. Afterwards the folder itself is gone and the label reads "0.0M".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertFalse(cache.exists());
        assertNull(new AvatarStore(app).loadAvatar());
        assertEquals("0.0M", size.getText().toString());
    }

    @Test
    public void thePushHelperSaysThisPhoneNeedsNoSetting() {
        tap(open(), R.id.tv_push_size);
        assertEquals("您的手机暂不需要设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutEndsTheSessionAndTheCollectionNotification() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 10001 is the one payment notifications use, as in PaymentPushTest.notification();
        // logout must cancel it.
        notifications.notify(10001, new Notification());
        NewSettingActivity settings = open();

        tap(settings, R.id.btn_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // As with closing the account, the positive button's listener runs from the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(notifications).getNotification(10001));
        // A null default means the token must be gone, not merely empty.
        assertNull(SharedPrefsUtil.getString2(app, "user_info_gd_pu", 0, "token", null));
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
