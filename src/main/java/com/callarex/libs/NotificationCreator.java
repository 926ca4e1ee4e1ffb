/*
 * Wraps a single notification. create registers the channel and keeps the context and channel id.
 * The caller then assigns builder and remoteViews directly, setClickIntent wires taps on views,
 * build turns the builder into a Notification, and show posts it. That order is required:
 * setClickIntent uses remoteViews, and show posts only what the last build call produced.
 */
package com.callarex.libs;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

/**
 * Posts a notification on its own channel. The caller fills builder and remoteViews, then calls
 * build and show.
 */
public final class NotificationCreator {
    public Context context;
    public String channelId;
    public NotificationCompat.Builder builder;
    public RemoteViews remoteViews;
    /**
     * Set only by build and read by show, so a builder change made after build appears only after
     * build is called again.
     */
    private Notification notification;

    /**
     * Makes the channel (Android O and later); creating an existing channel again only renames it.
     */
    public static NotificationCreator create(Context context, String channelId, String channelName, int importance) {
        NotificationCreator creator = new NotificationCreator();
        creator.context = context;
        creator.channelId = channelId;
        // Channels exist only from Android O onward, so on earlier versions only the id is kept
        // and the name and importance go unused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            getManager(context).createNotificationChannel(channel);
        }
        return creator;
    }

    /**
     * A tap on viewId of remoteViews opens the activity of intent.
     */
    public void setClickIntent(int viewId, Intent intent) {
        // The view id doubles as the request code, so each clickable view gets its own
        // PendingIntent. FLAG_UPDATE_CURRENT lets a later call for the same view and an equal
        // intent replace the extras of the earlier one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, viewId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(viewId, pendingIntent);
    }

    public Notification build() {
        notification = builder.build();
        return notification;
    }

    /**
     * Posts the built notification; the same id replaces the one shown before.
     */
    public void show(int id) {
        // Posts the notification from the last build call, so build must have run first.
        getManager(context).notify(id, notification);
    }

    private static NotificationManager getManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
