/*
 * Tests NotificationService as a notification listener. A posted notification from an installed
 * chat package is stored as a NotificationApp with its message, cancelled from the active list,
 * summed up in a summary notification and listed by NotificationCleanerActivity. Further tests
 * cover text taken from MessagingStyle messages and white-listed packages, which are left alone.
 * setUp installs the package with an icon and creates the service; post adds an active
 * notification and hands it to onNotificationPosted as the system would.
 */
package com.callarex.mobilecleaner.service;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.activity.NotificationCleanerActivity;
import com.callarex.mobilecleaner.model.NotificationApp;
import com.callarex.mobilecleaner.model.NotificationMessage;
import com.callarex.mobilecleaner.util.NotificationTextReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    static final String PKG = "com.example.chat";
    private final Application app = RuntimeEnvironment.getApplication();
    private NotificationService service;

    @Before
    public void setUp() {
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        shadowOf(app.getPackageManager()).installPackage(info);
        // The package gets an icon drawable the service and the list can load.
        shadowOf(app.getPackageManager()).setApplicationIcon(PKG, new ColorDrawable(Color.GREEN));
        service = Robolectric.buildService(NotificationService.class).create().get();
    }

    private void post(String title) {
        Notification n = new Notification.Builder(app, "chat").setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title).setContentText("See you at 6").build();
        shadowOf(service).addActiveNotification(PKG, 7, n);
        // The notification is read back from getActiveNotifications so it is the
        // StatusBarNotification the shadow built, with the package and id 7.
        service.onNotificationPosted(service.getActiveNotifications()[0]);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void capturedNotificationIsStoredCancelledSummarisedAndListed() {
        // The title has a trailing count in parentheses, which the stored title drops.
        post("Anna(2)");

        List<NotificationApp> apps = NotificationApp.listAll(NotificationApp.class);
        assertEquals(1, apps.size());
        assertEquals("Anna", apps.get(0).title);
        assertEquals("See you at 6", apps.get(0).lastNotificationMessage);
        assertEquals(1, NotificationMessage.count(NotificationMessage.class));
        // No active notification is left, so the service cancelled the captured one.
        assertEquals(0, service.getActiveNotifications().length);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The summary is posted under id 10000; applying its RemoteViews inflates the header text.
        View summary = shadowOf(nm).getNotification(10000).contentView.apply(app, new FrameLayout(app));
        assertEquals(app.getString(R.string.notification_cleaner) + " (1 apps)", text(summary, R.id.textViewNotificationHeader));
        // Capturing a notification also starts NotificationBatteryService.
        assertEquals(NotificationBatteryService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Listing this service's component in enabled_notification_listeners marks it as an
        // enabled notification listener for the cleaner screen.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationService.class).flattenToString());
        NotificationCleanerActivity activity = Robolectric.buildActivity(NotificationCleanerActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyclerViewNotificationList);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Anna", text(list.getChildAt(0), R.id.textViewTitle));
    }

    @Test
    public void styledChatMessageTextIsStored() {
        SpannableString styled = new SpannableString("See you at 6");
        // Bold covers the first three characters; only the plain characters are expected in
        // storage.
        styled.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, 0);
        // the latest message, a photo without caption, leaves the notification's own text empty
        Notification.MessagingStyle.Message photo = new Notification.MessagingStyle.Message("", 2L, "Anna")
                .setData("image/png", Uri.parse("content://com.example.chat/1"));
        Notification n = new Notification.Builder(app, "chat").setSmallIcon(android.R.drawable.ic_dialog_info)
                .setStyle(new Notification.MessagingStyle("Me").addMessage(styled, 1L, "Anna").addMessage(photo)).build();
        shadowOf(service).addActiveNotification(PKG, 7, n);
        service.onNotificationPosted(service.getActiveNotifications()[0]);
        // trim drops any padding around the stored text.
        assertEquals("See you at 6", NotificationApp.listAll(NotificationApp.class).get(0).lastNotificationMessage.trim());
    }

    @Test
    public void whiteListedAppIsNotStored() {
        // The white list is shared state, so the package is removed again in finally even if post
        // fails.
        NotificationTextReader.getWhiteList(app).add(PKG);
        try {
            post("Anna");
        } finally {
            NotificationTextReader.getWhiteList(app).remove(PKG);
        }
        assertEquals(0, NotificationApp.count(NotificationApp.class));
        // A white-listed notification stays active instead of being cancelled.
        assertEquals(1, service.getActiveNotifications().length);
    }
}
