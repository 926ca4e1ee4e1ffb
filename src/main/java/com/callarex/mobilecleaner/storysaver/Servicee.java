/*
 * Keeps the app running as a sticky foreground service that reacts to clipboard changes. onCreate
 * stores the clipboard manager and posts the listener registration to the main looper. It then
 * promotes the service to the foreground, with a notification channel on Android O and later. The
 * registered listener is kept in a field so onDestroy can remove that same instance. No binding is
 * offered, so the service runs only while started, and a restart after a kill runs onCreate again
 * and registers a fresh listener.
 */
package com.callarex.mobilecleaner.storysaver;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.activity.Splash;

/**
 * Foreground service that watches the clipboard and opens Pastelink whenever copied text contains
 * either of two link strings. onCreate starts the foreground notification and the clipboard work,
 * and onDestroy removes the clipboard listener.
 */
public class Servicee extends Service {
    final String CHANNEL_ID = "com.callarex.mobilecleaner";
    /**
     * Set in onCreate from the service context, then overwritten inside the posted runnable with
     * the application context's manager; the listener reads the clip through whatever this field
     * holds when a change fires.
     */
    private ClipboardManager mClipboardManager;
    String stopservicee ;
    /**
     * Assigned in the same expression that registers the listener, so it stays null until the
     * posted runnable has run.
     */
    ClipboardManager.OnPrimaryClipChangedListener mOnPrimaryClipChangedListener;

    @Override
    public void onDestroy() {
        // Removal matches by instance, so it must receive the exact listener object stored at
        // registration, not a new one.
        mClipboardManager.removePrimaryClipChangedListener(mOnPrimaryClipChangedListener);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding; the service is driven only by start requests.
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On a restart after a kill the intent may be null; it isn't read here, so nothing depends
        // on it.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set synchronously so the field holds a manager before the posted registration runs or
        // onDestroy is called.
        mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        listenToClipboard();
        // From Android O a foreground notification needs a channel, which startForegroundOnChannel
        // creates. Older versions take a bare Notification. Both paths use notification id 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundOnChannel();
        } else {
            // Below O, startForeground accepts an empty Notification without a channel.
            startForeground(1, new Notification());
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void startForegroundOnChannel() {
        // The builder below must name this same channel id, or on O and later the
        // notification has no channel to post to.
        NotificationChannel chan = new NotificationChannel(CHANNEL_ID,
                "My Background Service", NotificationManager.IMPORTANCE_NONE);
        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists doesn't add a second one, so repeating this
        // on every onCreate is allowed.
        manager.createNotificationChannel(chan);


        Intent notificationIntent = new Intent(this, Splash.class);
        // Tapping the notification opens Splash carrying a stopservice extra whose value is the
        // same string.
        notificationIntent.putExtra("stopservice", "stopservice");
        // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TASK clears
        // any existing task for Splash first.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, notificationIntent, 0);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        // This path runs only on O and later, where the IMPORTANCE_NONE channel, not
        // PRIORITY_HIGH, governs how it shows; setOngoing stops it being swiped away.
        Notification notification = notificationBuilder.setOngoing(true).setSmallIcon(R.drawable.ic_status_bar).setPriority(NotificationCompat.PRIORITY_HIGH).setCategory(NotificationCompat.CATEGORY_SERVICE).setContentIntent(pendingIntent).build();
        startForeground(1, notification);

        Intent restartServiceIntent = new Intent(this, Splash.class);
        restartServiceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

    }





    private void listenToClipboard() {
        // Registration is posted to the main looper, so onPrimaryClipChanged and the startActivity
        // calls run on the main thread. It is registered once, in onCreate, and removed in onDestroy.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
            public void run() {
                // Replaces the manager fetched in onCreate with the one from the application
                // context.
                mClipboardManager = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                mClipboardManager.addPrimaryClipChangedListener(mOnPrimaryClipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
                    @Override
                    public void onPrimaryClipChanged() {
                        // Read fresh on each change, since the callback itself carries no clip
                        // data.
                        ClipData clip = mClipboardManager.getPrimaryClip();
                        // ignore empty clips and clips without text, such as copied images
                        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
                            return;
                        }
                        // Only the first item of a clip is checked; text in later items is
                        // ignored.
                        String text = clip.getItemAt(0).getText().toString();
                        // contains matches anywhere in the text, so a message with a post link
                        // inside it also opens Pastelink. Both branches start the same activity,
                        // and the first match wins.
                        if (text.contains("https://www.instagram.com/")) {
                            Intent intent = new Intent(getApplicationContext(), Pastelink.class);
                            // Required because startActivity is called from a service rather than
                            // an activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }else if (text.contains("scontent.cdninstagram.com")){
                            Intent intent = new Intent(getApplicationContext(), Pastelink.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                });
            }
        });
    }

    private void startMyOwnForeground(){
        String NOTIFICATION_CHANNEL_ID = "com.callarex.mobilecleaner";
        String channelName = getString(R.string.channel_name);
        String channelDescription = getString(R.string.channel_description);

        NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        chan.setDescription(channelDescription);
        NotificationManager manager = getSystemService(NotificationManager.class);
        if (manager != null) {
            manager.createNotificationChannel(chan);
        }
        Intent notificationIntent = new Intent(this, Splash.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, notificationIntent, 0);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        notificationBuilder.setSmallIcon(R.drawable.ic_status_bar)
                .setContentTitle("My notification")
                .setContentText("Hello World!")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true);
    }


    private  void createNotificationChannel() {
    }



}
