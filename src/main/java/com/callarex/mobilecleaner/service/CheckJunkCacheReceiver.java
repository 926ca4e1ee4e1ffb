/*
 * Stamps the current time under a cache-scan preference key on the first broadcast, and keeps an
 * earlier nonzero value.
 */
package com.callarex.mobilecleaner.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.callarex.libs.SharedPrefHelper;

public class CheckJunkCacheReceiver extends BroadcastReceiver {
    private Context context;
    private long scanTime;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The fields hold only this call's context and time.
        this.context = context.getApplicationContext();
        this.scanTime = System.currentTimeMillis();

        final long startTime = SharedPrefHelper.getLong(this.context, "shared.pref.last.time.scan.cache", 0L);
        // For example, a stored 0 is replaced by scanTime, while a stored nonzero time stays as it
        // is.
        if (startTime == 0L) {
            SharedPrefHelper.saveValue(this.context, "shared.pref.last.time.scan.cache", this.scanTime);
        }
    }
}
