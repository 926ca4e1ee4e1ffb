/*
 * Computes the cache, data and code sizes of each installed package that is neither this app nor a
 * system app, and reports them one by one to a ScanListener as an AsyncTask. The constructor looks
 * up getPackageSizeInfo by reflection. doInBackground builds the filtered package list, and then
 * takes one of two paths. On O and later it sums StorageStatsManager stats over every storage
 * volume. Below O it hands each package to the reflective method together with an observer. Each
 * result becomes a SizedAppInfo and goes through publishProgress as an (item, current, max)
 * triple, which onProgressUpdate casts back for onAppScanned; processedCount and totalCount supply
 * current and max.
 */
package com.callarex.mobilecleaner.task;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Process;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.callarex.libs.DeviceUtils;
import com.callarex.libs.Logger;
import com.callarex.mobilecleaner.model.SizedAppInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class ScanInstalledAppsTask extends AsyncTask<Void, Object, Void> {

    /**
     * Both callbacks run on the UI thread. onScanStarted comes from onPreExecute, and onAppScanned
     * comes once per published item, with current counting up from 1 and max being the filtered
     * package count.
     */
    public interface ScanListener {
        void onScanStarted();
        void onAppScanned(SizedAppInfo sizedAppInfo, int current, int max);
    }

    private final Context context;
    private final ScanListener listener;
    private PackageManager packageManager;
    private final String tag = "TaskScanInstalledApps";

    /**
     * Reflective handle used only by the pre-O branch; it stays null if the lookup fails.
     */
    private Method packageSizeMethod;
    /**
     * Number of results published so far. It is reset to 0 at the start of each branch and sent as
     * current.
     */
    private int processedCount = 0;
    /**
     * Number of packages that passed the filter, sent as max with every result.
     */
    private int totalCount = 0;

    public ScanInstalledAppsTask(Context context, ScanListener listener) {
        Logger.log(tag, "TaskScanInstalledApps");
        this.context = context;
        this.listener = listener;
        this.packageManager = context.getPackageManager();

        try {
            // getMethod searches the public methods of the concrete PackageManager class,
            // including inherited ones; a missing method only prints the stack trace.
            packageSizeMethod = context.getPackageManager().getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        Logger.log(tag,"onPreExecute");

        // Runs before doInBackground, so the listener hears of the start even when the scan later
        // ends early.
        if(listener != null) listener.onScanStarted();
    }

    @Override
    protected Void doInBackground(Void... params) {
        Logger.log(tag, "doInBackground");

        // On M and later the scan ends here when DeviceUtils.hasUsageStatsPermission returns false.
        // The listener then gets onScanStarted and no onAppScanned calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !DeviceUtils.hasUsageStatsPermission(context)) {
            return null;
        }

        List<PackageInfo> packageInfoList = new ArrayList<>();
        // Flag 0 requests no extra package details. This app's own package and system apps are
        // dropped, so 120 installed packages of which 80 are system apps leave 39 entries.
        for (PackageInfo packageInfo : packageManager.getInstalledPackages(0)) {
            if (!context.getPackageName().equals(packageInfo.packageName) && !DeviceUtils.isSystemApp(packageInfo.applicationInfo)) {
                packageInfoList.add(packageInfo);
            }
        }

        totalCount = packageInfoList.size();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // For Android version >= 8.0 use android.app.usage.StorageStatsManager#queryStatsForPackage
            final StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            // If either service is missing, the task returns before any onAppScanned call.
            if (storageManager == null || storageStatsManager == null) {
                return null;
            } else {
                // Every volume is queried for each package, and the three sizes are summed across
                // volumes.
                final List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
                UserHandle userHandle = Process.myUserHandle();
                StorageStats storageStats = null;
                try {
                    processedCount = 0;

                    for (PackageInfo packageInfo : packageInfoList) {
                        // Checked once per package, so a cancel takes effect before the next
                        // package rather than partway through the volume loop.
                        if(isCancelled()) return null;

                        long cacheBytes = 0;
                        long dataBytes = 0;
                        long appBytes = 0;
                        for (StorageVolume storageVolume : storageVolumes) {
                            String uuidStr = storageVolume.getUuid();
                            try {
                                // A volume with no UUID string is queried as
                                // StorageManager.UUID_DEFAULT. One whose id is no UUID is skipped.
                                UUID uuid = uuidStr == null ? StorageManager.UUID_DEFAULT : UUID.fromString(uuidStr);
                                // A package that has no stats on a volume throws
                                // NameNotFoundException and adds nothing for that volume; the
                                // other volumes still add to the totals.
                                storageStats = storageStatsManager.queryStatsForPackage(uuid, packageInfo.packageName, userHandle);
                                cacheBytes += storageStats.getCacheBytes();
                                dataBytes += storageStats.getDataBytes();
                                appBytes += storageStats.getAppBytes();
                            } catch (PackageManager.NameNotFoundException | IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }


                        // Built even when every volume query failed, in which case all three sizes
                        // are 0.
                        SizedAppInfo sizedAppInfo = new SizedAppInfo(
                                packageInfo.packageName,
                                packageManager.getApplicationLabel(packageInfo.applicationInfo).toString(),
                                packageManager.getApplicationIcon(packageInfo.packageName),
                                cacheBytes, dataBytes, appBytes);

                        // Incremented before publishing so current is 1-based: the third package
                        // is reported as (item, 3, totalCount).
                        processedCount += 1;

                        // Publishing the progress....
                        publishProgress(
                                sizedAppInfo,
                                processedCount,
                                totalCount
                        );
                    }

                } catch (Exception e) {
                    // Something went wrong
                    e.printStackTrace();
                }
            }
        } else {
            try {
                processedCount = 0;

                // The loop only issues requests. Counting and publishing happen inside each
                // observer callback, so current tracks successful callbacks rather than the loop
                // position.
                for (PackageInfo packageInfo : packageInfoList) {
                    if(isCancelled()) return null;

                    final String packageName = packageInfo.packageName;

                    // Any exception from the reflective call is caught by the outer handler, which
                    // ends the whole loop.
                    packageSizeMethod.invoke(context.getPackageManager(), packageName, new IPackageStatsObserver.Stub() {
                        @Override
                        public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
                            // Results with failed stats are dropped without being counted, so the
                            // last current value can be lower than max.
                            if (succeeded) {
                                long cacheSize = 0;
                                long dataSize = 0;
                                long codeSize = 0;

                                // Below M the plain cacheSize, dataSize and codeSize fields are
                                // read. From M on, the external* fields are added to them.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                    cacheSize += stats.cacheSize;
                                    dataSize += stats.dataSize;
                                    codeSize += stats.codeSize;
                                } else {
                                    cacheSize += stats.cacheSize + stats.externalCacheSize;
                                    dataSize += stats.dataSize + stats.externalDataSize;
                                    codeSize += stats.codeSize + stats.externalCodeSize;
                                }

                                try {
                                    // The label is looked up again from stats.packageName. If that
                                    // lookup throws NameNotFoundException, the result is dropped
                                    // without being counted.
                                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(stats.packageName, PackageManager.GET_META_DATA);

                                    SizedAppInfo sizedAppInfo = new SizedAppInfo(
                                            stats.packageName,
                                            packageManager.getApplicationLabel(applicationInfo).toString(),
                                            packageManager.getApplicationIcon(stats.packageName),
                                            cacheSize, dataSize, codeSize);

                                    processedCount += 1;

                                    // Publishing the progress....
                                    publishProgress(
                                            sizedAppInfo,
                                            processedCount,
                                            totalCount
                                    );
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }

            } catch (Exception e) {
                // Something went wrong
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        // values[0], values[1] and values[2] follow the order given to publishProgress. The casts
        // rely on every call passing a SizedAppInfo followed by two boxed Integers.
        if(listener != null) {
            if(values != null && values.length > 0) {
                Logger.log("values " + values[0] + "| current=" + values[1] + " | max=" + values[2]);
                listener.onAppScanned((SizedAppInfo) values[0], (int) values[1], (int) values[2]);
            }
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        Logger.log(tag,"onPostExecute");
    }

    @Override
    protected void onCancelled(Void aVoid) {
        super.onCancelled(aVoid);
    }
}
