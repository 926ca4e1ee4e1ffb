/*
 * Shows each file as a square grid cell with a Glide thumbnail and opens an image or video viewer
 * when the cell is tapped. When AdGate allows it, a tap first shows a progress dialog while an
 * interstitial loads. Three parties then decide between them which one shows the ad or opens the
 * viewer: a one-second polling timer, the ad listener's load and failure callbacks, and the ad's
 * close event. They share adReady, timer, dialog and selectedPosition. A path containing ".mp4"
 * opens VideoViewerActivity and any other path opens ImageViewerAct, each with the same four
 * extras.
 */
package com.callarex.mobilecleaner.was;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.activity.AdGate;
import com.callarex.mobilecleaner.activity.StatusSaver;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public final class StatusAdapter extends RecyclerView.Adapter {
    /**
     * Index of the most recent tap. The timer, the ad callbacks and the direct path all read it
     * when building the viewer intent.
     */
    int selectedPosition;
    /**
     * Set by onAdLoaded and read by the timer. It is cleared whenever a wait ends, so a load that
     * arrives late cannot show an ad afterwards.
     */
    boolean adReady;
    AdGate adGate;
    /**
     * Replaced by a new instance on every gated tap, so each listener below belongs to one tap.
     */
    InterstitialAd interstitialAd;
    StatusSaver context;
    ArrayList<File> files;
    private File lastFile;
    /**
     * Passed to the viewer as the "recent" extra. The constructor sets it to 0.
     */
    int recentMode;
    /**
     * Non-null only while a gated tap is still waiting. onAdFailedToLoad uses null to tell that
     * the timeout has already opened the viewer.
     */
    Timer timer;
    int adTicks = 0;
    ProgressDialog dialog;
    Handler handler;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item, parent, false);
        // Width and height are both a quarter of the screen width, so cells are square. For
        // example, a 1080-pixel-wide screen gives 270 by 270 cells.
        view.getLayoutParams().height = this.context.getResources().getDisplayMetrics().widthPixels / 4;
        view.getLayoutParams().width = this.context.getResources().getDisplayMetrics().widthPixels / 4;
        return new ItemViewHolder(view);

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // A new AdGate is made on every bind. The click listener reads this field rather than a
        // local, so a tap consults the gate from the latest bind of any cell.
        adGate = new AdGate(this.context);

        // A path with ".mp4" anywhere is treated as a video.
        if (files.get(position).getAbsolutePath().contains(".mp4")) {
            itemViewHolder.videoView.setVisibility(View.VISIBLE);
            // Video frames are requested at 500 by 500 and drawn into videoView. For images,
            // videoView is made INVISIBLE, which keeps its space in the layout.
            Glide.with(this.context).load(files.get(position)).apply(new RequestOptions().override(500, 500)).into(itemViewHolder.videoView);
            lastFile = files.get(position);
        } else {
            itemViewHolder.videoView.setVisibility(View.INVISIBLE);
            Glide.with(this.context).load(files.get(position)).into(itemViewHolder.imageView);
            lastFile = files.get(position);
        }
        itemViewHolder.cardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // position was captured when the cell was last bound, so it is the index the cell
                // had at that bind.
                selectedPosition = position;

                if (adGate.shouldShowAd()) {
                    // The dialog cannot be cancelled by the user. Only the timer or the failure
                    // callback closes it.
                    dialog = ProgressDialog.show(context, null,
                            "please wait...", false, false);
                    timer = new Timer();
                    adTicks = 0;
                    // A load that came after an earlier wait timed out must not count for this one.
                    adReady = false;
                    // Created in the click handler on the main thread, so the posted work runs
                    // there. The Timer thread itself never touches the dialog or starts
                    // activities.
                    handler = new Handler();
                    // Polls once a second; shows the ad when loaded, opens the viewer after 7 ticks otherwise
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    adTicks++;
                                    if (adReady) {
                                        // Stopping the timer before showing the ad keeps a later
                                        // tick from also opening the viewer.
                                        if (timer != null) {
                                            timer.cancel();
                                            timer = null;
                                        }
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.cancel();
                                        }

                                        adReady = false;

                                        // The viewer is opened later from onAdClosed, once the ad
                                        // is dismissed.
                                        interstitialAd.show();
                                        return;
                                    }
                                    // The first run is immediate, so adTicks is 1 at 0 s and
                                    // reaches 8 at about 7 s. That is the first tick where adTicks
                                    // > 7 holds and the viewer opens without an ad.
                                    if (adTicks > 7) {
                                        if (timer != null) {
                                            timer.cancel();
                                            timer = null;
                                        }
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.cancel();
                                        }
                                        adReady = false;
                                        if (files.get(selectedPosition).getAbsolutePath().contains(".mp4")) {
                                            Intent intent = new Intent(context, VideoViewerActivity.class);
                                            intent.putExtra("path", files.get(selectedPosition).getPath());
                                            intent.putExtra("position", selectedPosition);
                                            intent.putExtra("recent", recentMode);
                                            intent.putExtra("adapter", "adapter");
                                            context.startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(context, ImageViewerAct.class);
                                            intent.putExtra("path", files.get(selectedPosition).getPath());
                                            intent.putExtra("position", selectedPosition);
                                            intent.putExtra("recent", recentMode);
                                            intent.putExtra("adapter", "adapter");
                                            context.startActivity(intent);
                                        }
                                    }
                                }
                            });
                        }
                    }, 0, 1000);
                    // The ad is requested after the timer has started, so the roughly seven-second
                    // limit also covers SDK start-up.
                    MobileAds.initialize(context, context.getString(R.string.AdmobAppID));
                    interstitialAd = new InterstitialAd(context);
                    interstitialAd.setAdUnitId(context.getString(R.string.AdmobInterstitialsave));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            // This only sets the flag. The next tick, up to a second later, closes
                            // the dialog and shows the ad.
                            adReady = true;
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // After the timeout (timer gone) the viewer has already been opened.
                            if (timer == null) return;
                            // A failure before the timeout ends the wait at once instead of
                            // running out the remaining ticks.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.cancel();
                            }
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            adReady = false;
                            if (files.get(selectedPosition).getAbsolutePath().contains(".mp4")) {
                                Intent intent = new Intent(context, VideoViewerActivity.class);
                                intent.putExtra("path", files.get(selectedPosition).getPath());
                                intent.putExtra("position", selectedPosition);
                                intent.putExtra("recent", recentMode);
                                intent.putExtra("adapter", "adapter");
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, ImageViewerAct.class);
                                intent.putExtra("path", files.get(selectedPosition).getPath());
                                intent.putExtra("position", selectedPosition);
                                intent.putExtra("recent", recentMode);
                                intent.putExtra("adapter", "adapter");
                                context.startActivity(intent);
                            }
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdClosed() {
                            // After an ad has been shown, this is the only place the viewer opens.
                            // onAdOpened and onAdLeftApplication do nothing.
                            adReady = false;
                            if (files.get(selectedPosition).getAbsolutePath().contains(".mp4")) {
                                Intent intent = new Intent(context, VideoViewerActivity.class);
                                intent.putExtra("path", files.get(selectedPosition).getPath());
                                intent.putExtra("position", selectedPosition);
                                intent.putExtra("recent", recentMode);
                                intent.putExtra("adapter", "adapter");
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, ImageViewerAct.class);
                                intent.putExtra("path", files.get(selectedPosition).getPath());
                                intent.putExtra("position", selectedPosition);
                                intent.putExtra("recent", recentMode);
                                intent.putExtra("adapter", "adapter");
                                context.startActivity(intent);
                            }
                        }
                    });

                } else {
                    // When the gate says no ad, the tap opens the viewer directly with the same
                    // extras.
                    if (files.get(selectedPosition).getAbsolutePath().contains(".mp4")) {
                        Intent intent = new Intent(context, VideoViewerActivity.class);
                        intent.putExtra("path", files.get(selectedPosition).getPath());
                        intent.putExtra("position", selectedPosition);
                        intent.putExtra("recent", recentMode);
                        intent.putExtra("adapter", "adapter");
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ImageViewerAct.class);
                        intent.putExtra("path", files.get(selectedPosition).getPath());
                        intent.putExtra("position", selectedPosition);
                        intent.putExtra("recent", recentMode);
                        intent.putExtra("adapter", "adapter");
                        context.startActivity(intent);
                    }
                }
            }
        });

    }

    /**
     * Holds the caller's list object itself. Later changes the caller makes show up in
     * getItemCount and in which file a tap opens.
     */
    public StatusAdapter(StatusSaver context, ArrayList<File> files) {
        this.context = context;
        this.files = files;
        this.recentMode = 0;
    }

    @Override
    public final int getItemCount() {
        // Follows files as it currently stands, so the caller must notify the adapter after
        // changing that list.
        return files.size();
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView imageView;
        ImageView videoView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card);
            imageView = itemView.findViewById(R.id.image);
            videoView = itemView.findViewById(R.id.video);
        }
    }
}
