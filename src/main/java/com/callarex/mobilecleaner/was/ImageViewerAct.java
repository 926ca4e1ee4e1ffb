/*
 * Shows one image file taken from the launching intent and wires three buttons to it: a send to
 * one fixed app package, a send through the system chooser, and an action button that copies the
 * file with FileUtils.copyFile or removes it with FileUtils.deleteFile. onCreate reads the extras,
 * loads the image with Glide, sets the action label half a second later and installs the
 * listeners. Every fourth save, counted in the static SharedStatusState.clickCount, may start an
 * interstitial wait. In that wait, timer ticks, the adLoaded flag and an ad listener race to close
 * the dialog, open SavedStories and finish. onDestroy ends a wait still running.
 */
package com.callarex.mobilecleaner.was;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.activity.AdGate;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.IOException;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Full-screen viewer for one status image. It offers a share to one fixed app package, a general
 * share, and a button that either saves or deletes the file. recentFlag, adapterName and
 * StatusFileManager.getListMode() pick save or delete, tested in the same order for the label and
 * for the click.
 */
public class ImageViewerAct extends AppCompatActivity {


    /**
     * File path from the "path" extra. It stays null when the extras are missing, and then the
     * Glide load is skipped.
     */
    String path;
    /**
     * Value of the "adapter" extra. It is consulted only when recentFlag is neither 0 nor 1, and
     * then any non-null value picks save without looking at the list mode.
     */
    String adapterName;
    /**
     * onAdLoaded sets this to true, and each timer tick reads it on the main thread. Each of the
     * three endings of a wait (shown ad, timeout, load failure) sets it back to false.
     */
    boolean adLoaded;
    ImageView imageViewer;
    LinearLayout shareLayout, saveLayout, repostLayout;
    /**
     * Set only once a wait has started. Every closer checks isShowing first, so a second close
     * attempt does nothing.
     */
    ProgressDialog progressDialog;
    /**
     * recentFlag 0 means save and 1 means delete. Any other value defers to adapterName and the
     * list mode. elapsedSeconds counts one-second ticks while waiting for an interstitial.
     */
    int position, recentFlag, elapsedSeconds = 0;
    ImageView actionImage;
    TextView actionText;
    /**
     * A new instance is built for every wait. The tick shows whichever instance the field holds
     * when adLoaded becomes true.
     */
    InterstitialAd interstitialAd;
    /**
     * Drives the one-second ticks of an interstitial wait, and non-null means a wait is running.
     * Each ending cancels it and sets it to null. onAdFailedToLoad and onDestroy read that null as
     * the sign that the wait is over.
     */
    Timer timer;
    /**
     * Created inside the click handler on the main thread. The Runnables that the Timer's
     * background thread posts to it therefore run on the main thread, where they may touch the
     * dialog and start activities.
     */
    Handler handler;
    AdView adView;
    /**
     * Its canShowAd result decides whether a fourth save waits for an interstitial or goes
     * straight to SavedStories.
     */
    AdGate adHelper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageviewact);
        Toolbar toolbar = findViewById(R.id.toolimageviewer);
        setSupportActionBar(toolbar);
        // Built once per screen. All three save branches ask it before starting an ad wait.
        adHelper = new AdGate(this);



        shareLayout = findViewById(R.id.sahareimage);
        saveLayout = findViewById(R.id.savee);
        repostLayout = findViewById(R.id.restatus);
        actionImage = findViewById(R.id.changeimage);
        actionText = findViewById(R.id.changetext);


        // The banner is requested once, with a default request, and is separate from the
        // interstitial used on saves.
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        try {
            // requireNonNull turns missing extras into a NullPointerException, which the catch
            // below handles. A null "path" string also ends up there, when contains is called on
            // it.
            path = Objects.requireNonNull(getIntent().getExtras()).getString("path");
            adapterName = getIntent().getExtras().getString("adapter");
            position = getIntent().getExtras().getInt("position");
            // Bundle.getInt returns 0 for a missing key, so a launcher that leaves out "recent"
            // gets the save action.
            recentFlag = getIntent().getExtras().getInt("recent");
            // Any path containing "StatusDownloader" is forced into delete mode whatever the extra
            // said. For example, recent=0 with such a path still ends with recentFlag 1.
            if (path.contains("StatusDownloader")) {
                recentFlag = 1;
            }

        } catch (NullPointerException e) {
            // The activity stays open with whatever fields were read before the failure, and the
            // rest keep their defaults. With no extras at all, path stays null and recentFlag
            // stays 0, which selects save.
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        }

        imageViewer = findViewById(R.id.imageviewer);


        // Only a non-null path is handed to Glide, which loads the file asynchronously and binds
        // it to the view.
        if (path != null) {
            Glide.with(this).load(path).into(imageViewer);
        }

        // Posted to the main looper with a 500 ms delay, so for the first half second the button
        // shows the icon and text inflated from the layout.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recentFlag == 0) {
                    actionImage.setImageResource(R.drawable.ic_save_white_24dp);
                    actionText.setText("Save");
                } else if (recentFlag == 1) {
                    actionImage.setImageResource(R.drawable.ic_delete_black_24dp);
                    actionText.setText("Delete");
                } else {
                    if (adapterName != null) {
                        actionImage.setImageResource(R.drawable.ic_save_white_24dp);
                    } else {
                        // The list mode is a process-wide value that RecentStoreis and
                        // SavedStories set in onCreate and onResume. Only the exact string
                        // "recent" selects the save icon here; any other value shows delete.
                        if (StatusFileManager.getListMode().equals("recent")) {
                            actionImage.setImageResource(R.drawable.ic_save_white_24dp);

                        } else {
                            actionImage.setImageResource(R.drawable.ic_delete_black_24dp);
                            actionText.setText("Delete");
                        }
                    }
                }
            }
        }, 500);


        repostLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Targets one fixed app package through a chooser. Exceptions from startActivity
                // are logged and shown as an error toast.
                final Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                // Starts as a file URI. On API 24 and later it is replaced by a FileProvider
                // content URI, because an app targeting that level gets a FileUriExposedException
                // when a file URI leaves the app.
                Uri imageToShare = Uri.fromFile(new File(path));
                // setPackage limits resolution to that single package, so when it is not installed
                // the chooser finds no target.
                share.setPackage("com.whatsapp");
                share.putExtra(Intent.EXTRA_STREAM, imageToShare);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // setFlags replaces all flags with the read grant. setDataAndType also places
                    // the content URI in the data field, which is where the grant applies for the
                    // receiving app.
                    share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The authority must match a provider declared in the manifest, and
                    // getUriForFile throws IllegalArgumentException for a file outside that
                    // provider's configured paths.
                    imageToShare = FileProvider.getUriForFile(ImageViewerAct.this, "com.callarex.mobilecleaner.fileProvider", new File(path));
                    share.putExtra(Intent.EXTRA_STREAM, imageToShare);
                    share.setDataAndType(imageToShare, "image/jpeg");
                } else {
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));

                }
                try {
                    startActivity(Intent.createChooser(share, "Select"));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ImageViewerAct.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
                }


            }
        });


        // Each save path runs the same sequence: possibly start an ad wait, bump clickCount, copy
        // the file, show a toast. Each delete path deletes, shows a toast, opens SavedStories and
        // finishes.
        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (recentFlag == 0) {

                    try {
                        // an interstitial is offered on every fourth save
                        if (SharedStatusState.clickCount % 4 == 0) {
                            // The check runs before the increment at the end of this block. With a
                            // count starting at 0, the saves that see 0, 4 and 8 reach this point
                            // and the three saves between them do not.
                            Log.i("countadd", SharedStatusState.clickCount + "");
                            // When no ad may be shown, the screen goes straight to SavedStories.
                            // finish does not return from onClick, so the count, copy and toast
                            // below still run.
                            if (adHelper.canShowAd()) {

                                // The dialog is not cancelable, so only a shown ad, a load failure,
                                // the timeout or onDestroy closes it.
                                progressDialog = ProgressDialog.show(ImageViewerAct.this, null, "please wait...", false, false);
                                // Each wait gets a fresh timer and a zeroed counter. The schedule
                                // has no initial delay, so the first tick arrives at once and
                                // brings elapsedSeconds to 1.
                                timer = new Timer();
                                elapsedSeconds = 0;
                                handler = new Handler();
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {

                                        // Every tick hands its work to the main thread through
                                        // handler, so adLoaded, timer and the dialog are read and
                                        // changed on one thread only.
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                elapsedSeconds++;
                                                // The adLoaded test comes before the timeout test,
                                                // so an ad that is ready on the same tick as the
                                                // limit is still shown.
                                                if (adLoaded) {
                                                    try {
                                                        if (timer != null) {
                                                            timer.cancel();
                                                            timer = null;
                                                        }
                                                        if (progressDialog != null && progressDialog.isShowing())
                                                            progressDialog.cancel();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    adLoaded = false;
                                                    startActivity(new Intent(ImageViewerAct.this, SavedStories.class));
                                                    finish();
                                                    interstitialAd.show();
                                                    // The return ends this tick, so the timeout check
                                                    // below cannot start SavedStories a second time.
                                                    return;

                                                }
                                                // elapsedSeconds > 7 is first true on the eighth
                                                // tick. With ticks at 0, 1, …, 7 s, the wait gives
                                                // up after about seven seconds and moves on without
                                                // the ad.
                                                if (elapsedSeconds > 7) {
                                                    try {
                                                        if (timer != null) {
                                                            timer.cancel();
                                                            timer = null;
                                                        }
                                                        if (progressDialog != null && progressDialog.isShowing())
                                                            progressDialog.cancel();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    adLoaded = false;
                                                    startActivity(new Intent(ImageViewerAct.this, SavedStories.class));
                                                    finish();
                                                }
                                            }
                                        });

                                    }
                                }, 0, 1000);


                                // SDK setup, unit id and load all run for every wait, after the
                                // timer has started, so the seven-second limit includes the setup
                                // and the ad request.
                                MobileAds.initialize(ImageViewerAct.this, getString(R.string.AdmobAppID));
                                interstitialAd = new InterstitialAd(ImageViewerAct.this);
                                interstitialAd.setAdUnitId(getString(R.string.AdmobInterstitialsave));

                                AdRequest adRequest = new AdRequest.Builder().build();
                                interstitialAd.loadAd(adRequest);

                                interstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        // Only raises the flag. The next tick, at most about a
                                        // second later, closes the wait and shows the ad.
                                        adLoaded = true;
                                    }

                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                        // The wait has ended (timer gone): the screen has already left or been destroyed.
                                        if (timer == null) return;
                                        // A load failure ends the wait at once, with the same
                                        // steps as a timeout, instead of idling until the eighth
                                        // tick.
                                        try {
                                            if (timer != null) {
                                                timer.cancel();
                                                timer = null;
                                            }
                                            if (progressDialog != null && progressDialog.isShowing())
                                                progressDialog.cancel();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        adLoaded = false;
                                        startActivity(new Intent(ImageViewerAct.this, SavedStories.class));
                                        finish();
                                    }

                                    // Open, leave and close need no handling: by the time show is
                                    // called, the timer is gone and this screen has been told to
                                    // finish.
                                    @Override
                                    public void onAdOpened() {
                                    }

                                    @Override
                                    public void onAdLeftApplication() {
                                    }

                                    @Override
                                    public void onAdClosed() {
                                    }
                                });
                            } else {
                                startActivity(new Intent(ImageViewerAct.this, SavedStories.class));
                                finish();
                            }
                        }
                        // The count is bumped before the copy, so a save whose copy throws
                        // IOException still advances the every-fourth cycle.
                        SharedStatusState.clickCount++;
                        Log.i("countadd1", SharedStatusState.clickCount + "");

                        // The copy runs inside the click, on the main thread, while any ad wait
                        // keeps ticking. The success toast appears whether or not a wait was
                        // started.
                        FileUtils.copyFile(new File(path));
                        Toast.makeText(ImageViewerAct.this, getString(R.string.saved_sucess), Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        Toast.makeText(ImageViewerAct.this, getString(R.string.saving_failed), Toast.LENGTH_SHORT).show();
                    }


                } else if (recentFlag == 1) {
                    // Navigation to SavedStories is inside the try. Any exception, not only
                    // IOException, keeps the user on this screen with the error toast.
                    try {
                        File file = new File(path);
                        FileUtils.deleteFile(file);
                        Toast.makeText(ImageViewerAct.this, "Image Deleted", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(ImageViewerAct.this, SavedStories.class));
                        // Zero for both animations removes the transition between this screen and
                        // SavedStories.
                        overridePendingTransition(0, 0);
                        finish();
                    } catch (Exception e) {
                        Toast.makeText(ImageViewerAct.this, "Error to Delete", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Reached only when recentFlag is neither 0 nor 1. A non-null adapterName
                    // saves with the same steps as the recentFlag 0 branch.
                    if (adapterName != null) {
                        try {

                            // This branch uses the same static counter as the other save branches,
                            // so saves from any branch and any viewer screen advance one shared
                            // cycle.
                            if (SharedStatusState.clickCount % 4 == 0) {
                                Log.i("countadd", SharedStatusState.clickCount + "");


                                if (adHelper.canShowAd()) {

                                    // Same wait as in the recentFlag 0 branch: a non-cancelable
                                    // dialog, a one-second timer, the eight-tick limit and three
                                    // possible endings.
                                    progressDialog = ProgressDialog.show(ImageViewerAct.this, null, "please wait...", false, false);
                                    timer = new Timer();
                                    elapsedSeconds = 0;
                                    handler = new Handler();
                                    timer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {

                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    elapsedSeconds++;
                                                    // A loaded ad is shown after SavedStories has been
                                                    // started and this screen finished, exactly as in
                                                    // the first branch.
                                                    if (adLoaded) {
                                                        try {
                                                            if (timer != null) {
                                                                timer.cancel();
                                                                timer = null;
                                                            }
                                                            if (progressDialog != null && progressDialog.isShowing())
                                                                progressDialog.cancel();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        adLoaded = false;
                                                        startActivity(new Intent(ImageViewerAct.this, SavedStories.class));
                                                        finish();
                                                        interstitialAd.show();
                                                        return;

                                                    }
                                                    // Same limit as before: the eighth tick, about seven
                                                    // seconds after the click.
                                                    if (elapsedSeconds > 7) {
                                                        try {
                                                            if (timer != null) {
                                                                timer.cancel();
                                                                timer = null;
                                                            }
                                                            if (progressDialog != null && progressDialog.isShowing())
                                                                progressDialog.cancel();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                        adLoaded = false;
                                                        startActivity(new Intent(ImageViewerAct.this, SavedStories.class));
                                                        finish();
                                                    }
                                                }
                                            });

                                        }
                                    }, 0, 1000);


                                    // The interstitial is set up again for this wait only; no
                                    // instance is kept from an earlier wait once a new one starts.
                                    MobileAds.initialize(ImageViewerAct.this, getString(R.string.AdmobAppID));
                                    interstitialAd = new InterstitialAd(ImageViewerAct.this);
                                    interstitialAd.setAdUnitId(getString(R.string.AdmobInterstitialsave));

                                    AdRequest adRequest = new AdRequest.Builder().build();
                                    interstitialAd.loadAd(adRequest);

                                    interstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdLoaded() {
                                            // The tick, not this callback, closes the dialog, so
                                            // the ad is always shown from the main-thread tick.
                                            adLoaded = true;
                                        }

                                        @Override
                                        public void onAdFailedToLoad(int errorCode) {
                                            // Once the timer is null, the wait has already ended
                                            // through a tick or onDestroy, and this late failure
                                            // must not start SavedStories again.
                                            if (timer == null) return;
                                            try {
                                                if (timer != null) {
                                                    timer.cancel();
                                                    timer = null;
                                                }
                                                if (progressDialog != null && progressDialog.isShowing())
                                                    progressDialog.cancel();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            adLoaded = false;
                                            startActivity(new Intent(ImageViewerAct.this, SavedStories.class));
                                            finish();
                                        }

                                        @Override
                                        public void onAdOpened() {
                                        }

                                        @Override
                                        public void onAdLeftApplication() {
                                        }

                                        @Override
                                        public void onAdClosed() {
                                        }
                                    });
                                } else {
                                    // Same shortcut as the first branch: SavedStories opens, and
                                    // the counter, copy and toast below still run in this click.
                                    startActivity(new Intent(ImageViewerAct.this, SavedStories.class));
                                    finish();
                                }
                            }
                            // Shared counter bump, before the copy, as in every save path.
                            SharedStatusState.clickCount++;
                            Log.i("countadd1", SharedStatusState.clickCount + "");

                            // Same copy and toasts as the other save paths; only an IOException
                            // from the copy shows the failure toast.
                            FileUtils.copyFile(new File(path));
                            Toast.makeText(ImageViewerAct.this, getString(R.string.saved_sucess), Toast.LENGTH_LONG).show();
                        } catch (IOException e) {
                            Toast.makeText(ImageViewerAct.this, getString(R.string.saving_failed), Toast.LENGTH_SHORT).show();
                        }


                    } else {
                        // Last fallback, with no flag and no adapter: the process-wide list mode
                        // decides. "recent" saves with the same steps, and any other value
                        // deletes.
                        if (StatusFileManager.getListMode().equals("recent")) {
                            try {

                                // Same every-fourth gate, reading and bumping the one shared
                                // counter.
                                if (SharedStatusState.clickCount % 4 == 0) {
                                    Log.i("countadd", SharedStatusState.clickCount + "");


                                    if (adHelper.canShowAd()) {

                                        // Third instance of the same wait, with the same dialog,
                                        // timer, eight-tick limit and listener endings.
                                        progressDialog = ProgressDialog.show(ImageViewerAct.this, null, "please wait...", false, false);
                                        timer = new Timer();
                                        elapsedSeconds = 0;
                                        handler = new Handler();
                                        timer.schedule(new TimerTask() {
                                            @Override
                                            public void run() {

                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        elapsedSeconds++;
                                                        if (adLoaded) {
                                                            try {
                                                                if (timer != null) {
                                                                    timer.cancel();
                                                                    timer = null;
                                                                }
                                                                if (progressDialog != null && progressDialog.isShowing())
                                                                    progressDialog.cancel();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                            adLoaded = false;
                                                            startActivity(new Intent(ImageViewerAct.this, SavedStories.class));
                                                            finish();
                                                            interstitialAd.show();
                                                            return;

                                                        }
                                                        // The timeout, as above, moves on to SavedStories
                                                        // without the ad after about seven seconds.
                                                        if (elapsedSeconds > 7) {
                                                            try {
                                                                if (timer != null) {
                                                                    timer.cancel();
                                                                    timer = null;
                                                                }
                                                                if (progressDialog != null && progressDialog.isShowing())
                                                                    progressDialog.cancel();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }

                                                            adLoaded = false;
                                                            startActivity(new Intent(ImageViewerAct.this, SavedStories.class));
                                                            finish();
                                                        }
                                                    }
                                                });

                                            }
                                        }, 0, 1000);

                                        // The SDK is initialized and a new interstitial requested
                                        // just for this wait.
                                        MobileAds.initialize(ImageViewerAct.this, getString(R.string.AdmobAppID));
                                        interstitialAd = new InterstitialAd(ImageViewerAct.this);
                                        interstitialAd.setAdUnitId(getString(R.string.AdmobInterstitialsave));

                                        AdRequest adRequest = new AdRequest.Builder().build();
                                        interstitialAd.loadAd(adRequest);

                                        interstitialAd.setAdListener(new AdListener() {
                                            @Override
                                            public void onAdLoaded() {
                                                adLoaded = true;
                                            }

                                            @Override
                                            public void onAdFailedToLoad(int errorCode) {
                                                // A null timer means the wait has ended, so a late
                                                // failure is ignored.
                                                if (timer == null) return;
                                                try {
                                                    if (timer != null) {
                                                        timer.cancel();
                                                        timer = null;
                                                    }
                                                    if (progressDialog != null && progressDialog.isShowing())
                                                        progressDialog.cancel();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                adLoaded = false;
                                                startActivity(new Intent(ImageViewerAct.this, SavedStories.class));
                                                finish();
                                            }

                                            @Override
                                            public void onAdOpened() {
                                            }

                                            @Override
                                            public void onAdLeftApplication() {
                                            }

                                            @Override
                                            public void onAdClosed() {
                                            }
                                        });
                                    } else {
                                        // No ad may be shown, so the screen moves on now, and the
                                        // copy below still runs.
                                        startActivity(new Intent(ImageViewerAct.this, SavedStories.class));
                                        finish();
                                    }
                                }
                                SharedStatusState.clickCount++;
                                Log.i("countadd1", SharedStatusState.clickCount + "");

                                // The copy and its toasts are the same as in the other two save
                                // paths.
                                FileUtils.copyFile(new File(path));
                                Toast.makeText(ImageViewerAct.this, getString(R.string.saved_sucess), Toast.LENGTH_LONG).show();
                            } catch (IOException e) {
                                Toast.makeText(ImageViewerAct.this, getString(R.string.saving_failed), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Same delete steps as the recentFlag 1 branch, reached here when the
                            // list mode is not "recent", for example "saved".
                            try {
                                File file = new File(path);
                                FileUtils.deleteFile(file);
                                Toast.makeText(ImageViewerAct.this, "Image Deleted", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(ImageViewerAct.this, SavedStories.class));
                                overridePendingTransition(0, 0);
                                finish();
                            } catch (Exception e) {
                                Toast.makeText(ImageViewerAct.this, "Error to Delete", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }


            }

        });

        // Unlike the repost button, no package is set, so the chooser lists every app that accepts
        // a JPEG send.
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String myPackage = getPackageName();
                Uri photoUri = Uri.fromFile(new File(path));
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
                shareIntent.setType("image/jpeg");
                // On API 24 and later, setFlags below overwrites this with the same single flag.
                // On older versions it stays next to the file URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    photoUri = FileProvider.getUriForFile(ImageViewerAct.this, "com.callarex.mobilecleaner.fileProvider", new File(path));
                    shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
                    shareIntent.setDataAndType(photoUri, "image/jpeg");
                } else {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));

                }
                try {
                    startActivity(Intent.createChooser(shareIntent, "Select"));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ImageViewerAct.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
                }

            }
        });


    }


    @Override
    protected void onDestroy() {
        // A wait for the interstitial ends with the screen, so a dead screen never leaves.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // dismiss closes the dialog without running a cancel listener; none is set in this file.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Finishes directly without calling super. Any ad wait still running is then ended by
     * onDestroy.
     */
    @Override
    public void onBackPressed() {
        ImageViewerAct.this.finish();
    }
}
