/*
 * Reports recently used apps, taken from usage statistics over the last 100,000,000 ms, which is
 * about 27.8 hours. The statistics are aggregated per package, ordered by last use from oldest to
 * newest, and each package still installed, other than this app, is published to the listener.
 * Nothing is looked up on API 21 or lower, though onStart and onFinished still fire.
 */
package com.callarex.mobilecleaner.task;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;

import com.callarex.mobilecleaner.model.AppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public final class RecentAppsTask extends AsyncTask<Void, AppInfo, Void>  {

    private final Context context;
    private final RecentAppsListener listener;

    public interface RecentAppsListener {
        void onStart();
        void onAppLoaded(AppInfo appInfo);
        void onFinished();
    }

    public RecentAppsTask(Context context, RecentAppsListener listener) {
        this.context = context;
        this.listener = listener;
    }
    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadRecentApps();
    }

    @Override
    protected void onProgressUpdate(AppInfo... values) {
        if (listener != null) {
            // Only the first value is read, because each publishProgress call passes a single
            // AppInfo.
            listener.onAppLoaded(values[0]);
        }
    }

    @Override
    protected void onCancelled(Void aVoid) {
        super.onCancelled(aVoid);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (listener != null) {
            listener.onFinished();
        }
    }

    private Void loadRecentApps() {
        try {
            // LOLLIPOP is API 21, so this path runs from API 22 onward.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                PackageManager pm = context.getPackageManager();
                UsageStatsManager usage = (UsageStatsManager)context.getSystemService(Context.USAGE_STATS_SERVICE);
                long endTime = System.currentTimeMillis();
                long beginTime = endTime - 100000000;
                List<UsageStats> stats =  null;
                if (usage != null) {
                    // One entry per package, holding its latest use.
                    stats = new ArrayList<>(usage.queryAndAggregateUsageStats(beginTime, endTime).values());
                }
                // An empty or missing result publishes nothing, and onFinished still follows.
                if (stats != null && stats.size() > 0) {
                    // Ordered by last time used
                    SortedMap<Long, UsageStats> map = new TreeMap<>();
                    for (UsageStats stat : stats) {
                        if (isCancelled()) {
                            return null;
                        }
                        // Keyed by timestamp, so two packages last used in the same millisecond
                        // share one entry and only the later one put is kept.
                        map.put(stat.getLastTimeUsed(), stat);
                    }
                    if (!map.isEmpty()) {
                        // A TreeMap iterates keys in ascending order, so the least recently used
                        // package is published first.
                        for (UsageStats stat : map.values()) {
                            if (isCancelled()) {
                                return null;
                            }
                            // An uninstalled package is skipped.
                            ApplicationInfo applicationInfo;
                            try {
                                applicationInfo = pm.getApplicationInfo(stat.getPackageName(), 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                continue;
                            }
                            // This app is left out of its own list.
                            if (!context.getPackageName().equals(applicationInfo.packageName)) {
                                // Size is zero because only the identity of each recent app is
                                // reported.
                                publishProgress(new AppInfo(applicationInfo.packageName, pm.getApplicationLabel(applicationInfo).toString(), pm.getApplicationIcon(applicationInfo), 0));
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
