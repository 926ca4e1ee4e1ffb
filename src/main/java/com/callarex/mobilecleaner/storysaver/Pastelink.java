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
     * This list is static, so it is shared by every instance for the life of the process. It is
     * used only to skip re-enqueuing a video URL, and no shown code clears it.
     */
    public static ArrayList<String> downloadlist = new ArrayList<>();
    int Number1;
    AdView adView;
    boolean adlo;
    RelativeLayout adviewww;
    ArrayList<String> arrayList;
    Button cleartext;
    ProgressDialog dialog;
    EditText editText;
    FrameLayout frameLayout;
    Handler handler;
    Button imageButton;
    private final String intaLink = "https://www.instagram.com/";
    boolean loaded;
    InterstitialAd mInterstitialAd;
    AdGate net;
    Button pasteee;
    private PrefManager pref;
    DownloadManager.Request request;
    Button savedfiless;
    Timer timer;
    /**
     * Counts the one-second ticks of the wait timer. It is reset each time the timer starts.
     */
    private int waitTicks = 0;
    Toolbar toolbar;
    /**
     * "2" marks that the saved-files button was pressed. showintent always sets it back to "1".
     */
    String click = "1";
    private int attemptCount = 0;

    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.paste);
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        this.toolbar.setNavigationIcon(R.drawable.ic_play_arrow_black_24dp);
        getSupportActionBar().setTitle("Paste Link to Save");
        this.net = new AdGate(this);
        this.imageButton = (Button) findViewById(R.id.download);
        this.editText = (EditText) findViewById(R.id.editText);
        this.adView = (AdView) findViewById(R.id.adView);
        this.adView.loadAd(new AdRequest.Builder().build());

        this.cleartext = findViewById(R.id.cleartext);
        savedfiless=findViewById(R.id.savedfiless);
        pasteee=findViewById(R.id.pasteee);
        savedfiless.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click="2";
                showadd();
            }
        });
        cleartext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        this.pref = new PrefManager(this);
        this.imageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Pastelink.this.showaddd();
            }
        });
        this.pasteee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (clipboardManager.hasPrimaryClip() && clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
                    if (item.getText().toString().contains("https://www.instagram.com/")) {
                        editText.setText("");
                        editText.setText(item.getText().toString());
                    } else {
                        Toast.makeText(Pastelink.this, "It is not a valid Url.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
            // On startup, an Instagram link on the clipboard pre-fills the field. Unlike the paste
            // button, other clipboard text is ignored without a toast, and only the first clip
            // item is read.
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
     * When online, shows a progress dialog, starts the wait timer and requests an interstitial.
     * The download starts when the ad loads, when it fails, or when the wait times out. When
     * offline, the download starts at once.
     */
    private void showaddd() {
        if (this.net.isConnected()) {
            startingtimer();
            MobileAds.initialize(this, getString(R.string.AdmobAppID));
            this.mInterstitialAd = new InterstitialAd(this);
            this.mInterstitialAd.setAdUnitId(getString(R.string.AdmobInterstitialsave));
            this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            this.mInterstitialAd.setAdListener(new AdListener() {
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
                    // Cancels the dialog only if it exists and is still showing.
                    if (!(Pastelink.this.dialog == null || !Pastelink.this.dialog.isShowing() || Pastelink.this.dialog == null || !Pastelink.this.dialog.isShowing())) {
                        Pastelink.this.dialog.cancel();
                    }
                    if (Pastelink.this.timer != null) {
                        Pastelink.this.timer.cancel();
                        Pastelink.this.timer = null;
                    }
                    // Cleared before showintent so that a tick still queued does not treat this ad
                    // as loaded.
                    Pastelink.this.loaded = false;
                    Pastelink.this.showintent();
                }

                public void onAdLeftApplication() {
                }
            });
            return;
        }
        showintent();
    }

    /**
     * The first tick is at 0 ms and later ticks come every 1000 ms. Each tick is posted to a
     * Handler created here, so the work runs on the thread that called this method. With waitTicks
     * > 7 the wait ends on the 8th tick, about 7 seconds after starting.
     */
    private void startingtimer() {
        this.dialog = ProgressDialog.show(this, null, "please wait...", false, false);
        this.timer = new Timer();
        this.waitTicks = 0;
        this.handler = new Handler();
        this.timer.schedule(new TimerTask() {
            public void run() {
                Pastelink.this.handler.post(new Runnable() {
                    public void run() {
                        Pastelink.this.waitTicks++;
                        if (Pastelink.this.loaded) {
                            if (Pastelink.this.timer != null) {
                                Pastelink.this.timer.cancel();
                                Pastelink.this.timer = null;
                            }
                            if (!(Pastelink.this.dialog == null || !Pastelink.this.dialog.isShowing() || Pastelink.this.dialog == null || !Pastelink.this.dialog.isShowing())) {
                                Pastelink.this.dialog.cancel();
                            }
                            Pastelink.this.loaded = false;
                            Pastelink.this.showintent();
                            // The download is queued first, and the interstitial then opens over
                            // the screen.
                            Pastelink.this.mInterstitialAd.show();
                            return;
                        }
                        if (Pastelink.this.waitTicks > 7) {
                            if (Pastelink.this.timer != null) {
                                Pastelink.this.timer.cancel();
                                Pastelink.this.timer = null;
                            }
                            if (!(Pastelink.this.dialog == null || !Pastelink.this.dialog.isShowing() || Pastelink.this.dialog == null || !Pastelink.this.dialog.isShowing())) {
                                Pastelink.this.dialog.cancel();
                            }
                            Pastelink.this.loaded = false;
                            Pastelink.this.showintent();
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * An empty field, or a link that is not an Instagram link with utm_source or igshid, only shows
     * a toast. A valid link starts the download, clears the field and calls showadd, which opens
     * SavedFiles.
     */
    private void showintent() {
            this.click="1";
            if (this.editText.getText().length() == 0) {
                Toast.makeText(this, "Please Paste or Enter the Url", Toast.LENGTH_SHORT).show();
            } else if (this.editText.getText().toString().contains(this.intaLink) && (this.editText.getText().toString().contains("utm_source") || this.editText.getText().toString().contains("igshid"))) {
                downloadVideojson(this.editText.getText().toString());
                this.editText.setText("");
                showadd();
            } else {
                Toast.makeText(this, "Please Paste the Correct url to Download", Toast.LENGTH_SHORT).show();
            }
    }

    /**
     * Both "1" and "2" open SavedFiles, and "2" is first reset to "1". Any other value does
     * nothing.
     */
    private void showadd() {
        if(click.equals("2")){
            click="1";
            startActivity(new Intent(this, SavedFiles.class));
        }else if(click.equals("1")){
            startActivity(new Intent(this, SavedFiles.class));
        }
    }

    private void downloadVideojson(String link) {
        if (link.contains("utm_source")) {
            String name = link.split("utm_source")[0];
            String videolink = name + "__a=1";
            Log.d("string", name);
            Log.d("string2", videolink);
            Downloloaddata(videolink);
        }
        else if (link.contains("igshid")) {
            String name2 = link.split("igshid")[0];
            String videolink2 = name2 + "__a=1";
            System.out.println(name2);
            System.out.println(videolink2);
            Downloloaddata(videolink2);
        }
    }

    /**
     * The request runs asynchronously through Retrofit. Only successful HTTP responses with post
     * data are handled, and __typename picks the branch: a sidecar downloads each child as a video
     * or an image, while a single video or image downloads its own URL. Failures show the user
     * nothing.
     */
    private void Downloloaddata(String videolink) {
        ApiClient.getClient().create(ApiService.class).profilePicture(videolink).enqueue(new Callback<Kavitha>() {
            public void onResponse(Call<Kavitha> call, Response<Kavitha> response) {
                if (response.isSuccessful() && response.body().getGraphql() != null) {
                    String nodeIsVideo = response.body().getGraphql().getShortcode_media().get__typename();
                    Log.d("responce", response.body().toString() + "");
                    if (nodeIsVideo.contains("GraphSidecar")) {
                        Log.d("myapp", nodeIsVideo);
                        for (int i = 0; i < response.body().getGraphql().getShortcode_media().getEdge_sidecar_to_children().getEdges().size(); i++) {
                            Pastelink.this.arrayList = new ArrayList<>();
                            if (response.body().getGraphql().getShortcode_media().getEdge_sidecar_to_children().getEdges().get(i).getNode().getIs_video()) {
                                Pastelink.this.donwloadvideo(response.body().getGraphql().getShortcode_media().getEdge_sidecar_to_children().getEdges().get(i).getNode().getVideo_url());
                            } else {
                                Pastelink.this.donwloadimage(response.body().getGraphql().getShortcode_media().getEdge_sidecar_to_children().getEdges().get(i).getNode().getDisplay_url());
                            }
                        }
                    }
                    if (nodeIsVideo.contains("GraphVideo")) {
                        Pastelink.this.donwloadvideo(response.body().getGraphql().getShortcode_media().getVideo_url());
                    }
                    if (nodeIsVideo.contains("GraphImage")) {
                        Pastelink.this.donwloadimage(response.body().getGraphql().getShortcode_media().getDisplay_url());
                    }
                }
            }

            public void onFailure(Call<Kavitha> call, Throwable t) {
            }
        });
    }

    private void donwloadimage(String image) {
        new File(Environment.getExternalStorageDirectory() + File.separator + "MobileCleanStorySaverImages").mkdirs();
        DownloadManager.Request request2 = new DownloadManager.Request(Uri.parse(image));
        request2.allowScanningByMediaScanner();
        // The value 3 allows both mobile and Wi-Fi networks.
        request2.setAllowedNetworkTypes(3);
        // The value 1 keeps the notification visible while downloading and after completion.
        request2.setNotificationVisibility(1);
        File destination = new File(Environment.getExternalStorageDirectory() + File.separator + "MobileCleanStorySaverImages");
        // Images and videos share one stored counter, so numbers never repeat across the two
        // folders. For example, a counter of 5 saves Image-5.jpg and stores 6.
        int Number=pref.getFileName();
        Uri path=Uri.withAppendedPath(Uri.fromFile(destination), "Image-" + Number +".jpg");
        String finalpath=String.valueOf(path);
        Log.i("pathis ",finalpath);
        request2.setDestinationUri(path);
        ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request2);
        Toast.makeText(this, "Downloading Image-" + Number +".jpg", Toast.LENGTH_LONG).show();
        Number++;
        pref.setFileName(Number);
    }

    private void donwloadvideo(String videourl) {
        new File(Environment.getExternalStorageDirectory() + File.separator + "MobileCleanStorySaverVideos").mkdirs();
        DownloadManager.Request request2 = new DownloadManager.Request(Uri.parse(videourl));
        request2.allowScanningByMediaScanner();
        request2.setAllowedNetworkTypes(3);
        request2.setNotificationVisibility(1);
        File destination = new File(Environment.getExternalStorageDirectory() + File.separator + "MobileCleanStorySaverVideos");
        int Number=pref.getFileName();
        Uri path=Uri.withAppendedPath(Uri.fromFile(destination), "Video-" + Number +".mp4");
        String finalpath=String.valueOf(path);
        Log.i("pathis ",finalpath);
        request2.setDestinationUri(path);
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        ArrayList<String> downLoaded = getList();
        Log.i("pathiss ",String.valueOf(downLoaded));
        // Only videos are deduplicated, by URL, against the process-wide list. The counter
        // advances only when a video is actually enqueued.
        if (downLoaded.contains(videourl)) {
            Toast.makeText(this, "The Video is Already Downloading", Toast.LENGTH_LONG).show();
        } else {
            downLoaded.add(videourl);
            manager.enqueue(request2);
            Toast.makeText(this, "Downloading Video-" + Number +".mp4" , Toast.LENGTH_LONG).show();
            Number++;
            pref.setFileName(Number);
        }
    }

    public ArrayList<String> getList() {
        return downloadlist;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
