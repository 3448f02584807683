/*
 * Stand-in for the push-permission helper (io.rong.pushperm), which no registry serves. The real
 * helper knows each phone maker's settings page for letting pushes through and leads the user
 * there. This stand-in knows no maker's page, so on every phone it answers that there is nothing
 * to set there ("no_clean", NO_SUPPORT).
 */
package io.rong.pushperm;

import android.content.Context;

public class PushPermissionChecker {
    public static void checkAndShowDialog(Context context, ResultCallback callback) {
        callback.onFailed("no_clean", ResultCallback.FailedType.NO_SUPPORT);
    }
}
