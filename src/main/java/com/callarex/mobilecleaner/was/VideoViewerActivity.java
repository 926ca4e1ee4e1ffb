/*
 * Plays one video from a list of status files chosen by the launching intent, and lets the user
 * step through that list, share or repost the current file, and save or delete it. onCreate reads
 * the extras, picks the list and wires the controls. The fields path and position hold the current
 * file, and every action reads path when it is clicked. Whether the bottom button saves or deletes
 * depends first on mode, then on the adapter extra, then on the list mode. A save can start an
 * interstitial wait: a timer polls adLoaded once a second. The wait ends by showing the ad, by
 * timeout or by a load failure, each of which opens the saved-stories screen and finishes this
 * one, or it ends when onDestroy stops it.
 */
package com.callarex.mobilecleaner.was;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.activity.AdGate;
import com.callarex.mobilecleaner.activity.StatusSaver;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class VideoViewerActivity extends AppCompatActivity {

    /**
     * Static, so the list chosen by the latest onCreate is shared by every instance. Next,
     * previous and the initial load all index into it with position.
     */
    private static ArrayList<File> videoList;
    AdView adView;
    /**
     * Absolute path of the video on screen. Next and previous update it, and share, repost, save
     * and delete read it at click time, so each action acts on the video currently playing.
     */
    String path;
    LinearLayout shareLayout, saveLayout, repostLayout;
    ImageView actionImage;
    TextView actionText;
    VideoView videoView;
    MediaController mediaController;
    /**
     * Index into videoList of the current video. The wrap-around in the next and previous
     * listeners keeps it in 0..size-1.
     */
    int position;
    /**
     * Taken from the "recent" extra, where getInt gives 0 if that key is absent. 0 means save and
     * 1 means delete; any other value defers to adapterName and the list mode.
     */
    int mode;
    AdGate adHelper;
    InterstitialAd interstitialAd;
    ProgressDialog progressDialog;
    /**
     * Non-null only while an interstitial wait is running. The ad callbacks and the timer ticks
     * treat null as meaning the wait is over.
     */
    Timer timer;
    /**
     * Created on the main thread in startAdWaitTimer. Timer tasks run on the Timer's own thread,
     * so each tick is posted through this handler before it touches views or fields.
     */
    Handler handler;
    /**
     * Set by the ad listener once the interstitial has loaded. The next timer tick reads it,
     * clears it and shows the ad.
     */
    boolean adLoaded;
    /**
     * Non-null when the caller sent an "adapter" extra. It selects the all-statuses list and makes
     * the bottom button and the menu save rather than delete.
     */
    String adapterName;
    /**
     * Counts the timer ticks of the current wait; startAdWaitTimer resets it to 0.
     */
    private int tickCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_viewer);
        adHelper = new AdGate(this);
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        Toolbar toolbar = findViewById(R.id.toolimageviewer);
        setSupportActionBar(toolbar);
        shareLayout = findViewById(R.id.sahareimage);
        saveLayout = findViewById(R.id.savee);
        repostLayout = findViewById(R.id.restatus);
        actionImage = findViewById(R.id.changeimage);
        actionText = findViewById(R.id.changetext);
        try {
            // requireNonNull turns a missing extras bundle into a NullPointerException, which the
            // catch below reports.
            mode = Objects.requireNonNull(getIntent().getExtras()).getInt("recent");
            adapterName = getIntent().getStringExtra("adapter");
            path = Objects.requireNonNull(getIntent().getExtras()).getString("path");
            position = (getIntent().getExtras()).getInt("position");
            // A path that contains "StatusDownloader" forces delete mode, whatever the "recent"
            // extra said. If path is null, contains throws a NullPointerException into the catch
            // below.
            if (path.contains("StatusDownloader")) {
                mode = 1;
            }
            // The caller's position must index this same list. An adapter extra selects all
            // statuses, otherwise the list mode picks status videos or downloads.
            if (adapterName != null) {
                videoList = StatusFileManager.getAllStatuses();
            } else {
                if (StatusFileManager.getListMode().equals("recent")) {
                    videoList = StatusFileManager.getStatusVideos();
                } else
                    videoList = StatusFileManager.getDownloadVideos();
            }

            videoView = findViewById(R.id.videoView);
            // position must be a valid index of the list just chosen. Otherwise get throws
            // IndexOutOfBoundsException, which is not the exception caught below.
            videoView.setVideoPath(videoList.get(position).getPath());
            // With false, the controller is built without fast-forward and rewind buttons; the
            // next and previous buttons appear once their listeners are set below.
            mediaController = new MediaController(this, false);
            videoView.setMediaController(mediaController);
            videoView.setFitsSystemWindows(true);
            // A timeout of 0 keeps the controller on screen until hide is called, instead of
            // letting it fade after the default delay.
            mediaController.show(0);
            mediaController.setVisibility(View.VISIBLE);
            mediaController.setAnchorView(videoView);
            videoView.start();
            // The first listener is "next" and the second is "previous". Next wraps around: with 5
            // videos, pressing next at position 4 goes to position 0 and plays it at once.
            mediaController.setPrevNextListeners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoList.size() - 1 == position) {
                        position = 0;
                        path = videoList.get(position).getPath();
                        videoView.setVideoPath(path);
                        videoView.start();
                    } else {
                        position++;
                        path = videoList.get(position).getPath();
                        videoView.setVideoPath(path);
                        videoView.start();
                    }
                }
            }, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Previous wraps the other way: with 5 videos, pressing previous at position 0
                    // goes to position 4.
                    if (position == 0) {
                        position = videoList.size() - 1;
                        path = videoList.get(position).getPath();
                        videoView.setVideoPath(path);
                        videoView.start();
                    } else {
                        position--;
                        path = videoList.get(position).getPath();
                        videoView.setVideoPath(path);
                        videoView.start();
                    }
                }
            });

        } catch (NullPointerException e) {
            Toast.makeText(VideoViewerActivity.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
        // After 500 ms the bottom button shows the icon and label of the action that the save
        // handler will run, tested in the same order as there. In the adapter and "recent" cases
        // only the icon changes, and the label keeps its layout text.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (mode == 0) {
                    actionImage.setImageResource(R.drawable.ic_file_download_black_24dp);
                    actionText.setText("Save");
                } else if (mode == 1) {
                    actionImage.setImageResource(R.drawable.ic_delete_black_24dp);
                    actionText.setText("Delete");
                } else if (adapterName != null) {
                    actionImage.setImageResource(R.drawable.ic_file_download_black_24dp);
                } else if (StatusFileManager.getListMode().equals("recent")) {
                    actionImage.setImageResource(R.drawable.ic_file_download_black_24dp);
                } else {
                    actionImage.setImageResource(R.drawable.ic_delete_black_24dp);
                    actionText.setText("Delete");
                }

            }
        }, 500);
        // Repost sends the current file with ACTION_SEND to the single app package named by
        // setPackage, wrapped in a chooser.
        repostLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                videoView.pause();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/*");
                Uri uri = Uri.fromFile(new File(path));
                intent.setPackage("com.whatsapp");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri photoURI = FileProvider.getUriForFile(VideoViewerActivity.this, "com.callarex.mobilecleaner.fileProvider", new File(path));
                    intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                    intent.setDataAndType(photoURI, "video/*");
                } else {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                }
                try {
                    // Errors from the chooser are logged and shown as an error toast.
                    startActivity(Intent.createChooser(intent, "Select"));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(VideoViewerActivity.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The branches follow the same order as the label update above: mode 0 saves, mode 1
        // deletes, an adapter extra saves, the "recent" list mode saves, and anything else
        // deletes.
        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.pause();
                if (mode == 0) {
                    try {
                        // The ad shows only when the shared counter is a multiple of 4, i.e. on
                        // saves where videoSaveCount is 0, 4, 8 and so on. At videoSaveCount 3
                        // there is no ad and the counter becomes 4, so the next save shows one.
                        if (SharedStatusState.videoSaveCount % 4 == 0) {
                            Log.i("countadd", SharedStatusState.videoSaveCount + "");
                            showSaveAd();
                        }
                        SharedStatusState.videoSaveCount = SharedStatusState.videoSaveCount + 1;
                        Log.i("countadd1", SharedStatusState.videoSaveCount + "");
                        // The copy runs right after showSaveAd has opened its dialog. The toast
                        // appears while the wait goes on, and the wait later leaves this screen.
                        FileUtils.copyFile(new File(path));
                        Toast.makeText(VideoViewerActivity.this, getString(R.string.saved_sucess), Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        Toast.makeText(VideoViewerActivity.this, getString(R.string.saving_failed), Toast.LENGTH_SHORT).show();
                    }
                } else if (mode == 1) {
                    try {
                        //delete operation
                        FileUtils.deleteFile(new File(path));
                        Toast.makeText(VideoViewerActivity.this, "Video Deleted", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(VideoViewerActivity.this, SavedStories.class));
                        overridePendingTransition(0, 0);
                        finish();
                    } catch (Exception ex) {
                        Toast.makeText(VideoViewerActivity.this, "Error to Delete", Toast.LENGTH_SHORT).show();
                    }
                } else if (adapterName != null) {
                    try {
                        if (SharedStatusState.videoSaveCount % 4 == 0) {
                            Log.i("countadd", SharedStatusState.videoSaveCount + "");
                            showSaveAd();
                        }
                        SharedStatusState.videoSaveCount = SharedStatusState.videoSaveCount + 1;
                        Log.i("countadd1", SharedStatusState.videoSaveCount + "");
                        FileUtils.copyFile(new File(path));
                        Toast.makeText(VideoViewerActivity.this, getString(R.string.saved_sucess), Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        Toast.makeText(VideoViewerActivity.this, getString(R.string.saving_failed), Toast.LENGTH_SHORT).show();
                    }
                } else if (StatusFileManager.getListMode().equals("recent")) {
                    try {
                        if (SharedStatusState.videoSaveCount % 4 == 0) {
                            Log.i("countadd", SharedStatusState.videoSaveCount + "");
                            showSaveAd();
                        }
                        SharedStatusState.videoSaveCount = SharedStatusState.videoSaveCount + 1;
                        Log.i("countadd1", SharedStatusState.videoSaveCount + "");
                        FileUtils.copyFile(new File(path));
                        Toast.makeText(VideoViewerActivity.this, getString(R.string.saved_sucess), Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        Toast.makeText(VideoViewerActivity.this, getString(R.string.saving_failed), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        //delete operation
                        FileUtils.deleteFile(new File(path));
                        Toast.makeText(VideoViewerActivity.this, "Video Deleted", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(VideoViewerActivity.this, SavedStories.class));
                        finish();
                        overridePendingTransition(0, 0);
                    } catch (Exception ex) {
                        Toast.makeText(VideoViewerActivity.this, "Error to Delete", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        // Share uses the same file as repost but sets no package, so the chooser lists every app
        // that accepts a video.
        shareLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                videoView.pause();
                getPackageName();
                Uri uri = Uri.fromFile(new File(path));

                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.setType("video/*");
                // On API 24 and later, setFlags below replaces this flag set, leaving only the
                // read grant.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Same content-URI rule as repost, but any app that accepts a video can receive
                // the share.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri photoURI = FileProvider.getUriForFile(VideoViewerActivity.this, "com.callarex.mobilecleaner.fileProvider", new File(path));
                    share.putExtra(Intent.EXTRA_STREAM, photoURI);
                    share.setDataAndType(photoURI, "video/*");
                } else {
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                }
                try {
                    startActivity(Intent.createChooser(share, "Select"));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(VideoViewerActivity.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_item_save, menu);
        // After 500 ms the save item gets a download icon for the adapter or "recent" cases and a
        // delete icon otherwise. This matches the action_save branch below, which, unlike the
        // bottom button, ignores mode. Returning true shows the menu.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapterName != null) {
                    menu.findItem(R.id.action_save).setIcon(R.drawable.ic_file_download_black_24dp);
                } else {
                    if (StatusFileManager.getListMode().equals("recent")) {
                        menu.findItem(R.id.action_save).setIcon(R.drawable.ic_file_download_black_24dp);
                    } else
                        menu.findItem(R.id.action_save).setIcon(R.drawable.ic_delete_black_24dp);
                }
            }
        }, 500);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Builds the same targeted send intent as the repost button.
        if (itemId == R.id.action_stories) {
            getPackageName();
            videoView.pause();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");
            Uri uri = Uri.fromFile(new File(path));
            intent.setPackage("com.whatsapp");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri photoURI = FileProvider.getUriForFile(VideoViewerActivity.this, "com.callarex.mobilecleaner.fileProvider", new File(path));
                intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                intent.setDataAndType(photoURI, "video/*");
            } else {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            }
            try {
                startActivity(Intent.createChooser(intent, "Select"));
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(VideoViewerActivity.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        } else if (itemId == R.id.action_save) {

            // Saving from the menu shows the interstitial on every save. The videoSaveCount
            // counter is neither checked nor advanced.
            if (adapterName != null) {
                try {
                    //copy operation
                    showSaveAd();
                    FileUtils.copyFile(new File(path));
                    Toast.makeText(VideoViewerActivity.this, getString(R.string.saved_sucess), Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    Toast.makeText(VideoViewerActivity.this, getString(R.string.saving_failed), Toast.LENGTH_SHORT).show();
                }
            } else {

                if (StatusFileManager.getListMode().equals("recent")) {
                    try {
                        //copy operation
                        showSaveAd();
                        FileUtils.copyFile(new File(path));
                        Toast.makeText(VideoViewerActivity.this, getString(R.string.saved_sucess), Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        Toast.makeText(VideoViewerActivity.this, getString(R.string.saving_failed), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        //delete operation
                        FileUtils.deleteFile(new File(path));
                        Toast.makeText(VideoViewerActivity.this, "Video Deleted", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(VideoViewerActivity.this, StatusSaver.class));
                    } catch (Exception ex) {
                        Toast.makeText(VideoViewerActivity.this, "Error to Delete", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        } else if (itemId == R.id.action_share) {
            videoView.pause();
            getPackageName();
            Uri uri = Uri.fromFile(new File(path));
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setType("video/*");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri photoURI = FileProvider.getUriForFile(VideoViewerActivity.this, "com.callarex.mobilecleaner.fileProvider", new File(path));
                share.putExtra(Intent.EXTRA_STREAM, photoURI);
                share.setDataAndType(photoURI, "video/*");
            } else {
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            }
            try {
                startActivity(Intent.createChooser(share, "Select"));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(VideoViewerActivity.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        }
        // The home check stands apart from the chain above. The up arrow pauses playback and
        // closes the screen, and super still runs after it.
        if (menuItem.getItemId() == android.R.id.home) {
            videoView.pause();
            this.finish();

        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Opens the wait dialog and starts the timer before it requests the ad, so the dialog covers
     * the whole load. Each call creates a new InterstitialAd in the field, and the app ID and ad
     * unit ID come from string resources. The listener only records the load result and handles
     * failure; a timer tick decides when to show the ad.
     */
    private void showSaveAd() {
        startAdWaitTimer();
        MobileAds.initialize(this, getString(R.string.AdmobAppID));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.AdmobInterstitialsave));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adLoaded = true;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The wait has ended (timer gone): the screen has already left or been destroyed.
                if (timer == null) return;
                try {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.cancel();
                } catch (Exception cancelException) {
                    cancelException.printStackTrace();
                }
                // After a failure, the flow leaves to the saved-stories screen just as a timeout
                // does, so a failed ad never blocks the save flow.
                adLoaded = false;
                Intent intent = new Intent(VideoViewerActivity.this, SavedStories.class);
                startActivity(intent);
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
    }

    private void startAdWaitTimer() {
        // The dialog is not cancelable (last argument false). Only the timer, the ad-failure
        // callback or onDestroy can close it.
        progressDialog = ProgressDialog.show(this, null, "please wait...", false, false);
        // The task runs at once and then every 1000 ms. Ticks fall at 0 s, 1 s and so on, and
        // tickCount reaches 8 on the tick at 7 s. So when no ad loads, the wait ends about 7
        // seconds after it starts.
        timer = new Timer();
        tickCount = 0;
        handler = new Handler();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This runs on the main thread, so tickCount, adLoaded and the dialog are
                        // only touched from that thread.
                        tickCount++;
                        if (adLoaded) {

                            try {
                                // The timer is cancelled and nulled first. That stops further
                                // ticks, and a later onAdFailedToLoad then returns early.
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                }
                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.cancel();
                            } catch (Exception cancelException) {
                                cancelException.printStackTrace();
                            }
                            adLoaded = false;
                            Intent intent = new Intent(VideoViewerActivity.this, SavedStories.class);
                            startActivity(intent);
                            finish();
                            // show is called after finish, on the InterstitialAd from the latest
                            // showSaveAd call. The saved-stories screen has already been started.
                            interstitialAd.show();
                            return;
                        }
                        // The timeout path has the same cleanup and navigation as the loaded path,
                        // but no ad is shown.
                        if (tickCount > 7) {
                            try {
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                }
                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.cancel();
                            } catch (Exception cancelException) {
                                cancelException.printStackTrace();
                            }
                            adLoaded = false;
                            Intent intent = new Intent(VideoViewerActivity.this, SavedStories.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }

        }, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        // A wait for the interstitial ends with the screen, so a dead screen never leaves.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // A dialog still showing when its activity is destroyed is reported as a leaked window, so
        // it is dismissed before super.onDestroy.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling. Playback is paused before the screen finishes.
        videoView.pause();
        finish();
    }
}
