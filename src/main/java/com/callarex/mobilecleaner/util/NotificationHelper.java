/*
 * Builds and posts an ongoing status-bar notification whose custom RemoteViews layout shows a
 * percentage, an optional notification count and five shortcut icons, each opening its own
 * activity. On O and later it first creates a low-importance channel if it does not exist yet. It
 * then builds through NotificationCompat and posts under a fixed id, so each call replaces the
 * previous notification. contentViews is shared static state: createNotification creates it before
 * bindClickIntent attaches click intents to it, so bindClickIntent must only run after the layout
 * is built.
 */
package com.callarex.mobilecleaner.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.activity.BatterySaverActivity;
import com.callarex.mobilecleaner.activity.CPUCoolerActivity;
import com.callarex.mobilecleaner.activity.JunkActivity;
import com.callarex.mobilecleaner.activity.NotificationCleanerActivity;
import com.callarex.mobilecleaner.activity.PhoneBoostActivity;

public final class NotificationHelper {

    /**
     * Shared between createNotification and bindClickIntent; each createNotification call replaces
     * it with a new layout.
     */
    private static RemoteViews contentViews;

    public static Notification createNotification(final Context context, String percent, String numberOfNotify) {
        try {
            NotificationManager notificationManager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
            NotificationCompat.Builder builder;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                String NOTIFICATION_CHANNEL_ID = "Channel";

                // The channel is created only when it is missing, so an existing channel keeps its
                // settings.
                if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
                    CharSequence channelName = "Channel";
                    int channelImportance = NotificationManager.IMPORTANCE_LOW;
                    NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, channelImportance);
                    notificationChannel.enableLights(false);
                    notificationChannel.enableVibration(false);
                    notificationChannel.setShowBadge(false);

                    notificationManager.createNotificationChannel(notificationChannel);
                }

                builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
                builder.setChannelId(NOTIFICATION_CHANNEL_ID);
            } else {
                builder = new NotificationCompat.Builder(context);
            }

            contentViews = new RemoteViews(context.getPackageName(), R.layout.notification_detail);
            contentViews.setTextViewText(R.id.txtPercentPin, percent);

            // The count view is hidden only for the exact string "0". A null numberOfNotify throws
            // here, and the method then returns null.
            if(numberOfNotify.equals("0")) {
                contentViews.setViewVisibility(R.id.txtNumberOfNotify, View.INVISIBLE);
            } else {
                contentViews.setViewVisibility(R.id.txtNumberOfNotify, View.VISIBLE);
                contentViews.setTextViewText(R.id.txtNumberOfNotify, numberOfNotify);
            }

            bindClickIntent(context, "junk", JunkActivity.class, R.id.imgNotifyJunk);
            bindClickIntent(context, "boost", PhoneBoostActivity.class, R.id.imgNotifyBoost);
            bindClickIntent(context, "cooler", CPUCoolerActivity.class, R.id.imgNotifyCooler);
            bindClickIntent(context, "battery", BatterySaverActivity.class, R.id.imgNotifyBattery);
            bindClickIntent(context, "clean", NotificationCleanerActivity.class, R.id.imgNotifyClean);

            builder
                    .setSmallIcon(R.drawable.ic_notifications_none_24dp)
                    .setContentTitle("")
                    .setContentText("");
            builder.setAutoCancel(true);
            builder.setContent(contentViews);
            builder.setCategory(NotificationCompat.CATEGORY_SERVICE);
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setOngoing(true);
            builder.setOnlyAlertOnce(true);
            Notification notification = builder.build();

            // The fixed id 1000 makes repeated calls update the same notification instead of
            // adding new ones.
            notificationManager.notify(1000, notification);
            return notification;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Each target gets its own action string. The request code 0 is shared, so the action is what
     * keeps the five PendingIntents distinct, and FLAG_UPDATE_CURRENT refreshes the extras of any
     * existing one.
     */
    private static void bindClickIntent(Context context, String action, Class activityClass, int viewId) {
        Intent intent = new Intent(context, activityClass);
        intent.setAction(action);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        contentViews.setOnClickPendingIntent(viewId, pendingIntent);
    }
}
