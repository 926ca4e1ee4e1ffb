/*
 * Takes a pasted post link, turns it into a JSON request for the post, and queues the post's
 * images or videos with DownloadManager into folders on external storage. When connectionChecker
 * reports a connection, the download button first waits for an interstitial ad. startWaitTimer
 * polls once a second on the main thread and, when the ad loads, fails, or about seven seconds
 * pass, stops the timer and dialog and runs downloadPastedLink. downloadPastedLink checks the
 * field, downloadVideojson trims the link's tracking part, and downloadData fetches it through
 * Retrofit. File numbers come from one PrefManager counter, and a static URL list stops the same
 * video being queued twice in one process.
 */
package com.callarex.mobilecleaner.storysaver;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.activity.AdGate;
import com.callarex.mobilecleaner.storysaver.Response.ApiClient;
import com.callarex.mobilecleaner.storysaver.Response.ApiService;
import com.callarex.mobilecleaner.storysaver.Response.Kavitha;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Pastelink extends AppCompatActivity {
    private static final String ARG_POSITION = "position";
    /**
     * Because this list is static, it lasts as long as the process rather than one activity.
     * downloadVideo adds each queued video URL, and nothing in this class removes one, so a
     * repeated URL is refused until the process ends.
     */
    public static ArrayList<String> downloadlist = new ArrayList<>();
    int Number1;
    AdView adView;
    boolean adlo;
    RelativeLayout adviewww;
    ArrayList<String> arrayList;
    Button clearButton;
    ProgressDialog dialog;
    EditText editText;
    FrameLayout frameLayout;
    Handler handler;
    Button downloadButton;
    /**
     * A link must contain this prefix for downloadPastedLink to accept it.
     */
    private final String instagramLink = "https://www.instagram.com/";
    /**
     * The ad listener sets this when the interstitial loads. Each timer tick reads it, and it is
     * cleared before the download flow runs.
     */
    boolean loaded;
    InterstitialAd mInterstitialAd;
    AdGate connectionChecker;
    Button pasteButton;
    private PrefManager pref;
    DownloadManager.Request request;
    Button savedFilesButton;
    /**
     * Non-null only while a wait is running. Every path that ends the wait cancels the timer and
     * nulls it, which is how onAdFailedToLoad tells the wait is already over.
     */
    Timer timer;
    /**
     * Counts the one-second ticks of the current wait; startWaitTimer resets it.
     */
    private int waitTicks = 0;
    Toolbar toolbar;
    /**
     * "2" marks that the saved-files button was pressed. downloadPastedLink always sets it back to
     * "1".
     */
    String click = "1";
    private int attemptCount = 0;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paste);
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        // The up button is handled in onOptionsItemSelected, which finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        this.toolbar.setNavigationIcon(R.drawable.ic_play_arrow_black_24dp);
        getSupportActionBar().setTitle("Paste Link to Save");
        this.connectionChecker = new AdGate(this);
        this.downloadButton = findViewById(R.id.download);
        this.editText = findViewById(R.id.editText);
        this.adView = findViewById(R.id.adView);
        this.adView.loadAd(new AdRequest.Builder().build());

        this.clearButton = findViewById(R.id.cleartext);
        savedFilesButton=findViewById(R.id.savedfiless);
        pasteButton=findViewById(R.id.pasteee);
        savedFilesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openSavedFiles resets this to "1", and both values open SavedFiles.
                click="2";
                openSavedFiles();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        this.pref = new PrefManager(this);
        this.downloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Pastelink.this.downloadWithAd();
            }
        });
        this.pasteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Only plain-text clips are read. An empty clipboard or any other clip type leaves
                // the field unchanged and shows no message.
                if (clipboardManager.hasPrimaryClip() && clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
                    // Only the first clip item is used, and the test is a substring match, so text
                    // with the prefix anywhere in it is accepted.
                    if (item.getText().toString().contains("https://www.instagram.com/")) {
                        editText.setText("");
                        editText.setText(item.getText().toString());
                    } else {
                        Toast.makeText(Pastelink.this, "It is not a valid Url.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
            // On opening, the clipboard is read once and the field is prefilled when the clip
            // contains the prefix. Unlike the paste button, a clip that does not match shows no
            // toast here.
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            if (clipboardManager.hasPrimaryClip() && clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
                if (item.getText().toString().contains("https://www.instagram.com/")) {
                    editText.setText("");
                    editText.setText(item.getText().toString());
                }
            }
    }

    /**
     * With a connection, a wait dialog and timer start and an interstitial is requested; the
     * download flow then runs from a timer tick or from onAdFailedToLoad, not from this method.
     * Without a connection, the link is processed at once and no ad is shown.
     */
    private void downloadWithAd() {
        if (this.connectionChecker.isConnected()) {
            startWaitTimer();
            MobileAds.initialize(this, getString(R.string.AdmobAppID));
            this.mInterstitialAd = new InterstitialAd(this);
            this.mInterstitialAd.setAdUnitId(getString(R.string.AdmobInterstitialsave));
            this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            this.mInterstitialAd.setAdListener(new AdListener() {
                // This only sets the flag. The next timer tick sees it, ends the wait, runs the
                // download flow and shows the ad.
                public void onAdLoaded() {
                    Pastelink.this.loaded = true;
                }

                public void onAdOpened() {
                }

                public void onAdClosed() {
                }

                public void onAdFailedToLoad(int errorCode) {
                    // The wait already ended and ran the download flow.
                    if (Pastelink.this.timer == null) {
                        return;
                    }
                    // Closes the wait dialog only when it exists and is still showing.
                    if (!(Pastelink.this.dialog == null || !Pastelink.this.dialog.isShowing() || Pastelink.this.dialog == null || !Pastelink.this.dialog.isShowing())) {
                        Pastelink.this.dialog.cancel();
                    }
                    if (Pastelink.this.timer != null) {
                        Pastelink.this.timer.cancel();
                        Pastelink.this.timer = null;
                    }
                    // Cleared before downloadPastedLink so that a tick still queued does not treat
                    // this ad as loaded.
                    Pastelink.this.loaded = false;
                    // The download flow runs without any ad being shown.
                    Pastelink.this.downloadPastedLink();
                }

                public void onAdLeftApplication() {
                }
            });
            return;
        }
        downloadPastedLink();
    }

    /**
     * Shows a modal progress dialog that the user cannot cancel, then schedules a task to run at
     * once and every 1000 ms after. Timer runs its task on a background thread, so each tick posts
     * its work to a Handler created here on the calling main thread, where the dialog and shared
     * fields are changed.
     */
    private void startWaitTimer() {
        this.dialog = ProgressDialog.show(this, null, "please wait...", false, false);
        this.timer = new Timer();
        this.waitTicks = 0;
        this.handler = new Handler();
        this.timer.schedule(new TimerTask() {
            public void run() {
                Pastelink.this.handler.post(new Runnable() {
                    public void run() {
                        // The count rises before the checks run, so the first tick at 0 ms makes
                        // it 1.
                        Pastelink.this.waitTicks++;
                        // A loaded ad ends the wait. The timer and dialog stop, the download flow
                        // runs (it may already have started SavedFiles), and then the interstitial
                        // is shown.
                        if (Pastelink.this.loaded) {
                            // Ticks already posted to the handler can still run after the timer is
                            // cancelled, so the field is checked before it is used.
                            if (Pastelink.this.timer != null) {
                                Pastelink.this.timer.cancel();
                                Pastelink.this.timer = null;
                            }
                            if (!(Pastelink.this.dialog == null || !Pastelink.this.dialog.isShowing() || Pastelink.this.dialog == null || !Pastelink.this.dialog.isShowing())) {
                                Pastelink.this.dialog.cancel();
                            }
                            Pastelink.this.loaded = false;
                            Pastelink.this.downloadPastedLink();
                            Pastelink.this.mInterstitialAd.show();
                            return;
                        }
                        // Ticks fall at 0, 1000, 2000 ms and so on, so the count first exceeds 7
                        // on the eighth tick, about 7 seconds after the start. The download flow
                        // then runs without the ad.
                        if (Pastelink.this.waitTicks > 7) {
                            if (Pastelink.this.timer != null) {
                                Pastelink.this.timer.cancel();
                                Pastelink.this.timer = null;
                            }
                            if (!(Pastelink.this.dialog == null || !Pastelink.this.dialog.isShowing() || Pastelink.this.dialog == null || !Pastelink.this.dialog.isShowing())) {
                                Pastelink.this.dialog.cancel();
                            }
                            Pastelink.this.loaded = false;
                            Pastelink.this.downloadPastedLink();
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * An empty field, or a link that is not an Instagram link with utm_source or igshid, only shows
     * a toast. A valid link starts the download, clears the field and calls openSavedFiles, which
     * opens SavedFiles.
     */
    private void downloadPastedLink() {
            // Reset on every call, so the next openSavedFiles sees "1".
            this.click="1";
            if (this.editText.getText().length() == 0) {
                Toast.makeText(this, "Please Paste or Enter the Url", Toast.LENGTH_SHORT).show();
            } else if (this.editText.getText().toString().contains(this.instagramLink) && (this.editText.getText().toString().contains("utm_source") || this.editText.getText().toString().contains("igshid"))) {
                // The request runs asynchronously, so the field is cleared and SavedFiles opens
                // before any file is queued.
                downloadVideojson(this.editText.getText().toString());
                this.editText.setText("");
                openSavedFiles();
            } else {
                Toast.makeText(this, "Please Paste the Correct url to Download", Toast.LENGTH_SHORT).show();
            }
    }

    /**
     * Both values of click start SavedFiles, and "2" is first reset to "1". Any other value would
     * start nothing, but no code in this class sets one.
     */
    private void openSavedFiles() {
        if(click.equals("2")){
            click="1";
            startActivity(new Intent(this, SavedFiles.class));
        }else if(click.equals("1")){
            startActivity(new Intent(this, SavedFiles.class));
        }
    }

    /**
     * Keeps the text before the first marker and appends "__a=1" to form the JSON URL. For
     * example, "<post>?utm_source=x" splits to "<post>?" and becomes "<post>?__a=1". utm_source is
     * checked before igshid, and a link with neither marker does nothing.
     */
    private void downloadVideojson(String link) {
        if (link.contains("utm_source")) {
            String postLink = link.split("utm_source")[0];
            String jsonLink = postLink + "__a=1";
            Log.d("string", postLink);
            Log.d("string2", jsonLink);
            downloadData(jsonLink);
        }
        else if (link.contains("igshid")) {
            String postLink = link.split("igshid")[0];
            String jsonLink = postLink + "__a=1";
            System.out.println(postLink);
            System.out.println(jsonLink);
            downloadData(jsonLink);
        }
    }

    /**
     * The request runs asynchronously through Retrofit. Only successful HTTP responses with post
     * data are handled, and __typename picks the branch: a sidecar downloads each child as a video
     * or an image, while a single video or image downloads its own URL. Failures show the user
     * nothing.
     */
    private void downloadData(String jsonLink) {
        ApiClient.getClient().create(ApiService.class).profilePicture(jsonLink).enqueue(new Callback<Kavitha>() {
            public void onResponse(Call<Kavitha> call, Response<Kavitha> response) {
                // The body is read only after isSuccessful, and a reply without a graphql object
                // is ignored.
                if (response.isSuccessful() && response.body().getGraphql() != null) {
                    String typeName = response.body().getGraphql().getShortcode_media().get__typename();
                    Log.d("responce", response.body().toString() + "");
                    if (typeName.contains("GraphSidecar")) {
                        Log.d("myapp", typeName);
                        // Each child edge is queued separately; is_video decides whether its video
                        // URL or its display image URL is downloaded.
                        for (int i = 0; i < response.body().getGraphql().getShortcode_media().getEdge_sidecar_to_children().getEdges().size(); i++) {
                            Pastelink.this.arrayList = new ArrayList<>();
                            if (response.body().getGraphql().getShortcode_media().getEdge_sidecar_to_children().getEdges().get(i).getNode().getIs_video()) {
                                Pastelink.this.downloadVideo(response.body().getGraphql().getShortcode_media().getEdge_sidecar_to_children().getEdges().get(i).getNode().getVideo_url());
                            } else {
                                Pastelink.this.downloadImage(response.body().getGraphql().getShortcode_media().getEdge_sidecar_to_children().getEdges().get(i).getNode().getDisplay_url());
                            }
                        }
                    }
                    // These are separate if statements rather than else-if, so a type name
                    // containing more than one of these strings would run each matching branch.
                    if (typeName.contains("GraphVideo")) {
                        Pastelink.this.downloadVideo(response.body().getGraphql().getShortcode_media().getVideo_url());
                    }
                    if (typeName.contains("GraphImage")) {
                        Pastelink.this.downloadImage(response.body().getGraphql().getShortcode_media().getDisplay_url());
                    }
                }
            }

            public void onFailure(Call<Kavitha> call, Throwable t) {
            }
        });
    }

    /**
     * Creates the image folder if needed, then queues the URL over Wi-Fi or mobile data with media
     * scanning and a notification on completion. Images and videos share one PrefManager counter:
     * a counter of 5 gives Image-5.jpg and stores 6, so the next video is Video-6.mp4. Images have
     * no duplicate check, so saving the same image twice gives it two numbers.
     */
    private void downloadImage(String imageUrl) {
        new File(Environment.getExternalStorageDirectory() + File.separator + "MobileCleanStorySaverImages").mkdirs();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(imageUrl));
        request.allowScanningByMediaScanner();
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        File destination = new File(Environment.getExternalStorageDirectory() + File.separator + "MobileCleanStorySaverImages");
        int number=pref.getFileName();
        Uri path=Uri.withAppendedPath(Uri.fromFile(destination), "Image-" + number +".jpg");
        Log.i("pathis ",String.valueOf(path));
        request.setDestinationUri(path);
        ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
        Toast.makeText(this, "Downloading Image-" + number +".jpg", Toast.LENGTH_LONG).show();
        number++;
        pref.setFileName(number);
    }

    /**
     * Set up like downloadImage but in the video folder. A URL already in the static list is
     * refused with a toast, and then neither the enqueue nor the counter change happens. The list
     * compares whole strings, so the same video with different query parameters counts as new.
     */
    private void downloadVideo(String videoUrl) {
        new File(Environment.getExternalStorageDirectory() + File.separator + "MobileCleanStorySaverVideos").mkdirs();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(videoUrl));
        request.allowScanningByMediaScanner();
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        File destination = new File(Environment.getExternalStorageDirectory() + File.separator + "MobileCleanStorySaverVideos");
        int number=pref.getFileName();
        Uri path=Uri.withAppendedPath(Uri.fromFile(destination), "Video-" + number +".mp4");
        Log.i("pathis ",String.valueOf(path));
        request.setDestinationUri(path);
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        ArrayList<String> downloadList = getList();
        Log.i("pathiss ",String.valueOf(downloadList));
        if (downloadList.contains(videoUrl)) {
            Toast.makeText(this, "The Video is Already Downloading", Toast.LENGTH_LONG).show();
        } else {
            // Added before the enqueue, so another tap on the same URL is refused right away.
            downloadList.add(videoUrl);
            manager.enqueue(request);
            Toast.makeText(this, "Downloading Video-" + number +".mp4" , Toast.LENGTH_LONG).show();
            number++;
            pref.setFileName(number);
        }
    }

    /**
     * Returns the static list itself, so a change made through it affects every instance.
     */
    public ArrayList<String> getList() {
        return downloadlist;
    }

    /**
     * The toolbar's up arrow closes this screen, and the superclass call still runs for every
     * item.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
