/*
 * Checks NotificationCleanerActivity against the notification-listener setting, the stored
 * NotificationApp and NotificationMessage records, and the white list in shared preferences.
 * Without listener access the screen shows a prompt and an allow button. Once the secure setting
 * names NotificationService, a resume lists the stored apps. Cleaning deletes every record at once
 * and updates the screen after a delay. The manage tab's title counts the switched-on apps against
 * all listed ones, and each toggle writes the white list.
 */
package com.callarex.mobilecleaner.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.callarex.libs.ClickGuard;
import com.callarex.libs.SharedPrefHelper;
import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.model.NotificationApp;
import com.callarex.mobilecleaner.model.NotificationMessage;
import com.callarex.mobilecleaner.service.NotificationService;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NotificationCleanerActivityTest {
    /**
     * Application whose content resolver, package manager and preferences the tests change.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void promptUntilAccessThenListAndClean() {
        ActivityController<NotificationCleanerActivity> controller = Robolectric.buildActivity(NotificationCleanerActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        NotificationCleanerActivity activity = controller.get();
        // No listener is enabled yet, so the prompt and allow button are shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewNotificationMsg).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnNotificationAllow).getVisibility());

        // One app with one message is saved, so the list below is expected to hold exactly one
        // entry.
        NotificationApp chat = new NotificationApp("com.example.chat", "Anna", "hi", 1L);
        chat.save();
        new NotificationMessage(7, "hi", 1L, chat).save();
        // Naming NotificationService's flattened component in enabled_notification_listeners is
        // what grants listener access here.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationService.class).flattenToString());
        // Access is checked again on resume, so pause then resume is what makes the list appear.
        controller.pause().resume();
        shadowOf(getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyclerViewNotificationList);
        assertEquals(1, list.getAdapter().getItemCount());
        // With data present the empty-state layout is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.linearNoData).getVisibility());

        // ClickGuard's last tap time outlives a test while the test clock restarts.
        ReflectionHelpers.setStaticField(ClickGuard.class, "lastClickTime", -500L);
        activity.findViewById(R.id.btnCleanNotification).performClick();
        // The records are gone straight after the tap, before any looper idle. Only the screen's
        // update waits, which is why three seconds are idled next.
        assertEquals(0, NotificationApp.count(NotificationApp.class) + NotificationMessage.count(NotificationMessage.class));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, list.getAdapter().getItemCount());
        // After cleaning, the list is empty and the no-data text shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewNoData).getVisibility());
    }

    @Test
    public void cleanWithoutAccessKeepsPromptAndRotatingWhileCleaningIsSafe() {
        ActivityController<NotificationCleanerActivity> controller = Robolectric.buildActivity(NotificationCleanerActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        // The tap guard is reset so the clean tap is not dropped as a repeat of an earlier test's
        // tap.
        ReflectionHelpers.setStaticField(ClickGuard.class, "lastClickTime", -500L);
        controller.get().findViewById(R.id.btnCleanNotification).performClick();
        // Cleaning without access must not remove the prompt. After the delayed work and a resume
        // the allow button still shows.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        controller.pause().resume();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.btnNotificationAllow).getVisibility());

        // A clean is started, then the activity is recreated before its delayed work runs. The new
        // screen must still show the prompt, and that delayed work must not crash.
        controller.get().findViewById(R.id.btnCleanNotification).performClick();
        controller.recreate();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.btnNotificationAllow).getVisibility());
    }

    @Test
    public void switchEditsWhiteListAndTitle() {
        // A single installed package with an icon gives the manage tab one app to list.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.chat";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setApplicationIcon(info.packageName, new ColorDrawable(Color.GREEN));
        // The app scan's task runs inline, so one idle is enough to fill the tab.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        NotificationCleanerActivity activity = Robolectric.buildActivity(NotificationCleanerActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        TabLayout.Tab manage = ((TabLayout) activity.findViewById(R.id.notiTabs)).getTabAt(1);
        // 1/1: the one listed app starts switched on because the white list holds nothing.
        assertEquals("Manage (1/1)", manage.getText().toString());

        RecyclerView apps = activity.findViewById(R.id.recyclerViewBlacklist);
        // getChildAt(0) relies on the row having been laid out by the idle above.
        SwitchCompat blacklisted = apps.getChildAt(0).findViewById(R.id.switchBlacklist);
        assertTrue(blacklisted.isChecked());
        blacklisted.performClick();
        assertFalse(blacklisted.isChecked());
        // Switching the app off puts its package name on the white list and drops the count to
        // 0/1.
        assertEquals("com.example.chat", SharedPrefHelper.getString(app, "shared.pref.notification.white.list", null));
        assertEquals("Manage (0/1)", manage.getText().toString());

        blacklisted.performClick();
        // Switching it back on leaves the stored list as an empty string, not a missing key.
        assertEquals("", SharedPrefHelper.getString(app, "shared.pref.notification.white.list", null));
        assertEquals("Manage (1/1)", manage.getText().toString());
    }
}
