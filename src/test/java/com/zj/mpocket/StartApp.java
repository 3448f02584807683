package com.zj.mpocket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zj.mpocket.activity.GuideActivity;
import com.zj.mpocket.activity.LoginActivity;
import com.zj.mpocket.activity.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test run): plays the host's part. Robolectric is
 * the device, the stand-in server answers from stubs/server/data, and the app is launched at its
 * launcher activity; each screen the app opens next is started as Android would start it, drawn,
 * and saved as target/screens/NN-Name.png (a dialog over it as NN-Name-dialog.png). Where a screen
 * waits for the user, the run makes a first-time user's taps: past the guide, then agreeing to the
 * terms and signing in with the stand-in's account, which opens the main screen.
 * Run: mvn -B test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), StartActivity.class);
        for (int n = 1; intent != null; n++) {
            Dialog before = ShadowDialog.getLatestDialog();
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            settle();
            String name = String.format("%02d-%s", n, screen.getSimpleName());
            save(activity.getWindow().getDecorView(), new File(dir, name + ".png"));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != before && dialog.isShowing()) {
                save(dialog.getWindow().getDecorView(), new File(dir, name + "-dialog.png"));
            }
            intent = next(activity);
            if (intent == null) {
                intent = actAsUser(activity);
            }
        }
    }

    /** The next screen the activity opened; a permission request is the system's, not a screen. */
    private static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    private static Intent actAsUser(Activity activity) {
        if (activity instanceof GuideActivity) {
            // only the last page takes a tap
            ViewGroup pager = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            ((android.support.v4.view.ViewPager) pager).setCurrentItem(2, false);
            settle();
            for (int i = 0; i < pager.getChildCount(); i++) {
                pager.getChildAt(i).performClick();
            }
        } else if (activity instanceof LoginActivity) {
            ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
            ((EditText) activity.findViewById(R.id.etLoginAccount)).setText("shop01");
            ((EditText) activity.findViewById(R.id.etLoginPwd)).setText("secret");
            activity.findViewById(R.id.cb_agreement).performClick();
            settle();
            activity.findViewById(R.id.tvLogin).performClick();
        } else {
            return null;
        }
        settle();
        return next(activity);
    }

    private static void save(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("[start] " + file);
    }
}
