/*
 * Debug logging that stays silent until init has been called. After that, every message goes to
 * logcat at debug level under the given tag or the default one.
 */
package com.callarex.libs;

import android.util.Log;

/**
 * Log Common method
 */
public final class Logger {
    private static final String TAG = "MobileCleaner";
    /**
     * Static and never reset, so a single init call enables logging for every later caller.
     */
    private static boolean enabled = false;

    /**
     * Turns logging on; until then log calls do nothing.
     */
    public static void init() {
        enabled = true;
    }

    public static void log(String message) {
        log(TAG, message);
    }

    public static void log(String tag, String message) {
        if (enabled) {
            // String.valueOf writes a null message as the text null.
            Log.d(tag, String.valueOf(message));
        }
    }
}
