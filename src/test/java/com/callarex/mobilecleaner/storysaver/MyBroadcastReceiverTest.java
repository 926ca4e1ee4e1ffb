/*
 * Checks that MyBroadcastReceiver stops the service named by the intent it receives.
 * NotificationBatteryService is started, the same intent is passed to onReceive, and that intent
 * must be the next stopped service.
 */
package com.callarex.mobilecleaner.storysaver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.callarex.mobilecleaner.service.NotificationBatteryService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyBroadcastReceiverTest {
    @Test
    public void stopsTheServiceItIsGiven() {
        Application app = RuntimeEnvironment.getApplication();
        Intent service = new Intent(app, NotificationBatteryService.class);
        app.startService(service);
        // onReceive is called directly, so no broadcast delivery or looper idling is involved.
        new MyBroadcastReceiver().onReceive(app, service);
        assertEquals(service, shadowOf(app).getNextStoppedService());
    }
}
