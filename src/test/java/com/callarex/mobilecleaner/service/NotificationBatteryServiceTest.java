/*
 * Checks NotificationBatteryService's foreground notification and its shutdown. The first test
 * stores one captured app with one message and a sticky battery intent, starts the service, polls
 * until a foreground notification appears, then inflates its RemoteViews to read the battery
 * percentage and message count and to click each shortcut icon. The second finds the thread the
 * service creates by comparing thread sets and checks that destroy ends it.
 */
package com.callarex.mobilecleaner.service;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.activity.BatterySaverActivity;
import com.callarex.mobilecleaner.activity.CPUCoolerActivity;
import com.callarex.mobilecleaner.activity.JunkActivity;
import com.callarex.mobilecleaner.activity.NotificationCleanerActivity;
import com.callarex.mobilecleaner.activity.PhoneBoostActivity;
import com.callarex.mobilecleaner.model.NotificationApp;
import com.callarex.mobilecleaner.model.NotificationMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class NotificationBatteryServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void foregroundNotificationShowsBatteryAndCountAndOpensScreens() throws InterruptedException {
        NotificationApp chat = new NotificationApp("com.example.chat", "Anna", "hi", 1L);
        chat.save();
        new NotificationMessage(7, "hi", 1L, chat).save();
        // Level 9 out of scale 10 is 9 / 10 = 90 percent, the text checked below.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 9).putExtra("scale", 10));

        // startCommand(0, 1) passes flags 0 and start id 1.
        NotificationBatteryService service = Robolectric.buildService(NotificationBatteryService.class).create().startCommand(0, 1).get();
        // The service's timer thread registers the receiver too; the sticky intent reaches
        // whichever registration comes first, on its own thread here.
        Notification shown = null;
        // Up to 500 rounds of 10 ms wait for the notification, since the battery intent may arrive
        // on the timer thread.
        for (int i = 0; i < 500 && shown == null; i++, Thread.sleep(10)) {
            shadowOf(getMainLooper()).idle();
            shown = shadowOf(service).getLastForegroundNotification();
        }

        // Applying the content RemoteViews to a parent inflates the layout, so its texts and click
        // handlers can be read.
        View views = shown.contentView.apply(app, new FrameLayout(app));
        assertEquals("90%", ((TextView) views.findViewById(R.id.txtPercentPin)).getText().toString());
        // One stored message gives the count 1.
        assertEquals("1", ((TextView) views.findViewById(R.id.txtNumberOfNotify)).getText().toString());

        int[] icons = {R.id.imgNotifyJunk, R.id.imgNotifyBoost, R.id.imgNotifyCooler, R.id.imgNotifyBattery, R.id.imgNotifyClean};
        Class<?>[] screens = {JunkActivity.class, PhoneBoostActivity.class, CPUCoolerActivity.class,
                BatterySaverActivity.class, NotificationCleanerActivity.class};
        for (int i = 0; i < icons.length; i++) {
            views.findViewById(icons[i]).performClick();
            // Each icon's click starts its screen from the application context, so starts are read
            // from the application's shadow.
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void destroyEndsTheTimerThread() throws InterruptedException {
        // Threads alive before create are excluded, so only a thread the service created can
        // match.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ServiceController<NotificationBatteryService> controller = Robolectric.buildService(NotificationBatteryService.class).create();
        Thread timer = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> "Timer".equals(t.getName()) && !before.contains(t)).findFirst().get();
        controller.destroy();
        // The join is bounded by 2 s, so a thread that never ends fails the assertion instead of
        // hanging the test.
        timer.join(2000);
        assertFalse(timer.isAlive());
    }
}
