/*
 * Stand-in for the desugaring runtime's ThrowableExtension, which the Android build tools add to
 * an app and no registry serves: it prints the stack trace.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
