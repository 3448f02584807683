/*
 * Sets up app-wide services when the process starts. It keeps itself in a static so any code can
 * reach the application Context, installs LeakCanary's watcher and configures the image loader
 * with defaults. Push is started separately, through init.
 */
package com.zj.mpocket;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import cn.jpush.android.api.JPushInterface;

public class PocketApplication extends Application {
    private static PocketApplication instance;
    private RefWatcher refWatcher;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        refWatcher = LeakCanary.install(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * Null until onCreate has run.
     */
    public static Context getAppContext() {
        return instance;
    }

    /**
     * The context's application must be this class, or the cast throws ClassCastException.
     */
    public static RefWatcher getRefWatcher(Context context) {
        return ((PocketApplication) context.getApplicationContext()).refWatcher;
    }

    /**
     * Starts the third-party services that need the user's consent first (push).
     */
    public void init() {
        JPushInterface.init(this);
    }
}
