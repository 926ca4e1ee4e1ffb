/*
 * Keeps a foreground notification that shows the battery percentage and the number of stored
 * NotificationMessage rows. A Timer, plus each onStartCommand, registers a one-shot receiver for
 * ACTION_BATTERY_CHANGED. Because that broadcast is sticky, the receiver runs soon after
 * registering. It then unregisters itself, computes the percentage and calls startForeground with
 * id 1000. onDestroy leaves the foreground state on O and later, cancels the timer and unregisters
 * the receiver, ignoring the error if it is already gone.
 */
package com.callarex.mobilecleaner.service;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;

import com.callarex.libs.Logger;
import com.callarex.mobilecleaner.util.NotificationHelper;
import com.callarex.mobilecleaner.model.NotificationMessage;

import java.util.Timer;
import java.util.TimerTask;

public class NotificationBatteryService extends Service {
    private Timer timer;

    /**
     * Shared by the timer, by onStartCommand and by onDestroy, which all register or unregister
     * this same instance.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Unregistering first keeps this receiver to a single reading per registration.
                context.unregisterReceiver(this);

                int rawLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                // Scales the level to a percentage, for example level 45 with scale 50 gives
                // 45*100/50 = 90. Integer division drops any remainder, a scale of 0 throws
                // ArithmeticException (caught below), and a missing extra of -1 gives a wrong
                // value.
                int level = rawLevel * 100 / scale;

                long noOfNotification = NotificationMessage.count(NotificationMessage.class);
                Notification notification = NotificationHelper.createNotification(context, String.valueOf(level) + "%", String.valueOf(noOfNotification));
                // Reusing id 1000 replaces the same foreground notification on each update instead
                // of adding new ones.
                startForeground(1000, notification);
            } catch (Exception ex) {
                Logger.log("NotificationBatteryService: ", ex.toString());
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        // The timer thread registers at once and then every 30 s until onDestroy cancels it. Each
        // registration brings one fresh reading.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread. The receiver itself is still called on the main
                // thread.
                registerBatteryReceiver();
            }
        };

        timer = new Timer("Timer");
        long delay = 0L;
        long period = 30000L; // Every 30 seconds
        timer.schedule(timerTask, delay, period);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        registerBatteryReceiver();
        // START_STICKY asks the system to recreate the service if it kills it.
        return START_STICKY;
    }

    private void registerBatteryReceiver() {
        IntentFilter batteryIntentFilter = new IntentFilter();
        batteryIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, batteryIntentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            stopForeground(true);
        // Cancelling stops future timer runs. A run already in progress finishes.
        timer.cancel();
        try {
            unregisterReceiver(batteryReceiver);
        } catch (IllegalArgumentException ex) {
            // The receiver unregisters itself after each battery update
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
