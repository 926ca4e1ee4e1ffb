/*
 * Watches notifications posted by other apps, skipping whitelisted and system packages, and for
 * each one that is accepted stores it, removes it from the status bar and posts one summary
 * notification. It trims the title and falls back to the app label, then finds or creates the
 * NotificationApp row for that package and title and adds a NotificationMessage row. Next it
 * cancels the original and rebuilds a low-priority summary, id 10000, with one icon and a count
 * per distinct package; its clean view opens NotificationCleanerActivity. It then starts
 * NotificationBatteryService, whose onStartCommand refreshes the battery notification with the new
 * message count.
 */
package com.callarex.mobilecleaner.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.callarex.libs.ConfigReader;
import com.callarex.libs.DeviceUtils;
import com.callarex.libs.Logger;
import com.callarex.libs.NotificationCreator;
import com.callarex.libs.TextHelper;
import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.activity.NotificationCleanerActivity;
import com.callarex.mobilecleaner.util.NotificationTextReader;
import com.callarex.mobilecleaner.model.NotificationApp;
import com.callarex.mobilecleaner.model.NotificationAppDistinct;
import com.callarex.mobilecleaner.model.NotificationMessage;

import java.util.List;

public class NotificationService extends NotificationListenerService {
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        try {
            final String packageName = sbn.getPackageName();
            // Skipping this app's own notifications keeps the summary posted below, and the
            // battery service's notification, from being captured and cancelled themselves.
            if (getPackageName().equalsIgnoreCase(packageName)) return;

            // Whitelisted and system packages are not touched, and their notifications stay in the
            // status bar.
            if (!NotificationTextReader.getWhiteList(this).contains(packageName) && !DeviceUtils.isSystemPackage(this, packageName)) {

                final int id = sbn.getId();
                final long time = sbn.getPostTime();

                // Use the title without the trailing part in parentheses
                Notification notification = sbn.getNotification();
                String title = NotificationTextReader.getNotificationTitle(notification);
                if (!TextHelper.isBlank(title)) {
                    // "Chat (3)" and "Chat(3)" become "Chat". A title starting with "(" is kept
                    // whole.
                    if (title.indexOf("(") > 0) {
                        title = title.substring(0, title.indexOf("(")).trim();
                    }
                }

                String text = NotificationTextReader.getNotificationText(getApplicationContext(), notification);
                // A title that trims to nothing falls back to the app label, for example " (2)"
                // becomes "" above and then takes the label.
                if (TextHelper.isBlank(title) && !TextHelper.isBlank(packageName)) {
                    title = DeviceUtils.getAppLabel(this, packageName);
                }

                NotificationApp notificationApp;
                // The limit of "1" returns at most one existing row for this exact package and
                // title.
                final List<NotificationApp> notificationApps = NotificationApp.find(NotificationApp.class, "package_name = ? and title = ?", new String[]{packageName, title}, null, null, "1");
                if (notificationApps != null && !notificationApps.isEmpty()) {
                    notificationApp = notificationApps.get(0);

                    // Update Application
                    notificationApp.lastNotificationMessage = text;
                    notificationApp.lastNotificationTime = time;
                } else {
                    // New Application
                    notificationApp = new NotificationApp(packageName, title, text, time);
                }
                // Sugar inserts a new row or updates the found one. It is saved before the message
                // because the message row refers to it.
                notificationApp.save();

                // Always create new notification message
                final NotificationMessage notificationMsg = new NotificationMessage();
                notificationMsg.notificationId = id;
                notificationMsg.message = text;
                notificationMsg.messageTime = time;
                notificationMsg.notificationApp = notificationApp;
                notificationMsg.save();

                // Clear system notification
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // From LOLLIPOP on, the notification is cancelled by its key. Older versions
                    // use the package, tag and id instead.
                    cancelNotification(sbn.getKey());
                } else {
                    cancelNotification(packageName, sbn.getTag(), id);
                }

                try {
                    // One result per distinct package_name, so a package with several titles
                    // counts once. Sugar fills each row's id from the ID column, hence the 0.
                    final List<NotificationAppDistinct> distinctApps = NotificationApp.findWithQuery(NotificationAppDistinct.class, "SELECT DISTINCT PACKAGE_NAME, 0 AS ID FROM NOTIFICATION_APP");
                    if (!distinctApps.isEmpty()) {
                        long totalDistinctApp = distinctApps.size();
                        // Create Notification
                        final NotificationCreator notifier = NotificationCreator.create(this, "CleanerMasterID", "CleanerMaster", NotificationManager.IMPORTANCE_LOW);
                        // A new builder is made on the channel for every post, so nothing carries
                        // over from the previous summary.
                        notifier.builder = new NotificationCompat.Builder(notifier.context, notifier.channelId);
                        // DEFAULT_LIGHTS also sets FLAG_SHOW_LIGHTS
                        notifier.builder.setDefaults(Notification.DEFAULT_LIGHTS);
                        notifier.builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);

                        // Custom content view
                        notifier.remoteViews = new RemoteViews(notifier.context.getPackageName(), R.layout.notification_cleaner);
                        notifier.builder.setCustomContentView(notifier.remoteViews);

                        // Show icons
                        notifier.remoteViews.removeAllViews(R.id.linearLayoutIconContainer);
                        for (NotificationAppDistinct appDistinct : distinctApps) {
                            Drawable appIcon = DeviceUtils.getAppIcon(this, appDistinct.packageName);
                            if (appIcon != null) {
                                Bitmap appBitmap = ConfigReader.drawableToBitmap(appIcon);
                                RemoteViews appView = new RemoteViews(getPackageName(), R.layout.item_notification_cleaner);
                                appView.setImageViewBitmap(R.id.imageViewItem, appBitmap);
                                notifier.remoteViews.addView(R.id.linearLayoutIconContainer, appView);
                            }
                        }

                        // Show number of apps
                        notifier.remoteViews.setTextViewText(R.id.textViewNotificationHeader, this.getString(R.string.notification_cleaner) + " (" + String.valueOf(totalDistinctApp) + " apps)");

                        // Small icon, low priority, no sound
                        NotificationCompat.Builder iconBuilder = notifier.builder.setSmallIcon(R.drawable.ic_status_bar);
                        iconBuilder.setPriority(NotificationCompat.PRIORITY_LOW);
                        // No sound; from LOLLIPOP this also sets sonification/notification audio
                        // attributes.
                        iconBuilder.setSound(null);

                        // Tapping the notification dismisses it.
                        iconBuilder.setAutoCancel(true);

                        Intent intentClean = new Intent(this, NotificationCleanerActivity.class);
                        // The extra carries the same number as the id passed to show below.
                        intentClean.putExtra("notification.intent", 10000);
                        notifier.setClickIntent(R.id.textViewClean, intentClean);

                        notifier.build();
                        // The fixed id 10000 makes each post replace the previous summary rather
                        // than stack a new one.
                        notifier.show(10000);
                    }
                } catch (Exception ex) {
                    // If building the summary fails, the error is only printed. The rows stay
                    // saved, the original stays cancelled, and the battery service below still
                    // starts.
                    ex.printStackTrace();
                }

                // Start the battery service
                Intent serviceIntent = new Intent(this, NotificationBatteryService.class);
                // From O on, startForegroundService requires the service to call startForeground
                // soon after starting. NotificationBatteryService does that from its battery
                // receiver.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    this.startForegroundService(serviceIntent);
                } else {
                    this.startService(serviceIntent);
                }
                Logger.log("Start Service: ", "in Notification Service");
            }
        } catch (Exception ex) {
            // Any failure ends handling of this notification, and the steps already done are not
            // undone.
            ex.printStackTrace();
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
        // Removals are only logged. Stored rows remain, including for notifications this service
        // cancelled.
        Logger.log("onNotificationRemoved: " + sbn.getId() + ": " + sbn.getPackageName());
    }
}
