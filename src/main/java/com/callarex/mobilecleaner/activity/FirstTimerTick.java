package com.callarex.mobilecleaner.activity;

import android.content.Intent;

/**
 * Runs on the main thread. Counts ticks and opens the intro screen on the fourth tick (counts 1 to
 * 4 at 0, 1, 2 and 3 s).
 */
final class FirstTimerTick implements Runnable {
    final FirstTimerTask task;

    FirstTimerTick(FirstTimerTask firstTimerTask) {
        task = firstTimerTask;
    }

    @Override
    public void run() {
        task.splash.firstTicks++;

        if (task.splash.firstTicks > 3) {

            // The null check keeps a tick that is already queued from cancelling the timer and
            // starting the intro screen a second time.
            if (task.splash.firstTimer != null) {
                task.splash.firstTimer.cancel();
                task.splash.firstTimer = null;
                Intent intent = new Intent(task.splash, SplashActivity.class);
                task.splash.startActivity(intent);
            }

        }
    }
}
