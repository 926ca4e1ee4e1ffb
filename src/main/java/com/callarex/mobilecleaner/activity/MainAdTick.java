package com.callarex.mobilecleaner.activity;

import android.content.Intent;

/**
 * Main-thread tick for returning users. It opens MainActivity either once the ad has loaded or
 * when the wait runs out.
 */
final class MainAdTick implements Runnable {
    final MainAdTask task;

    MainAdTick(MainAdTask mainAdTask) {
        task = mainAdTask;
    }

    @Override
    public void run() {
        task.splash.adTicks++;
        if (task.splash.adLoaded) {
            // Only the tick that cancels the timer moves on, so neither the timeout below nor a
            // tick already queued opens the screen again.
            if (task.splash.adTimer != null) {
                task.splash.adTimer.cancel();
                task.splash.adTimer = null;
                // The next activity is started before show(), so the interstitial appears on top
                // of it.
                Intent intent = new Intent(task.splash, MainActivity.class);
                task.splash.startActivity(intent);
                task.splash.interstitialAd.show();
            }
        }

        // Timeout: the count passes 7 on the eighth tick, about seven seconds after the first tick
        // at 0 s. MainActivity then opens with a "none" extra.
        if (task.splash.adTicks > 7) {

            if (task.splash.adTimer != null) {
                task.splash.adTimer.cancel();
                task.splash.adTimer = null;
                Intent intent = new Intent(task.splash, MainActivity.class);
                intent.putExtra("none", "none");
                task.splash.startActivity(intent);
            }
        }
    }
}
