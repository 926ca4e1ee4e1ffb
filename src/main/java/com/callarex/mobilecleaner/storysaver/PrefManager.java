/*
 * Keeps one counter in the private storysaver preferences. getFileName returns it, or 1 when
 * nothing is stored, and setFileName writes a new value in the background with apply. Callers read
 * the number, use it, and then store the next one themselves.
 */
package com.callarex.mobilecleaner.storysaver;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the number used to name the next downloaded file (Image-N.jpg / Video-N.mp4).
 */
public class PrefManager {
    private static final String PREF_NAME = "storysaver";
    private static final String KEY_FILE_NAME = "file_name";
    private final SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public int getFileName() {
        return pref.getInt(KEY_FILE_NAME, 1);
    }

    public void setFileName(int number) {
        pref.edit().putInt(KEY_FILE_NAME, number).apply();
    }
}
