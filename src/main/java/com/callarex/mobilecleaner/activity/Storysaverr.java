/*
 * Hub for a story-saving feature. On creation it starts the Serviceenew service. Four buttons and
 * a switch each record an action code in selectedAction: "0" opens Instagram, "1" Pastelink, "2"
 * SavedFiles, "3" Howtouse and "4" toggles the service. On Android M and later every control first
 * requests storage permissions with code 141, and onRequestPermissionsResult runs the recorded
 * action; on older versions the action runs at once. The three screen actions go through
 * openSelectedScreen, which on every other online call waits for an interstitial through
 * startAdTimer. The once-a-second ticks, the ad listener and onDestroy share adTimer, adLoaded and
 * loadingDialog.
 */
package com.callarex.mobilecleaner.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.storysaver.Howtouse;
import com.callarex.mobilecleaner.storysaver.Pastelink;
import com.callarex.mobilecleaner.storysaver.SavedFiles;
import com.callarex.mobilecleaner.storysaver.Serviceenew;
import com.callarex.mobilecleaner.was.SharedStatusState;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class Storysaverr extends Activity {
    Button openInstaButton;
    Button pasteButton;
    Button savedButton;
    Button usageButton;
    SwitchCompat serviceSwitch;

    AdGate connectionChecker;


    /**
     * Null whenever no ad wait is running. Ticks and the failure callback check it to know whether
     * the wait is still open.
     */
    Timer adTimer;
    /**
     * Non-cancelable "please wait" dialog shown for the length of an ad wait.
     */
    ProgressDialog loadingDialog;
    /**
     * Set by onAdLoaded and read by the next timer tick.
     */
    boolean adLoaded;
    InterstitialAd interstitialAd;

    /**
     * Created in startAdTimer on the main thread, it carries timer ticks from the Timer's thread
     * back to that thread.
     */
    Handler uiHandler;
    /**
     * Ticks counted in the current ad wait, reset to 0 when a wait starts.
     */
    private int timerTicks = 0;
    String defaultChoice = "1";
    /**
     * Action code of the last control used, read later by onRequestPermissionsResult and
     * openSelectedScreen. It starts at "0".
     */
    String selectedAction="0";
    /**
     * Switch state recorded before the permission request, so the result handler knows whether to
     * start or stop the service.
     */
    boolean serviceEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        openInstaButton = findViewById(R.id.openinsta);
        pasteButton = findViewById(R.id.paste);
        savedButton = findViewById(R.id.saved);
        usageButton = findViewById(R.id.usage);
        serviceSwitch = findViewById(R.id.servicestate);
        connectionChecker = new AdGate(this);
        // The service is started each time this screen is created, whatever the switch shows. From
        // Android O it is started with startForegroundService, which obliges the service to call
        // startForeground shortly after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent serviceIntent = new Intent(this, Serviceenew.class);
            ContextCompat.startForegroundService(this, serviceIntent);
        } else {
            Intent serviceIntent = new Intent(this, Serviceenew.class);
            startService(serviceIntent);
        }


        serviceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Saved first because on M and later the start or stop waits for the permission
                // result, which reads this field.
                serviceEnabled=isChecked;

                // requestPermissions returns at once and its result arrives later, so setting
                // selectedAction to "4" after the call still comes before the handler that reads
                // it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 141);
                    selectedAction="4";

                } else {
                    // Below M no runtime permission is asked, and the service is started or
                    // stopped straight from the switch state.
                    if (isChecked) {

                        //Launch Service
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Intent serviceIntent = new Intent(Objects.requireNonNull(Storysaverr.this), Serviceenew.class);
                            ContextCompat.startForegroundService(Objects.requireNonNull(Storysaverr.this), serviceIntent);
                        } else {
                            Intent serviceIntent = new Intent(Objects.requireNonNull(Storysaverr.this), Serviceenew.class);
                            Objects.requireNonNull(Storysaverr.this).startService(serviceIntent);
                        }


                    } else {
                        Intent serviceIntent = new Intent(Storysaverr.this, Serviceenew.class);
                        Objects.requireNonNull(Storysaverr.this).stopService(serviceIntent);

                    }

                }
            }
        });
        openInstaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opening Instagram does not go through openSelectedScreen, so this button never
                // takes the interstitial path. On M and later it runs from case "0" of the
                // permission result.
                selectedAction="0";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 141);

                } else {
                    if (isInstagramInstalled()) {
                        Intent launchIntent = Objects.requireNonNull(Storysaverr.this).getPackageManager().getLaunchIntentForPackage("com.instagram.android");

                        if (launchIntent != null)
                            startActivity(launchIntent);

                    } else {
                        Toast.makeText(Storysaverr.this, "Please install Instagram Application and try again", Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });
        pasteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The paste, saved and usage buttons share this shape. They differ only in the
                // code "1", "2" or "3" that openSelectedScreen later switches on.
                selectedAction="1";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 141);
                } else {
                    openSelectedScreen();

                }
            }
        });

        savedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    selectedAction="2";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 141);
                } else {
                    openSelectedScreen();

                }

            }
        });
        usageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectedAction="3";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 141);
                } else {
                    openSelectedScreen();

                }
            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only grantResults[0] is checked, which is the result for WRITE_EXTERNAL_STORAGE, listed
        // first in each request. An empty array, as for an interrupted request, or a denial shows
        // the toast instead.
        if (requestCode == 141) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                switch (selectedAction){

                    // Unknown codes fall into the Instagram branch along with "0".
                    case "0":
                    default:
                        if (isInstagramInstalled()) {
                            Intent launchIntent = Objects.requireNonNull(Storysaverr.this).getPackageManager().getLaunchIntentForPackage("com.instagram.android");

                            if (launchIntent != null)
                                startActivity(launchIntent);

                        } else {
                            Toast.makeText(Storysaverr.this, "Please install Instagram Application and try again", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    // Cases "1" to "3" hand over to openSelectedScreen, which reads selectedAction
                    // again to choose the screen and applies the ad rule.
                    case "1":
                        openSelectedScreen();
                        break;

                    case "2":
                        openSelectedScreen();
                        break;

                    case "3":
                        openSelectedScreen();
                        break;

                    // Starts or stops the service from the switch state recorded when it was
                    // toggled, with the same version split as in onCreate.
                    case "4":
                        if (serviceEnabled) {
                            //Launch Service
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent serviceIntent = new Intent(this, Serviceenew.class);
                                ContextCompat.startForegroundService(this, serviceIntent);
                            } else {
                                Intent serviceIntent = new Intent(this, Serviceenew.class);
                                startService(serviceIntent);
                            }


                        } else {
                            Intent serviceIntent = new Intent(this, Serviceenew.class);
                            stopService(serviceIntent);

                        }
                        break;
                }


            } else {
                Toast.makeText(this, "Please give Permission", Toast.LENGTH_SHORT).show();
            }

        }
    }


    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which is turned into
     * false. The stack trace is printed before returning.
     */
    private boolean isInstagramInstalled() {
        try {
            getPackageManager().getPackageInfo("com.instagram.android", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Runs the action in selectedAction. Online, calls alternate between the ad path and the
     * direct path by the parity of SharedStatusState.screenOpenCount: 0 takes the ad path, 1 the
     * direct path, 2 the ad path. Both online paths increment the counter. Offline, the action runs
     * at once and the counter is left unchanged.
     */
    private void openSelectedScreen() {

        // isConnected decides whether the alternating ad rule applies at all.
        if (connectionChecker.isConnected()) {
            // An interstitial is shown on every other call
            if (SharedStatusState.screenOpenCount % 2 == 0) {
                // The dialog and timer start before the ad request. The dialog cannot be dismissed
                // with back, so it blocks the screen until the wait ends.
                startAdTimer();

                // Each ad path initialises the ads SDK and builds a fresh interstitial, using the
                // app and unit ids from string resources.
                MobileAds.initialize(Storysaverr.this, getString(R.string.AdmobAppID));
                interstitialAd = new InterstitialAd(Storysaverr.this);
                interstitialAd.setAdUnitId(getString(R.string.AdmobInterstitialsave));
                interstitialAd.loadAd(new AdRequest.Builder().build());

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // This only raises the flag. The next tick, at most about a second later,
                        // ends the wait and shows the ad.
                        adLoaded = true;
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    // On failure the wait ends here instead of at the timeout. The timer and
                    // dialog are cleared and the action runs without an ad. A failure after the
                    // wait has ended (the timeout already ran the action) does nothing.
                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                        if (adTimer == null) {
                            return;
                        }
                        if (loadingDialog != null && loadingDialog.isShowing() == true) {
                            loadingDialog.cancel();
                        }
                        if (adTimer != null) {
                            adTimer.cancel();
                            adTimer = null;
                        }
                        adLoaded = false;
                        switch (selectedAction){

                            case "0":
                            default:
                                if (isInstagramInstalled()) {
                                    Intent launchIntent = Objects.requireNonNull(Storysaverr.this).getPackageManager().getLaunchIntentForPackage("com.instagram.android");

                                    if (launchIntent != null)
                                        startActivity(launchIntent);

                                } else {
                                    Toast.makeText(Storysaverr.this, "Please install Instagram Application and try again", Toast.LENGTH_SHORT).show();
                                }
                                break;

                            case "1":
                                startActivity(new Intent(Storysaverr.this, Pastelink.class));
                                break;

                            case "2":
                                startActivity(new Intent(Storysaverr.this, SavedFiles.class));
                                break;

                            case "3":
                                startActivity(new Intent(Storysaverr.this, Howtouse.class));
                                break;


                        }
                    }
                });

                // The counter moves when the wait starts, not when it ends, so the next call takes
                // the direct path whatever this ad does. Example: a count of 4 takes this path and
                // becomes 5; the next call sees 5, opens the screen directly and makes it 6.
                SharedStatusState.screenOpenCount++;

                // The screen opens later from a tick or from onAdFailedToLoad, not from this
                // method.
                return;
            } else {
                // Also counted, so the next online call takes the ad path again.
                SharedStatusState.screenOpenCount++;

                switch (selectedAction){

                    case "0":
                    default:
                        if (isInstagramInstalled()) {
                            Intent launchIntent = Objects.requireNonNull(Storysaverr.this).getPackageManager().getLaunchIntentForPackage("com.instagram.android");

                            if (launchIntent != null)
                                startActivity(launchIntent);

                        } else {
                            Toast.makeText(Storysaverr.this, "Please install Instagram Application and try again", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case "1":
                        startActivity(new Intent(Storysaverr.this, Pastelink.class));
                        break;

                    case "2":
                        startActivity(new Intent(Storysaverr.this, SavedFiles.class));
                        break;

                    case "3":
                        startActivity(new Intent(Storysaverr.this, Howtouse.class));
                        break;


                }






            }
        } else {

            // Offline calls skip the ads entirely and leave the counter as it is.
            switch (selectedAction){

                case "0":
                default:
                    if (isInstagramInstalled()) {
                        Intent launchIntent = Objects.requireNonNull(Storysaverr.this).getPackageManager().getLaunchIntentForPackage("com.instagram.android");

                        if (launchIntent != null)
                            startActivity(launchIntent);

                    } else {
                        Toast.makeText(Storysaverr.this, "Please install Instagram Application and try again", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case "1":
                    startActivity(new Intent(Storysaverr.this, Pastelink.class));
                    break;

                case "2":
                    startActivity(new Intent(Storysaverr.this, SavedFiles.class));
                    break;

                case "3":
                    startActivity(new Intent(Storysaverr.this, Howtouse.class));
                    break;


            }
        }
    }

    // Waits up to about eight seconds for the interstitial, then opens the selected screen
    private void startAdTimer() {

        // The dialog is not cancelable, so it stays until a tick, the failure callback or
        // onDestroy removes it.
        loadingDialog = ProgressDialog.show(this, null,
                "please wait...", false, false);

        adTimer = new Timer();
        timerTicks = 0;
        // A load reported after an earlier wait ended must not end this one at once.
        adLoaded = false;
        uiHandler = new Handler();
        // The Timer runs its task on its own thread, so each tick only posts to uiHandler. All
        // reads and writes of the shared fields then happen on the main thread. With a delay of 0
        // and a period of 1000 ms, the first tick comes at once.
        adTimer.schedule(new TimerTask() {

            @Override
            public void run() {

                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        // A tick queued before the wait ended (or the screen was destroyed) does
                        // nothing.
                        if (adTimer == null) {
                            return;
                        }
                        // The first post makes timerTicks 1, so the eighth tick, about seven
                        // seconds after the start, makes it 8 and passes the timeout check below
                        // if no ad has loaded.
                        timerTicks++;
                        // The loaded check comes before the timeout, so an ad that has loaded by
                        // the last tick is still shown.
                        if (adLoaded == true) {
                            // Nulling adTimer marks the wait as over for the failure callback and
                            // for later ticks.
                            if (adTimer != null) {
                                adTimer.cancel();
                                adTimer = null;
                            }
                            if (loadingDialog != null && loadingDialog.isShowing() == true) {
                                loadingDialog.cancel();
                            }
                            adLoaded = false;
                            switch (selectedAction){

                                case "0":
                                default:
                                    if (isInstagramInstalled()) {
                                        Intent launchIntent = Objects.requireNonNull(Storysaverr.this).getPackageManager().getLaunchIntentForPackage("com.instagram.android");

                                        if (launchIntent != null)
                                            startActivity(launchIntent);

                                    } else {
                                        Toast.makeText(Storysaverr.this, "Please install Instagram Application and try again", Toast.LENGTH_SHORT).show();
                                    }
                                    break;

                                case "1":
                                    startActivity(new Intent(Storysaverr.this, Pastelink.class));
                                    break;

                                case "2":
                                    startActivity(new Intent(Storysaverr.this, SavedFiles.class));
                                    break;

                                case "3":
                                    startActivity(new Intent(Storysaverr.this, Howtouse.class));
                                    break;


                            }

                            // The selected screen is started before show() is called on the ad.
                            interstitialAd.show();
                            return;
                        }
                        // Timeout: the same teardown runs and the screen opens with no ad. An ad
                        // that loads afterwards only sets adLoaded, because adTimer is already
                        // null.
                        if (timerTicks > 7) {
                            if (adTimer != null) {
                                adTimer.cancel();
                                adTimer = null;
                            }
                            if (loadingDialog != null && loadingDialog.isShowing() == true) {
                                loadingDialog.cancel();
                            }
                            adLoaded = false;
                            switch (selectedAction){

                                case "0":
                                default:
                                    if (isInstagramInstalled()) {
                                        Intent launchIntent = Objects.requireNonNull(Storysaverr.this).getPackageManager().getLaunchIntentForPackage("com.instagram.android");

                                        if (launchIntent != null)
                                            startActivity(launchIntent);

                                    } else {
                                        Toast.makeText(Storysaverr.this, "Please install Instagram Application and try again", Toast.LENGTH_SHORT).show();
                                    }
                                    break;

                                case "1":
                                    startActivity(new Intent(Storysaverr.this, Pastelink.class));
                                    break;

                                case "2":
                                    startActivity(new Intent(Storysaverr.this, SavedFiles.class));
                                    break;

                                case "3":
                                    startActivity(new Intent(Storysaverr.this, Howtouse.class));
                                    break;


                            }
                        }
                    }
                });
            }
        }, 0,
                1000);
    }


     @Override
     public void onBackPressed() {
         // Back finishes this screen.
         this.finish();
     }

    @Override
    protected void onDestroy() {
        // The ad wait ends with the screen: no tick starts a screen from it, and the dialog's
        // window is not leaked.
        if (adTimer != null) {
            adTimer.cancel();
            adTimer = null;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
