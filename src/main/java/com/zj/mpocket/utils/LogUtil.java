/*
 * Writes debug and error lines to the Android log under the tag mpocket or a given one; a null
 * message logs as null.
 */
package com.zj.mpocket.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "mpocket";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
