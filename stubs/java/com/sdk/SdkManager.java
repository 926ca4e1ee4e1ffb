/*
 * Stand-in for an unknown third-party SDK that the app starts and stops (not rebuilt here): it
 * only keeps the application context between init and shutdown.
 */
package com.sdk;

import android.content.Context;

public class SdkManager {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void shutdown() {
        context = null;
    }
}
