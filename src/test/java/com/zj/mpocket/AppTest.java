package com.zj.mpocket;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import com.loopj.android.http.AsyncHttpClient;

import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;

import butterknife.internal.DebouncingOnClickListener;
import stub.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-in server runs on a free loopback port, and the app is pointed
 * at it through the "mpocket.server" setting before AppConfig is read.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final StandInServer server = startServer();

    private static StandInServer startServer() {
        try {
            StandInServer s = new StandInServer(0, new File("stubs/server/data"));
            System.setProperty("mpocket.server", s.url());
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void resetServer() {
        server.reset();
        // ButterKnife's click listeners take one click until the main looper runs; a test that
        // ended before that would leave them shut for the next one.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Runs the main looper until the stand-in has answered and the app has handled the answers:
     * no request on the way, nothing in flight and nothing due on the main looper for a quarter of
     * a second.
     */
    protected static void settle() {
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 12 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = server.busy() || sending() || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** True while a thread of the app's HTTP client is still at work. */
    private static boolean sending() {
        AsyncHttpClient client = ReflectionHelpers.getStaticField(ApiHttpClient.class, "client");
        return ((ThreadPoolExecutor) client.getThreadPool()).getActiveCount() > 0;
    }
}
