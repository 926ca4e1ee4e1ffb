/*
 * Constants shared across the app: the intro screen's language list, the storage permissions that
 * are requested together, and the expected package name as bytes.
 */
package com.callarex.mobilecleaner.util;

import android.Manifest;

/**
 * App-wide settings.
 */
public final class AppConfig {

    /** Languages offered by the intro screen, each as "code:name". */
    public static final String[] languages = {"en:English", "es:Español", "fr:Français", "de:Deutsch"};

    public static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /** The app's own package name; SplashActivity exits under any other. */
    public static final byte[] packageNameBytes = "com.callarex.mobilecleaner".getBytes();
}
