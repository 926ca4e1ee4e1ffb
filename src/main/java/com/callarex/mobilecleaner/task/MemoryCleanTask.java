/*
 * Runs a memory cleanup off the main thread and reports a before-and-after memory reading.
 * onPreExecute tells the handler the task has started. doInBackground reads the stats, calls
 * AppInitializer.clean, forces finalization and garbage collection, waits about a second and reads
 * the stats again. onPostExecute then passes the context and the pair of readings to the handler.
 * A null handler skips both callbacks.
 */
package com.callarex.mobilecleaner.task;

import android.content.Context;
import android.os.AsyncTask;

import com.callarex.libs.DeviceUtils;
import com.callarex.libs.Logger;
import com.callarex.mobilecleaner.callback.TaskHandler;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class MemoryCleanTask extends AsyncTask<Void, Void, Long[]> {
    private Context context;
    private final TaskHandler listener;

    @Override
    protected final Long[] doInBackground(Void... params) {
        return measureSizes();
    }

    @Override
    protected final void onPostExecute(Long[] result) {
        if (this.listener != null) {
            this.listener.startWithArgs(this.context, result);
        }
    }

    public MemoryCleanTask(Context context, TaskHandler taskHandler) {
        this.context = context;
        this.listener = taskHandler;
    }

    @Override
    protected final void onPreExecute() {
        if (this.listener != null) {
            this.listener.start();
        }
    }

    // Reads the memory figure at index 1 before and after the cleanup and garbage collection.
    private Long[] measureSizes() {
        long[] memoryBefore = DeviceUtils.getMemoryStats(this.context);
        // Never counted down, so the await below gives collection one second to settle.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        AppInitializer.clean(this.context);
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
        try {
            countDownLatch.await(1000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        long[] memoryAfter = DeviceUtils.getMemoryStats(this.context);

        // The result always has two elements, the reading before first and the reading after
        // second, and startWithArgs receives it on the main thread.
        return new Long[]{Long.valueOf(memoryBefore[1]), Long.valueOf(memoryAfter[1])};
    }
}
