/*
 * Feeds the home screen's memory figure: a background thread loops while MainActivity.running is
 * true and, once a second, posts a task to the UI thread that reads the memory stats and sets the
 * view-model message. The flag is checked only at the top of each pass, so the thread can end up
 * to a second after it turns false.
 */
package com.callarex.mobilecleaner.activity;

import com.callarex.libs.DeviceUtils;

/**
 * Polling thread created on each onResume. It runs until MainActivity.running becomes false.
 */
final class MemoryUsagePoller
extends Thread {
    final MainActivity mainActivity;

    MemoryUsagePoller(MainActivity mainActivity) {
        super();
        this.mainActivity = mainActivity;
    }

    // Publishes the memory usage once per second while the activity is running
    public final void run() {
        while (mainActivity.running) {
            // Only a failure to post is caught here; an exception inside publishMemoryUsage is
            // thrown later on the UI thread, not in this loop.
            try {
                // Posted to the UI thread, because it updates view-model state.
                mainActivity.runOnUiThread(() -> publishMemoryUsage());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void publishMemoryUsage() {

        long[] memoryStats = DeviceUtils.getMemoryStats(mainActivity.activity);

        // The two values are joined with a dash. For example, {1200, 4000} becomes "1200-4000".
        String usage = memoryStats[0]+"-"+memoryStats[1];
        mainActivity.viewModel.messageLiveData.setValue(usage);
    }
}
