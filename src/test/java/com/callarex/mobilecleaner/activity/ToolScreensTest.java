/*
 * Tests the junk scan, phone boost, CPU cooler and battery saver screens against faked system
 * services: installed packages with labels and icons, the usage-stats app op, per-volume cache
 * stats, usage buckets and sticky battery broadcasts. setUp resets the preference cache, makes
 * AsyncTask work run inline and installs the two packages alpha and beta that every test builds
 * on. Each test feeds the fakes through the helpers, builds a screen, idles the main looper so
 * posted results land, then checks views and stored values.
 */
package com.callarex.mobilecleaner.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.view.View;
import android.widget.TextView;

import com.callarex.libs.FileSizeFormatter;
import com.callarex.libs.FileSizeUtils;
import com.callarex.libs.SharedPrefHelper;
import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.model.AppInfo;
import com.callarex.mobilecleaner.task.CacheSizeTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Runnable::run executes each AsyncTask's background work on the calling thread, so one
        // looper idle delivers its progress and results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // SharedPrefHelper keeps one test's preferences (such as the last clean time) for the next
        ReflectionHelpers.setStaticField(SharedPrefHelper.class, "preferences", null);
        install("com.example.alpha", "Alpha");
        install("com.example.beta", "Beta");
    }

    private void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // nonLocalizedLabel gives the package its label directly, with no string resource behind
        // it.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(info);
        // Each package also gets an icon drawable for screens that draw app rows.
        shadowOf(context.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable());
    }

    /**
     * The mode applies to the usage-stats op for this app's own uid and package; MODE_ALLOWED
     * grants usage access and MODE_IGNORED withholds it.
     */
    private void setUsageAccess(int mode) {
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), mode);
    }

    /**
     * Only cacheBytes is set; the stats are keyed by volume UUID, package and the current user.
     */
    private void addCache(UUID volume, String packageName, long bytes) {
        StorageStats stats = new StorageStats();
        stats.cacheBytes = bytes;
        shadowOf((StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE))
                .addStorageStats(volume, packageName, Process.myUserHandle(), stats);
    }

    // A daily bucket; on a device the best interval for about a day is the daily one.
    private void addUsage(String packageName, long first, long used) {
        for (int interval : new int[] {UsageStatsManager.INTERVAL_DAILY, UsageStatsManager.INTERVAL_BEST}) {
            // The bucket ends 500 ms after the last use, so its last timestamp never precedes the
            // use it records.
            shadowOf((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(interval,
                    ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(packageName)
                            .setFirstTimeStamp(first).setLastTimeStamp(used + 500).setLastTimeUsed(used).build());
        }
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    // The debounced click listener re-enables itself with a post, so each click is followed by
    // an idle.
    private static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void sendBattery(Intent intent) {
        // A sticky broadcast stays stored, so a receiver registered later, when the screen is
        // created, still gets these battery values.
        context.sendStickyBroadcast(intent.setAction(Intent.ACTION_BATTERY_CHANGED));
    }

    @Test
    public void junkScanTotalsCachesAndCleanNowOpensCleanedScreen() {
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        StorageVolume volume = new StorageVolumeBuilder("primary", Environment.getExternalStorageDirectory(),
                "Internal", Process.myUserHandle(), Environment.MEDIA_MOUNTED).build();
        shadowOf((StorageManager) context.getSystemService(Context.STORAGE_SERVICE)).addStorageVolume(volume);
        // The volume's UUID string is parsed so the cache stats sit under the same key the scan
        // will query.
        UUID uuid = UUID.fromString(volume.getUuid());
        addCache(uuid, "com.example.alpha", 3_000_000L);
        addCache(uuid, "com.example.beta", 2_000_000L);

        JunkActivity activity = Robolectric.buildActivity(JunkActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();

        // 3,000,000 plus 2,000,000 gives 5,000,000 bytes; the expected value and unit come from
        // the same formatter with IEC units, so the check does not depend on rounding written
        // here.
        FileSizeUtils.FormattedSize expected = FileSizeUtils.formatFileSize(context.getResources(), 5_000_000L, FileSizeUtils.FLAG_IEC_UNITS);
        assertEquals(expected.value, text(activity.textViewJunkSize));
        assertEquals(expected.unit, text(activity.textViewJunkSizeSup));
        assertEquals(2, activity.recyclerViewAppList.getAdapter().getItemCount());

        click(activity.btnCleanNow);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(JunkCleanedActivity.class.getName(), next.getComponent().getClassName());
        // Passing the started intent gives the cleaned screen whatever extras JunkActivity put in
        // it.
        JunkCleanedActivity cleaned = Robolectric.buildActivity(JunkCleanedActivity.class, next).setup().get();
        assertTrue(text(cleaned.textViewCleaned).contains(FileSizeFormatter.format(context, 5_000_000L)));
        click(cleaned.btnDone);
        assertTrue(cleaned.isFinishing());
    }

    @Test
    public void junkScanSkipsVolumeWhoseIdIsNoUuid() {
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        StorageManager storage = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        // The primary volume has a null fsUuid, and the card's id 1A2B-3C4D has only two
        // dash-separated groups, which UUID.fromString rejects; the caches sit under UUID_DEFAULT,
        // so both apps count only if the scan looks the primary volume up there and passes over
        // the card.
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("primary", Environment.getExternalStorageDirectory(),
                "Internal", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setFsUuid(null).build());
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("sdcard", new File("/storage/1A2B-3C4D"),
                "SD card", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setFsUuid("1A2B-3C4D").build());
        addCache(StorageManager.UUID_DEFAULT, "com.example.alpha", 3_000_000L);
        addCache(StorageManager.UUID_DEFAULT, "com.example.beta", 2_000_000L);

        JunkActivity activity = Robolectric.buildActivity(JunkActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, activity.recyclerViewAppList.getAdapter().getItemCount());
    }

    @Test
    public void withoutUsageAccessNothingIsCounted() {
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        addCache(StorageManager.UUID_DEFAULT, "com.example.alpha", 3_000_000L);
        List<AppInfo> reported = new ArrayList<>();
        // A one-element array lets the anonymous listener set the flag, since captured locals must
        // be effectively final.
        boolean[] finished = {false};
        CacheSizeTask task = new CacheSizeTask(context, new CacheSizeTask.CacheSizeListener() {
            public void onStart() {
            }

            public void onProgress(AppInfo appInfo, int index, int total, long totalSize) {
                reported.add(appInfo);
            }

            public void onFinished() {
                finished[0] = true;
            }
        });
        task.setIncludeDetails(true);
        // With the inline executor, execute runs the background work at once; the idle below
        // delivers the callbacks posted to the main thread.
        task.execute();
        shadowOf(getMainLooper()).idle();
        assertTrue(finished[0]);
        // The cache exists, yet without usage access the task finishes and reports no app.
        assertEquals(0, reported.size());
    }

    @Test
    public void phoneBoostListsRecentAppsAndBoostStoresTime() {
        long now = System.currentTimeMillis();
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE));
        // Both buckets are only under INTERVAL_BEST, with last use 2 s and 3 s before the test
        // started.
        usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName("com.example.alpha").setFirstTimeStamp(now - 5000).setLastTimeStamp(now - 1000)
                .setLastTimeUsed(now - 2000).build());
        usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName("com.example.beta").setFirstTimeStamp(now - 5000).setLastTimeStamp(now - 1000)
                .setLastTimeUsed(now - 3000).build());

        PhoneBoostActivity activity = Robolectric.buildActivity(PhoneBoostActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, activity.recyclerViewRunningAppList.getAdapter().getItemCount());
        assertEquals("2", text(activity.textViewAppCounter));

        click(activity.btnBoostNow);
        assertEquals(View.VISIBLE, activity.constraintLayoutOptimize.getVisibility());
        assertEquals(View.GONE, activity.constraintLayoutNoneOptimize.getVisibility());
        // The stored boost time is at least the test's start time, so it was written by the click.
        assertTrue(SharedPrefHelper.getLong(context, "shared.pref.phone.boost.time", 0L) >= now);
    }

    @Test
    public void appUsedYesterdayAndTodayCountsOnce() {
        long now = System.currentTimeMillis();
        // Alpha has a bucket from 40 h to 21 h ago and another from 20 h ago to 2 s ago; beta has
        // one, so a counter of 2 means alpha's two buckets count as one app.
        addUsage("com.example.alpha", now - 40 * 3600_000L, now - 21 * 3600_000L);
        addUsage("com.example.alpha", now - 20 * 3600_000L, now - 2000);
        addUsage("com.example.beta", now - 20 * 3600_000L, now - 3000);

        PhoneBoostActivity activity = Robolectric.buildActivity(PhoneBoostActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals("2", text(activity.textViewAppCounter));
    }

    @Test
    public void uninstalledPackageInUsageDataIsSkipped() {
        long now = System.currentTimeMillis();
        // com.example.gone has usage but no installed package, so only alpha gets a row.
        addUsage("com.example.gone", now - 5000, now - 4000);
        addUsage("com.example.alpha", now - 5000, now - 2000);

        CPUCoolerActivity activity = Robolectric.buildActivity(CPUCoolerActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, activity.recyclerViewRunningApps.getAdapter().getItemCount());
    }

    @Test
    public void cpuCoolerShowsTemperatureAndCoolsDown() {
        // EXTRA_TEMPERATURE is in tenths of a degree: 412 gives 41.2 °C, and 41.2 × 9 / 5 + 32 =
        // 106.16, shown as 106.2 °F.
        sendBattery(new Intent().putExtra(BatteryManager.EXTRA_TEMPERATURE, 412));

        CPUCoolerActivity activity = Robolectric.buildActivity(CPUCoolerActivity.class).setup().get();
        assertEquals("41.2 °C", text(activity.textViewTemperatureC));
        assertEquals("106.2 °F", text(activity.textViewTemperatureF));
        assertEquals(context.getString(R.string.cooler_status_hot), text(activity.textViewTemperatureStatus));

        click(activity.btnCoolDown);
        assertEquals(View.VISIBLE, activity.constraintLayoutOptimize.getVisibility());
        assertEquals(context.getString(R.string.cooler_cooled), text(activity.textViewCoolingMsg));
        click(activity.btnDone);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void batterySaverShowsLevelAndSaves() {
        // Level 57 of scale 100 is 57 percent, and the charging status adds the Charging label.
        sendBattery(new Intent().putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));

        BatterySaverActivity activity = Robolectric.buildActivity(BatterySaverActivity.class).setup().get();
        assertEquals("57% · Charging", text(activity.textViewBatteryStatus));

        click(activity.btnSaveNow);
        assertEquals(View.VISIBLE, activity.constraintLayoutOptimize.getVisibility());
        click(activity.btnBack);
        assertTrue(activity.isFinishing());
    }
}
