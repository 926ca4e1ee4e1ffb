/*
 * Watches the clipboard from a foreground service and saves the media a copied post link points
 * to. A post link is cut at its tracking marker, given __a=1 and fetched with Retrofit. The
 * reply's media type decides whether one image, one video or each child of a multi-item post is
 * queued in DownloadManager under folders on external storage. The downloading flag, shared by the
 * listener, downloadData, its callbacks and both save methods, blocks new requests while one is
 * pending. A PrefManager counter numbers every saved file, so pref is created in onCreate before
 * the listener is registered.
 */
package com.callarex.mobilecleaner.storysaver;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.activity.Splash;
import com.callarex.mobilecleaner.storysaver.Response.ApiClient;
import com.callarex.mobilecleaner.storysaver.Response.ApiService;
import com.callarex.mobilecleaner.storysaver.Response.Kavitha;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Serviceenew extends Service {
    final String CHANNEL_ID = "com.callarex.mobilecleaner";
    private ClipboardManager mClipboardManager;
    String stopservicee ;


    /**
     * Created in onCreate and replaced on every onStartCommand; downloadImage and downloadVideo
     * read and advance the file number through it.
     */
    PrefManager pref;

    // set once a link has been handed to the download request, cleared when its answer arrives
    boolean downloading = false;

    /**
     * listenToClipboard assigns a different listener to this field as it registers it, and
     * onDestroy removes whatever the field holds at that moment.
     */
    ClipboardManager.OnPrimaryClipChangedListener mOnPrimaryClipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
        @Override
        public void onPrimaryClipChanged() {
            try {
                ClipData clip = mClipboardManager.getPrimaryClip();
                if (clip != null) {
                    // A clip whose first item has no text, such as an image, makes toString throw
                    // NullPointerException, which the catch below swallows, so such clips are
                    // skipped.
                    String text = clip.getItemAt(0).getText().toString();
                    Log.d("paste: ", "clip changed");
                    if (!downloading) {
                        if (text.contains("https://www.instagram.com/")) {
                            downloadVideojson(text);
                            downloading =  true;
                        } else if (text.contains("scontent.cdninstagram.com")) {
                            // getLaunchIntentForPackage returns null when no package with that
                            // name is installed, and then nothing is started.
                            Intent launchIntent = getApplicationContext().getPackageManager()
                                    .getLaunchIntentForPackage("com.callarex.mobilecleaner.Pastelink");
                            if (launchIntent != null) {
                                try {
                                    startActivity(launchIntent);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    };




    /**
     * Fetches the manager again instead of using mClipboardManager, which stays null until the
     * posted registration has run.
     */
    @Override
    public void onDestroy() {
        ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).removePrimaryClipChangedListener(mOnPrimaryClipChangedListener);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start request replaces the PrefManager built in onCreate.
        pref = new PrefManager(Serviceenew.this);
        // After a kill the system restarts the service, which runs onCreate again and registers a
        // new listener.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        pref = new PrefManager(Serviceenew.this);
        listenToClipboard();
        // From Android O a foreground notification needs the channel created in
        // startForegroundOnChannel. Older versions take a bare Notification under the same id 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundOnChannel();
        } else {
            startForeground(1, new Notification());
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void startForegroundOnChannel() {
        // The builder below must use this same channel id for the foreground notification
        // to post on O and later.
        NotificationChannel chan = new NotificationChannel(CHANNEL_ID,
                "My Background Service", NotificationManager.IMPORTANCE_NONE);
        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating an existing channel id again doesn't duplicate it, so this may run on every
        // onCreate.
        manager.createNotificationChannel(chan);


        Intent notificationIntent = new Intent(this, Splash.class);
        // Tapping the notification opens Splash with a stopservice extra.
        notificationIntent.putExtra("stopservice", "stopservice");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, notificationIntent, 0);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        // This runs only on O and later, where the IMPORTANCE_NONE channel, not PRIORITY_HIGH,
        // governs display; setOngoing keeps the notification from being swiped away.
        Notification notification = notificationBuilder.setOngoing(true).setSmallIcon(R.drawable.ic_status_bar).setPriority(NotificationCompat.PRIORITY_HIGH).setCategory(NotificationCompat.CATEGORY_SERVICE).setContentIntent(pendingIntent).build();
        startForeground(1, notification);

        Intent restartServiceIntent = new Intent(this, Splash.class);
        restartServiceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

    }




    private void listenToClipboard() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
            public void run() {
                // Registration happens inside this runnable on the main thread, so
                // mClipboardManager stays null until the post is handled.
                mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Registered once, in onCreate, and removed in onDestroy.
                mClipboardManager.addPrimaryClipChangedListener(mOnPrimaryClipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
                    @Override
                    public void onPrimaryClipChanged() {
                        try {


                            ClipData clip = mClipboardManager.getPrimaryClip();
                            if (clip != null) {
                                // Only the first item is read; a clip without text throws here and
                                // is caught below.
                                String text = clip.getItemAt(0).getText().toString();
                                Log.d("paste: ", "clip changed");
                                // While downloading is true, every copied link is ignored until a
                                // download method clears it.
                                if (!downloading) {
                                    // This listener leaves setting downloading to downloadData,
                                    // which sets it as the request is sent.
                                    if (text.contains("https://www.instagram.com/")) {
                                        downloadVideojson(text);
                                    } else if (text.contains("scontent.cdninstagram.com")) {
                                        Intent launchIntent = getApplicationContext().getPackageManager()
                                                .getLaunchIntentForPackage("com.callarex.mobilecleaner.Pastelink");
                                        if (launchIntent != null) {
                                            try {
                                                startActivity(launchIntent);
                                            } catch (ActivityNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }


    private void downloadVideojson(String link) {

        if (link.contains("utm_source")) {
            // split takes a regular expression, but the marker has no special characters, so it
            // matches literally; element 0 is everything before the first occurrence, including
            // any text that came before the URL in the clip.
            String postLink = link.split("utm_source")[0];
            String jsonLink = postLink + "__a=1";
            System.out.println(postLink);
            System.out.println(jsonLink);
            try {
                downloadData(jsonLink);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        // A link with both markers sends one request, for the part before utm_source, and a link
        // with neither marker sends none.
        else if (link.contains("igshid")) {
            String postLink = link.split("igshid")[0];
            String jsonLink = postLink + "__a=1";
            System.out.println(postLink);
            System.out.println(jsonLink);
            try {
                downloadData(jsonLink);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }


        private void downloadData(String jsonLink) {

            // enqueue below runs the request asynchronously and reports through the callback;
            // jsonLink is passed whole to ApiService.profilePicture.
            Call<Kavitha> call = ApiClient.getClient().create(ApiService.class).profilePicture(jsonLink);
            // Set before sending so clip changes arriving while the reply is pending are ignored
            // by the listener.
            downloading = true;
            call.enqueue(new Callback<Kavitha>() {
                @Override
                public void onResponse(Call<Kavitha> call, Response<Kavitha> response) {
                    // Cleared on any HTTP reply, successful or not, before the body is examined.
                    downloading = false;
                    // The && tests isSuccessful first, so getGraphql is only reached for a
                    // successful reply.
                    if (response.isSuccessful() && response.body().getGraphql() != null) {
                        String typeName = response.body().getGraphql().getShortcode_media().get__typename();
                        // The three type checks are separate ifs, not else-ifs, so a typename
                        // containing more than one of the strings would run each matching branch.
                        // GraphSidecar loops over the children, GraphVideo saves video_url and
                        // GraphImage saves display_url.
                        if (typeName.contains("GraphSidecar")) {
                            Log.d("myapp", typeName);
                            // Each child takes video_url when is_video is true and display_url
                            // otherwise; children image, video, image call downloadImage,
                            // downloadVideo, downloadImage in that order and use three consecutive
                            // file numbers, unless the video is already listed.
                            int edgeCount = response.body().getGraphql().getShortcode_media().getEdge_sidecar_to_children().getEdges().size();
                                for (int i = 0; i < edgeCount; i++) {
                                    Boolean isVideo = response.body().getGraphql().getShortcode_media().getEdge_sidecar_to_children().getEdges().get(i).getNode().getIs_video();
                                    if (isVideo) {
                                        downloadVideo(response.body().getGraphql().getShortcode_media().getEdge_sidecar_to_children().getEdges().get(i).getNode().getVideo_url());
                                    }else {
                                        downloadImage(response.body().getGraphql().getShortcode_media().getEdge_sidecar_to_children().getEdges().get(i).getNode().getDisplay_url());
                                    }
                                }

                        }
                        if (typeName.contains("GraphVideo")) {


                            downloadVideo(response.body().getGraphql().getShortcode_media().getVideo_url());
                        }
                        if (typeName.contains("GraphImage")) {
                            downloadImage(response.body().getGraphql().getShortcode_media().getDisplay_url());
                        }
                    }
                }

                @Override
                public void onFailure(Call<Kavitha> call, Throwable t) {
                    // A failed request clears the flag so the next copied link is handled; nothing
                    // is saved or shown.
                    downloading = false;

                }
            });
        }


        private void downloadImage(String imageUrl) {


        // mkdirs creates the folder and any missing parents; its result is ignored, and it returns
        // false when the folder already exists.
        new File(Environment.getExternalStorageDirectory() + File.separator + "MobileCleanStorySaverImages").mkdirs();

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(imageUrl));
            // Lets the media scanner index the file once DownloadManager finishes it.
            request.allowScanningByMediaScanner();
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + "MobileCleanStorySaverImages");
            // The counter is shared with downloadVideo, so numbers run in one sequence across both
            // folders: counter 4 gives Image-4.jpg, and the next video then gets Video-5.mp4.
            int number = pref.getFileName();
            Uri uri = Uri.fromFile(file);
            // Appends the name as one path segment to the folder's file URI, giving a destination
            // ending in Image-4.jpg for counter 4.
            Uri fileUri = Uri.withAppendedPath(uri, "Image-" + number + ".jpg");
            Log.i("pathis ", String.valueOf(fileUri));
            request.setDestinationUri(fileUri);
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

            // Hands the transfer to the system DownloadManager and returns at once; the returned
            // download id isn't kept.
            downloadManager.enqueue(request);
            Toast.makeText(this, "Downloading Image-" + number + ".jpg", Toast.LENGTH_LONG).show();
            number++;
            // Stored as the next number for whichever save method runs next.
            pref.setFileName(number);
            // Clearing downloading here lets the next copied link through. For a sidecar this
            // happens after the first child is queued, while the remaining children are still in
            // the loop.
            downloading = false;


    }


    private void downloadVideo(String videoUrl) {
        // Follows the same steps as downloadImage, with the videos folder, a Video- prefix, an
        // .mp4 extension and a duplicate check before queueing.
        new File(Environment.getExternalStorageDirectory() + File.separator + "MobileCleanStorySaverVideos").mkdirs();

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(videoUrl));
        request.allowScanningByMediaScanner();
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "MobileCleanStorySaverVideos");
        int number = pref.getFileName();
        Uri uri = Uri.fromFile(file);
        Uri fileUri = Uri.withAppendedPath(uri, "Video-" + number + ".mp4");
        Log.i("pathis ", String.valueOf(fileUri));
        request.setDestinationUri(fileUri);
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // Pastelink.downloadlist is a static list shared with Pastelink; this method checks each
        // video URL against it and adds the URLs it queues.
        ArrayList<String> downloadList = Pastelink.downloadlist;
        Log.i("pathiss ", String.valueOf(downloadList));
        // Matching is by exact URL string. A repeat only shows a Toast; it queues nothing and
        // leaves the counter as it was, so a counter of 7 stays 7.
        if (downloadList.contains(videoUrl)) {
            Toast.makeText(this, "The Video is Already Downloading", Toast.LENGTH_LONG).show();
        }else {
            downloadList.add(videoUrl);
            downloadManager.enqueue(request);
            Toast.makeText(this, "Downloading Video-" + number + ".mp4", Toast.LENGTH_LONG).show();
            number++;
            pref.setFileName(number);
        }
        // downloading is cleared on both branches, including the one that skips an already listed
        // video.
        downloading = false;
    }


    private void startMyOwnForeground(){
        String NOTIFICATION_CHANNEL_ID = "com.callarex.mobilecleaner";
        String channelName = getString(R.string.channel_name);
        String channelDescription = getString(R.string.channel_description);

        NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        chan.setDescription(channelDescription);
        NotificationManager manager = getSystemService(NotificationManager.class);
        if (manager != null) {
            manager.createNotificationChannel(chan);
        }
        Intent notificationIntent = new Intent(this, Splash.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, notificationIntent, 0);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        notificationBuilder.setSmallIcon(R.drawable.ic_status_bar)
                .setContentTitle("My notification")
                .setContentText("Hello World!")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true);
    }


    private  void createNotificationChannel() {
    }



}
