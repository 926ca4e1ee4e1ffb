/*
 * Exercises the splash flow under Robolectric. Splash opens either the intro screen SplashActivity
 * or MainActivity, depending on a stored first-run time, the network state and the interstitial
 * outcome. The intro then starts MainActivity, saves a chosen language and links the privacy
 * policy. Each test first clears SharedPrefHelper's static cache so preferences start over, and
 * drains the main looper afterwards. The next helper pairs looper idles with short sleeps so
 * wall-clock timers can fire, and returns the class name of the first screen started.
 */
package com.callarex.mobilecleaner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import androidx.appcompat.app.AlertDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.callarex.libs.SharedPrefHelper;
import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.util.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshPrefs() throws Exception {
        // SharedPrefHelper keeps the first SharedPreferences for the whole process
        java.lang.reflect.Field f = SharedPrefHelper.class.getDeclaredField("preferences");
        // The field is reached by reflection, so setAccessible lets the write through whatever its
        // declared access; a static field takes null as the target object.
        f.setAccessible(true);
        f.set(null, null);
    }

    @After
    public void reenableClicks() {
        // ButterKnife's click debouncing re-enables clicks from a main-looper post
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (the splash timers tick on real time) until a screen is started. */
    static String next(Activity activity, long millis) throws InterruptedException {
        // The deadline is fixed once; with millis 0 the loop condition fails on its first check,
        // so next(activity, 0) only returns a screen that was already started.
        long end = System.currentTimeMillis() + millis;
        Intent intent;
        // getNextStartedActivity removes the intent it returns, so a screen found before the
        // deadline ends the wait at once and later calls see only newer starts.
        while ((intent = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Idling alone does not advance real time, so the 20 ms sleep lets the timers' next
            // ticks become due.
            Thread.sleep(20);
        }
        assertNotNull("no screen opened", intent);
        return intent.getComponent().getClassName();
    }

    @Test
    public void firstRunOfflineOpensIntroAfterTicksThenStartOpensMain() throws Exception {
        // A null active network makes the app see no connection, which takes the offline path.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(SplashActivity.class.getName(), next(splash, 8000));
        // the splash leaves the back stack once the next screen shows
        assertTrue((context.getPackageManager().getActivityInfo(splash.getComponentName(), 0).flags & ActivityInfo.FLAG_NO_HISTORY) != 0);
        // More than three ticks shows the intro came from the tick count running out, not from an
        // ad result.
        assertTrue(splash.firstTicks > 3);
        LottieAnimationView animation = splash.findViewById(R.id.animation_view);
        // The Lottie composition loads asynchronously; up to 250 rounds of 20 ms give it about
        // five seconds.
        for (int i = 0; i < 250 && animation.getComposition() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(animation.getComposition());

        SplashActivity intro = Robolectric.buildActivity(SplashActivity.class).setup().get();
        intro.btnStartUsing.performClick();
        assertEquals(MainActivity.class.getName(), next(intro, 0));
        assertTrue(intro.isFinishing());
        // -1 as the default tells an absent first-run time apart from a stored one.
        assertNotEquals(-1L, SharedPrefHelper.getLong(context, "shared.pref.first.run.time", -1L));
    }

    @Test
    public void firstRunOnlineOpensIntroWhenTheInterstitialFails() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // well before the 8-tick timeout
        assertEquals(SplashActivity.class.getName(), next(splash, 5000));
        // Online, the failed ad ends the wait, so the offline tick counter never moves from zero.
        assertEquals(0, splash.firstTicks);
    }

    @Test
    public void returningUserGoesStraightToMain() throws Exception {
        // Any stored first-run time, here 1, marks the user as returning.
        SharedPrefHelper.saveValue(context, "shared.pref.first.run.time", 1L);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(MainActivity.class.getName(), next(splash, 3000));
        SplashActivity intro = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The intro screen also forwards a returning user straight to MainActivity and finishes
        // itself.
        assertEquals(MainActivity.class.getName(), next(intro, 0));
        assertTrue(intro.isFinishing());
    }

    @Test
    public void adLoadedByTheLastTickOpensMainOnce() throws Exception {
        SharedPrefHelper.saveValue(context, "shared.pref.first.run.time", 1L);
        // Only create runs, so the ad fields can be set before the looper drains and the timer
        // ticks.
        Splash splash = Robolectric.buildActivity(Splash.class).create().get();
        // the ad loads instead of failing, and the next tick is the eighth
        splash.interstitialAd.setAdListener(null);
        splash.adLoaded = true;
        splash.adTicks = 7;
        assertEquals(MainActivity.class.getName(), next(splash, 3000));
        // A second start would be queued here; null proves the last tick and the loaded ad opened
        // MainActivity only once.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void introShowsVersionSavesTheLanguageAndLinksThePolicy() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        controller.get().txtLanguage.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        int last = AppConfig.languages.length - 1;
        // Each language entry is split on ':' into the stored code, choice[0], and the label
        // shown, choice[1].
        String[] choice = AppConfig.languages[last].split(":");
        dialog.getListView().performItemClick(null, last, last);
        // The dialog's choice is handled in a main-looper post, so it is drained before the
        // preference is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(choice[0], SharedPrefHelper.getString(context, "shared.pref.language", null));
        SplashActivity intro = controller.get();
        assertEquals(choice[1], intro.txtLanguage.getText().toString());
        assertEquals("Version 1.0", intro.textViewVersion.getText().toString());

        Spanned policy = (Spanned) intro.textViewPolicy.getText();
        // Invoking the first ClickableSpan's onClick does what a tap on the policy link would.
        policy.getSpans(0, policy.length(), ClickableSpan.class)[0].onClick(intro.textViewPolicy);
        assertEquals(PrivacyPolicyActivity.class.getName(), next(intro, 0));
    }
}
