/*
 * Records the time of the first broadcast it receives under a shared preference key. Later
 * broadcasts leave that value alone as long as it is nonzero.
 */
package com.callarex.mobilecleaner.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.callarex.libs.SharedPrefHelper;

public class BatteryBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final long startTime = SharedPrefHelper.getLong(context, "shared.pref.battery.low.time", 0L);
        // A missing key reads back as 0, so the time is written only when none is stored. Nothing
        // here resets it.
        if (startTime == 0L) {
            SharedPrefHelper.saveValue(context, "shared.pref.battery.low.time", System.currentTimeMillis());
        }
    }
}
