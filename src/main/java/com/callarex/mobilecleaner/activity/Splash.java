/*
 * Splash screen that plays a load animation and then picks the next screen, sometimes after
 * showing a full-screen interstitial ad. When AdGate allows ads, an interstitial is requested and
 * a one-second Timer posts ticks through adHandler. A tick opens the next screen once adLoaded is
 * set or on the eighth tick, and a load failure opens it at once. Users with a saved first-run
 * time go to MainActivity, others to SplashActivity. Without ads, firstTimer's ticks open
 * SplashActivity after about three seconds. adTimer and firstTimer turn null once a path has moved
 * on, which keeps every other path from opening a screen as well.
 */
package com.callarex.mobilecleaner.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.airbnb.lottie.LottieAnimationView;
import com.callarex.libs.SharedPrefHelper;
import com.callarex.mobilecleaner.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Timer;

public class Splash extends Activity {

    InterstitialAd interstitialAd;
    /**
     * Set by the ad listener and read by each ad tick, so the ad is shown on the first tick after
     * it turns true.
     */
    boolean adLoaded;
    /**
     * The first tick runs at time zero and then one each second, so the eighth tick (adTicks = 8 >
     * 7), about seven seconds in, is the timeout.
     */
    int adTicks;
    /**
     * The fourth tick (firstTicks = 4 > 3), about three seconds in, opens SplashActivity.
     */
    int firstTicks;

    /**
     * Non-null only while the ad wait is pending. Whichever tick or load-failure callback first
     * finds it non-null cancels it, nulls it and starts the next screen.
     */
    Timer adTimer;
    /**
     * Created in onCreate, so posted ticks run on the main thread rather than on the Timer thread.
     */
    Handler adHandler;
    /**
     * -1 means SplashActivity's start button has never saved a first-run time.
     */
    long firstRunTime;

    AdGate adGate;

    Timer firstTimer;
    /**
     * Created on the main thread for the same reason as adHandler.
     */
    Handler firstHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash1);

        LottieAnimationView animationView = findViewById(R.id.animation_view);
        animationView.setAnimation("load.json");
        animationView.playAnimation();
        animationView.resumeAnimation();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        adGate = new AdGate(this);

        firstRunTime = SharedPrefHelper.getLong(Splash.this, "shared.pref.first.run.time", -1L);

        if (adGate.shouldShowAds()) {
            // Returning users go to the main screen, first-time users to the intro screen
            if (firstRunTime != -1) {
                // The timer starts before the ad is requested. Its first tick runs at once and
                // sees adLoaded false, so nothing moves on until the ad loads, fails or the
                // timeout passes.
                MobileAds.initialize(Splash.this, getString(R.string.AdmobAppID));
                adTimer = new Timer();
                adTicks = 0;
                adHandler = new Handler();
                // MainAdTick opens MainActivity. If adLoaded is set it also calls
                // interstitialAd.show(); on timeout it adds a "none" extra instead.
                adTimer.schedule(new MainAdTask(Splash.this), 0, 1000);

                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getString(R.string.AdmobInterstitial));

                interstitialAd.loadAd(new AdRequest.Builder().build());

                // The listener acts in two cases only: it flags a finished load, and it moves on
                // early when loading fails.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                        // Cancelling the timer first stops MainAdTick from also starting
                        // MainActivity later. A failure after the timeout, when the timer is
                        // already gone, starts nothing.
                        if (adTimer != null) {
                            adTimer.cancel();
                            adTimer = null;
                            Intent intent = new Intent(Splash.this, MainActivity.class);
                            startActivity(intent);
                        }

                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLoaded() {
                        // Only flags the load. The next MainAdTick shows the ad, at most about a
                        // second later.
                        adLoaded = true;
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
            } else {
                MobileAds.initialize(Splash.this, getString(R.string.AdmobAppID));
                adTimer = new Timer();
                adTicks = 0;
                adHandler = new Handler();
                // Same flow as the branch above, except that SplashAdTick and the failure callback
                // open SplashActivity instead of MainActivity.
                adTimer.schedule(new SplashAdTask(Splash.this), 0, 1000);

                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getString(R.string.AdmobInterstitial));

                interstitialAd.loadAd(new AdRequest.Builder().build());

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                        // Cancelling the timer first stops SplashAdTick from also starting
                        // SplashActivity later. A failure after the timeout, when the timer is
                        // already gone, starts nothing.
                        if (adTimer != null) {
                            adTimer.cancel();
                            adTimer = null;
                            Intent intent = new Intent(Splash.this, SplashActivity.class);
                            startActivity(intent);
                        }

                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLoaded() {
                        adLoaded = true;
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
            }

        } else {

            // No ad is requested here, and the intro screen opens whatever firstRunTime holds.
            // SplashActivity itself forwards users with a saved first-run time to MainActivity.
            firstTicks = 0;
            firstTimer = new Timer();
            firstHandler = new Handler();
            // With a zero delay, ticks land at about 0, 1, 2 and 3 seconds, and the fourth one
            // opens SplashActivity.
            firstTimer.schedule(new FirstTimerTask(this), 0, 1000);

        }
    }

    @Override
    protected void onDestroy() {
        // A destroyed splash (back pressed, or rotated and created anew) must not start the next
        // screen: its timer and any tick it has queued stop here.
        if (adTimer != null) {
            adTimer.cancel();
            adTimer = null;
        }
        if (firstTimer != null) {
            firstTimer.cancel();
            firstTimer = null;
        }
        super.onDestroy();
    }


}
