/*
 * Drives MainActivity, the home screen with a three-page pager, dots, a permission banner, feature
 * buttons and two saver sections. Each test builds the screen through start, which keeps the
 * controller so close can pause, stop and destroy it afterwards. Memory figures come from a poll
 * on another thread, so those checks wait with waitFor, which alternates main-looper idles with
 * short sleeps. Permission and app-op changes are made on the shadows and then picked up with a
 * pause and resume.
 */
package com.callarex.mobilecleaner.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.callarex.libs.ConfigReader;
import com.callarex.mobilecleaner.R;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set by start. close reads it after every test, so every test must call start.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void freshPrefs() throws Exception {
        // Runs SplashTest's freshPrefs step before each test, so this class starts from the same
        // prepared state as that one.
        new SplashTest().freshPrefs();
    }

    @After
    public void close() {
        // Tears the screen down through its full lifecycle, then idles so callbacks posted during
        // teardown run inside this test.
        controller.pause().stop().destroy();
        idle();
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The memory poll runs on its own thread, once a second. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 150 times with 20 ms sleeps, roughly three seconds. It returns quietly on
        // timeout, and the assertion that follows reports the failure.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesMoveDotsAndTitleAndTheMemoryPollFillsTheMemoryPage() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Total 4000 MiB and available 1000 MiB, so 3000 of 4000 is used: the 75 percent the bar
        // and the memory page must show.
        memory.totalMem = 4000L << 20;
        memory.availMem = 1000L << 20;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        MainActivity activity = start();
        int active = ConfigReader.getColor(activity, R.color.dot_active);
        ProgressBar memoryBar = activity.viewPager.findViewById(R.id.memoryUsage);
        // The poll runs off the main thread, so the progress is waited for rather than read at
        // once.
        waitFor(() -> memoryBar.getProgress() == 75);
        assertEquals(75, memoryBar.getProgress());

        // Moving to the second page must activate its dot, dim the first and set the action bar's
        // custom title to the junk page's title.
        activity.viewPager.setCurrentItem(1);
        idle();
        assertEquals(active, activity.dots[1].getCurrentTextColor());
        assertEquals(ConfigReader.getColor(activity, R.color.dot_inactive), activity.dots[0].getCurrentTextColor());
        assertEquals("Junk Files", ((TextView) activity.getSupportActionBar().getCustomView()).getText().toString());

        activity.viewPager.setCurrentItem(2);
        // The third page's percent text is filled by the same poll, so it too is waited for.
        waitFor(() -> "75".equals(text(activity.viewPager, R.id.textViewMemoryPercent)));
        assertEquals("75", text(activity.viewPager, R.id.textViewMemoryPercent));
        assertEquals(active, activity.dots[2].getCurrentTextColor());
    }

    @Test
    public void junkPageShowsTheJunkFigureOnceStorageIsGranted() throws Exception {
        MainActivity activity = start();
        activity.viewPager.setCurrentItem(1);
        idle();
        TextView junk = activity.viewPager.findViewById(R.id.textViewJunkSize);
        // Without storage permission the junk page shows a request text instead of a size.
        String ask = activity.getString(R.string.home_junk_need_storage);
        assertEquals(ask, junk.getText().toString());

        shadowOf(activity.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // Delivers the permission result straight to the activity, as the framework would after
        // its dialog; each 0 is PERMISSION_GRANTED. The shadow grant above is needed too, so any
        // later permission check also passes.
        activity.onRequestPermissionsResult(1002, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, new int[]{0, 0});
        waitFor(() -> !ask.equals(junk.getText().toString()));
        // Nothing on the emulated storage counts as junk here, so the figure becomes zero bytes.
        assertEquals("0 B", junk.getText().toString());
    }

    @Test
    public void eachHomeButtonOpensItsScreen() {
        MainActivity activity = start();
        // The two arrays run in step: button i must start screen i. Each click is followed by an
        // idle so posted starts are recorded.
        int[] buttons = {R.id.btnJunkFiles, R.id.btnPhoneBoost, R.id.btnCPUCooler, R.id.btnBatterySaver,
                R.id.btnNotificationCleaner, R.id.btnApplicationManager, R.id.whats, R.id.insta};
        Class<?>[] screens = {JunkActivity.class, PhoneBoostActivity.class, CPUCoolerActivity.class, BatterySaverActivity.class,
                NotificationCleanerActivity.class, ApplicationManagerActivity.class, StatusSaver.class, Storysaverr.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            idle();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void bannerCountsMissingPermissionsAndOpensPermissionManager() {
        // a fresh device: usage access left to the (not granted) permission
        AppOpsManager appOps = (AppOpsManager) RuntimeEnvironment.getApplication().getSystemService(Context.APP_OPS_SERVICE);
        // MODE_DEFAULT leaves usage access to the manifest permission, which is not granted.
        // Together with the missing storage permission that makes two.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), RuntimeEnvironment.getApplication().getPackageName(), AppOpsManager.MODE_DEFAULT);
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.linearLayoutPermissionSetting.getVisibility());
        assertEquals("2 permissions need to be allowed", activity.textViewPermissionSticker.getText().toString());
        activity.btnPermissionSetting.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionManagerActivity.class.getName(), intent.getComponent().getClassName());

        // Granting storage and resuming drops the count to one. Allowing usage access then hides
        // the banner, so it is recounted on every resume.
        shadowOf(activity.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        controller.pause().resume();
        assertEquals("1 permissions need to be allowed", activity.textViewPermissionSticker.getText().toString());
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        controller.pause().resume();
        assertEquals(View.GONE, activity.linearLayoutPermissionSetting.getVisibility());
    }

    @Test
    public void saverSectionsFollowInstalledAppsAndBackTwiceGoesHome() {
        // Only WhatsApp's package is installed, so its saver section shows and the Instagram one
        // stays hidden.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.whatsSection.getVisibility());
        assertEquals(View.GONE, activity.instaSection.getVisibility());

        // The first back press keeps the screen. The second starts a HOME intent and finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
    }
}
