package com.zj.mpocket.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zj.mpocket.AppTest;
import com.zj.mpocket.utils.SharedPrefsUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * Helpers of the password, phone, account-manager and close-account tests: open a screen as its
 * caller does, type, click, wait for a request to reach the stand-in.
 */
public abstract class AccountScreenTest extends AppTest {

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    protected static void signIn() {
        String[] session = {"token", "TOKEN", "ids", "2001", "merchant_id", "1001", "merchant_account", "shop01", "payment", "01"};
        for (int i = 0; i < session.length; i += 2) {
            SharedPrefsUtil.putString2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, session[i], session[i + 1]);
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** The parameters of the last request to the path, once it has arrived and been answered. */
    protected static Map<String, String> sent(String path) {
        return sent(path, 1);
    }

    /** The same, once the path has had the given number of requests. */
    protected static Map<String, String> sent(String path, int count) {
        long end = System.currentTimeMillis() + 10000;
        while (server.requests(path).size() < count && System.currentTimeMillis() < end) {
            settle();
        }
        settle();
        return server.last(path).params;
    }

    protected static View row(Activity activity, int listId, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
