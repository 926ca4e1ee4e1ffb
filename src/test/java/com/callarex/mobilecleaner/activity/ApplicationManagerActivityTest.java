/*
 * Runs ApplicationManagerActivity under Robolectric against a fake package manager, a fake
 * storage-stats service and a fake usage-access mode. It then checks what the installed-apps and
 * APK lists show, and which intents their buttons start. setUp makes scan tasks run inline, resets
 * the tap guard and adds a primary volume. Each test then sets usage access and installs apps
 * before calling start, so every fake is in place before the screen scans. Results reach the lists
 * through the main looper, so every row check follows an idle. Uninstall results are fed back with
 * receiveResult and read again after another idle.
 */
package com.callarex.mobilecleaner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.callarex.libs.ClickGuard;
import com.callarex.libs.ConfigReader;
import com.callarex.libs.FileSizeFormatter;
import com.callarex.mobilecleaner.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ApplicationManagerActivityTest {

    /**
     * The test application. Its system services (app ops, storage manager, storage stats) are the
     * shadows each test configures.
     */
    private Application app;
    /**
     * Shadow package manager, used to install and remove packages and to register launcher
     * activities.
     */
    private ShadowPackageManager pm;

    /**
     * Runs before every test, so each one starts with inline scans, a reset tap guard and a
     * primary volume whose stats lookups resolve.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        pm = shadowOf(app.getPackageManager());
        // the scan tasks run at once; their results wait on the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // each test's clock starts afresh; a tap of an earlier test must not make this one's "fast"
        ReflectionHelpers.setStaticField(ClickGuard.class, "lastClickTime", -500L);
        // the primary volume has no UUID, so its stats are kept under UUID_DEFAULT
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
                "primary", Environment.getExternalStorageDirectory(), "Internal", Process.myUserHandle(), "mounted")
                .setFsUuid(null).build());
    }

    /**
     * Sets the usage-stats app-op for this app's own uid and package. MODE_ALLOWED hides the grant
     * banner and MODE_IGNORED shows it, as the tests below check.
     */
    private void usageAccess(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    /** Installs an app holding size bytes of cache, 2 * size of data and 3 * size of code. */
    private void install(String pkg, String label, long size, int flags) {
        // Builds the minimum PackageInfo the list needs: package name, label and flags.
        // FLAG_SYSTEM marks an app that the installed tab leaves out.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        pm.installPackage(info);
        // An icon is registered for every package, so the row can draw one.
        pm.setApplicationIcon(pkg, new ColorDrawable());
        // The stats are filed under UUID_DEFAULT for this user, to match the primary volume with
        // no fsUuid added in setUp. Stats filed under any other key would not be found for that
        // volume.
        StorageStats stats = new StorageStats();
        stats.cacheBytes = size;
        stats.dataBytes = 2 * size;
        stats.codeBytes = 3 * size;
        shadowOf(app.getSystemService(StorageStatsManager.class))
                .addStorageStats(StorageManager.UUID_DEFAULT, pkg, Process.myUserHandle(), stats);
    }

    private ApplicationManagerActivity start() {
        // setupActivity runs create, start, resume and visible. The idle that follows delivers the
        // scan results the inline tasks posted.
        ApplicationManagerActivity activity = Robolectric.setupActivity(ApplicationManagerActivity.class);
        idle();
        return activity;
    }

    /** Runs the posted results and the next frames, so the lists lay out their rows. */
    private static void idle() {
        // Uses idleFor with a 100 ms span rather than a plain idle, so the frame callbacks that
        // lay out RecyclerView rows also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static View row(Activity activity, int list, int position) {
        RecyclerView recyclerView = activity.findViewById(list);
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out.
        // Callers must idle first, or this line throws a NullPointerException.
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        // The cast assumes the id names a TextView in the row.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void installedTabListsUserAppsByLabelWithSizesAndTapOpensApp() throws Exception {
        usageAccess(AppOpsManager.MODE_ALLOWED);
        install("com.example.zeta", "Zeta", 1000, 0);
        // Alpha is installed after Zeta yet is expected first, so the list is sorted by label
        // rather than by install order.
        install("com.example.alpha", "Alpha", 3000, 0);
        // The FLAG_SYSTEM app is expected to be missing from the list, which is why the count
        // below is 2 rather than 3.
        install("com.example.system", "Core", 5000, ApplicationInfo.FLAG_SYSTEM);
        ComponentName main = new ComponentName("com.example.alpha", "com.example.alpha.Main");
        pm.addActivityIfNotPresent(main);
        // A MAIN plus LAUNCHER filter makes the package manager's launch intent for
        // com.example.alpha resolve to the Main component.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);

        ApplicationManagerActivity activity = start();

        // Usage access is allowed, so the grant banner stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.layoutGrant).getVisibility());
        RecyclerView list = activity.findViewById(R.id.recyclerViewInstalledApps);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(activity, R.id.recyclerViewInstalledApps, 0);
        assertEquals("Alpha", text(first, R.id.textViewAppName));
        // Alpha was installed with size 3000: cache 3000, data 6000 and code 9000. The row is
        // expected to show their sum, 18000, formatted the way FileSizeFormatter formats it.
        assertEquals(FileSizeFormatter.format(activity, 18000), text(first, R.id.textViewAppSize));
        assertEquals("Zeta", text(row(activity, R.id.recyclerViewInstalledApps, 1), R.id.textViewAppName));

        // A tap on the row itself, not on its uninstall button, starts the app's launcher
        // activity.
        first.performClick();
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void apkTabListsParsableArchivesAndUninstallUpdatesBothTabs() throws Exception {
        // Storage permissions are granted so the APK tab can scan external storage. Usage access
        // is allowed so the installed tab gets sizes.
        usageAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        install("com.example.tiny", "Tiny", 10, 0);
        // tiny.apk: what aapt packages from a manifest naming only package="com.example.tiny"
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        dir.mkdirs();
        File apk = new File(dir, "tiny.apk");
        Files.copy(getClass().getResourceAsStream("tiny.apk"), apk.toPath());
        // A one-byte file with the .apk suffix cannot be parsed as an archive. The tab must skip
        // it, so only tiny.apk is listed.
        Files.write(new File(dir, "broken.apk").toPath(), new byte[] {1});

        ApplicationManagerActivity activity = start();

        RecyclerView apks = activity.findViewById(R.id.recyclerViewApkFiles);
        // Only the parsable archive appears, named by its file name.
        assertEquals(1, apks.getAdapter().getItemCount());
        View apkRow = row(activity, R.id.recyclerViewApkFiles, 0);
        assertEquals("tiny.apk", text(apkRow, R.id.textViewAppName));
        // tiny.apk's package is installed, so its row shows the installed marker and hides the
        // install button.
        assertEquals(View.VISIBLE, apkRow.findViewById(R.id.textViewInstalled).getVisibility());
        assertEquals(View.GONE, apkRow.findViewById(R.id.btnInstall).getVisibility());

        // Uninstall starts ACTION_DELETE with a package: URI naming the app.
        row(activity, R.id.recyclerViewInstalledApps, 0).findViewById(R.id.btnUninstall).performClick();
        Intent delete = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.tiny", delete.getDataString());
        // The package is removed before the result comes back, and the result code is
        // RESULT_CANCELED. The installed list still empties, so the screen checks whether the
        // package is still installed rather than trusting the result code. Compare
        // cancelledUninstallKeepsInstalledApp, where the package stays and the row stays.
        pm.removePackage("com.example.tiny");
        shadowOf(activity).receiveResult(delete, Activity.RESULT_CANCELED, null);
        idle();

        RecyclerView installed = activity.findViewById(R.id.recyclerViewInstalledApps);
        assertEquals(0, installed.getAdapter().getItemCount());
        // The row view fetched before the uninstall now shows the install button, so the APK tab
        // follows the removal as well.
        assertEquals(View.VISIBLE, apkRow.findViewById(R.id.btnInstall).getVisibility());
        assertEquals(View.GONE, apkRow.findViewById(R.id.textViewInstalled).getVisibility());

        apkRow.findViewById(R.id.btnInstall).performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Install hands the archive to the package installer as a content URI from this app's
        // FileProvider. A file on external storage appears under the external path segment,
        // followed by its path relative to that root.
        assertEquals("content://com.callarex.mobilecleaner.fileProvider/external/Download/tiny.apk", install.getDataString());
    }

    @Test
    public void volumeWhoseIdIsNoUuidIsSkipped() {
        usageAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
                "sdcard", new File("/storage/1A2B-3C4D"), "SD card", Process.myUserHandle(), "mounted")
                .setFsUuid("1A2B-3C4D").build());
        install("com.example.tiny", "Tiny", 10, 0);
        ApplicationManagerActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.recyclerViewInstalledApps);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void cancelledUninstallKeepsInstalledApp() {
        usageAccess(AppOpsManager.MODE_ALLOWED);
        install("com.example.tiny", "Tiny", 10, 0);
        ApplicationManagerActivity activity = start();
        row(activity, R.id.recyclerViewInstalledApps, 0).findViewById(R.id.btnUninstall).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        idle();
        RecyclerView list = activity.findViewById(R.id.recyclerViewInstalledApps);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void cancelledUninstallAfterRecreateKeepsList() {
        usageAccess(AppOpsManager.MODE_ALLOWED);
        install("com.example.tiny", "Tiny", 10, 0);
        // buildActivity keeps the controller, so the activity can be recreated while the uninstall
        // is still outstanding.
        ActivityController<ApplicationManagerActivity> controller = Robolectric.buildActivity(ApplicationManagerActivity.class).setup();
        idle();
        row(controller.get(), R.id.recyclerViewInstalledApps, 0).findViewById(R.id.btnUninstall).performClick();
        Intent delete = shadowOf(controller.get()).getNextStartedActivity();
        // the new screen's fragments know of no pending app
        controller.recreate();
        idle();
        // The cancelled result reaches the recreated activity, not the one that started the
        // delete. The list must survive even though no pending app is known there.
        shadowOf(controller.get()).receiveResult(delete, Activity.RESULT_CANCELED, null);
        idle();
        RecyclerView list = controller.get().findViewById(R.id.recyclerViewInstalledApps);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void bannerWithoutUsageAccessOpensTwoStepDialog() {
        // Usage access ignored shows the grant banner. Its button opens the explanation dialog.
        usageAccess(AppOpsManager.MODE_IGNORED);
        ApplicationManagerActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutGrant).getVisibility());

        activity.findViewById(R.id.btnGrant).performClick();
        idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewPager pager = dialog.findViewById(R.id.viewPagerUsageDialog);
        // The dialog's pager has two steps.
        assertEquals(2, pager.getAdapter().getCount());
        // Moving to the second page must color its dot with yellow_overlay1 and give the first dot
        // a different color.
        pager.setCurrentItem(1);
        LinearLayout dots = dialog.findViewById(R.id.layoutDots);
        int active = ConfigReader.getColor(activity, R.color.yellow_overlay1);
        assertEquals(active, ((TextView) dots.getChildAt(1)).getCurrentTextColor());
        assertTrue(active != ((TextView) dots.getChildAt(0)).getCurrentTextColor());
    }
}
