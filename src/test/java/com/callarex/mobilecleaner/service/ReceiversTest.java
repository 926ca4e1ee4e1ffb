/*
 * Robolectric tests for the app's broadcast receivers. A boot broadcast must end with
 * NotificationBatteryService among the started services. The cache-scan and battery receivers must
 * each write a time into shared preferences on the first delivery and leave it unchanged on a
 * later one. After each broadcast the main looper is idled so the receiver has run before state is
 * read.
 */
package com.callarex.mobilecleaner.service;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.callarex.libs.SharedPrefHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bootStartsBatteryService() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Broadcasts are delivered through the main looper, so the receiver would not have run yet
        // without this idle.
        shadowOf(getMainLooper()).idle();
        boolean started = false;
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            // Started services are matched by component class name. The |= keeps the flag true
            // once any intent matches, so other started services don't affect the result.
            started |= NotificationBatteryService.class.getName().equals(intent.getComponent().getClassName());
        }
        assertTrue(started);
    }

    @Test
    public void cacheAndBatteryReceiversKeepTheFirstTime() {
        // keys[i] pairs with receivers[i]: each receiver is checked against the preference key it
        // is expected to write.
        String[] keys = {"shared.pref.last.time.scan.cache", "shared.pref.battery.low.time"};
        Class<?>[] receivers = {CheckJunkCacheReceiver.class, BatteryBroadcastReceiver.class};
        for (int i = 0; i < keys.length; i++) {
            app.sendBroadcast(new Intent(app, receivers[i]));
            shadowOf(getMainLooper()).idle();
            // 0L is returned when the key is absent, so a value above 0 shows the receiver stored
            // something.
            long first = SharedPrefHelper.getLong(app, keys[i], 0L);
            assertTrue(first > 0);

            // Advancing the looper clock five seconds separates the two deliveries, so an equal
            // value afterwards shows the first time was kept.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
            app.sendBroadcast(new Intent(app, receivers[i]));
            shadowOf(getMainLooper()).idle();
            assertEquals(first, SharedPrefHelper.getLong(app, keys[i], 0L));
        }
    }
}
