/*
 * Shows a list of media files as RecyclerView cards, one card per file, or a single warning card
 * when the list is empty. Each card loads a thumbnail with Glide, opens a viewer activity when
 * tapped, and has a share button and a third button. The third button saves the file in "recent"
 * mode and deletes it in any other mode. mediaType 'i' selects image layouts, viewer and MIME
 * type, and any other char selects the video ones. The list mode comes from StatusFileManager, and
 * after a delete the adapters and lists that the fragments stored in MediaListHolder are
 * refreshed.
 */
package com.callarex.mobilecleaner.was;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.callarex.mobilecleaner.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class MediaAdapter extends RecyclerView.Adapter {

    /**
     * Used for Glide, starting the viewer and share activities, reading strings and showing
     * toasts.
     */
    Context context;
    /**
     * The list being shown. A null list gives zero items, and an empty list gives the one warning
     * card. The constructor replaces this initial empty list with its argument.
     */
    ArrayList<File> files = new ArrayList<>();
    // 'i' for images, anything else for videos
    char mediaType;

    /**
     * Wraps one inflated card and looks up its thumbnail and two buttons once, when the view is
     * created.
     */
    protected final class MediaViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        Button shareButton;
        Button saveOrDeleteButton;

        public MediaViewHolder(CardView itemView) {
            super(itemView);

            // On the warning card these views are never bound, because onBindViewHolder skips
            // everything when the list is empty.
            thumbnail = itemView.findViewById(R.id.vvr);
            shareButton = itemView.findViewById(R.id.sharefilebutton);
            saveOrDeleteButton = itemView.findViewById(R.id.saveORdelete);
        }
    }

    @Override
    public final int getItemCount() {
        // With a null list there is no card at all, not even the warning. For example, 3 files
        // give 3, an empty list gives 1 and null gives 0.
        if (files != null) {
            if (!files.isEmpty()) {
                return files.size();
            }
            // An empty list still shows one item: the empty warning card.
            return 1;
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever returns MediaViewHolder, so this cast holds for every item.
        MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
        // The warning card keeps its inflated content unchanged, and no listeners are set on it.
        if (files != null && !files.isEmpty()) {
            if (mediaType == 'i') {
                // Glide loads the file from its path straight into the card's thumbnail.
                Glide.with(context).load(files.get(position).getPath()).into(mediaViewHolder.thumbnail);
                mediaViewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // The viewer gets the file path and the adapter position that were
                        // captured when this card was bound.
                        Intent intent = new Intent(context, ImageViewerAct.class);
                        intent.putExtra("path", files.get(position).getPath());
                        intent.putExtra("position", position);
                        context.startActivity(intent);
                    }
                });
            } else {
                // Videos go through the same Glide call on their file path, which gives the card a
                // still thumbnail.
                Glide.with(context).load(files.get(position).getPath()).into(mediaViewHolder.thumbnail);
                mediaViewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        Intent intent = new Intent(context, VideoViewerActivity.class);
                        intent.putExtra("path", files.get(position).getPath());
                        intent.putExtra("position", position);
                        context.startActivity(intent);
                    }
                });
            }

            mediaViewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The file is read from the list when the button is clicked, using the
                    // position from bind time.
                    File fileToShare = files.get(position);

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    // The authority string must match a FileProvider declared in the app manifest.
                    // getUriForFile throws IllegalArgumentException for a file outside that
                    // provider's configured paths.
                    Uri uri = FileProvider.getUriForFile(context, "com.callarex.mobilecleaner.fileProvider", fileToShare);
                    // This flag lets the app picked in the chooser read the content URI without
                    // storage permission.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    // The two branches differ only in MIME type, so the chooser offers apps that
                    // accept images or videos.
                    if (mediaType == 'i') {
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_using)));
                    } else {
                        intent.setType("video/*");
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_using)));
                    }
                }
            });

            // The label is set from the list mode at bind time. The click handler checks the mode
            // again when clicked, so the action follows the mode current at that moment.
            if (StatusFileManager.getListMode().equals("recent")) {
                mediaViewHolder.saveOrDeleteButton.setText(context.getString(R.string.save));
            } else {
                mediaViewHolder.saveOrDeleteButton.setText(context.getString(R.string.delete));
            }
            mediaViewHolder.saveOrDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (StatusFileManager.getListMode().equals("recent")) {
                        try {
                            // In recent mode the file is copied by FileUtils. An IOException shows
                            // the failure toast instead of being thrown.
                            FileUtils.copyFile(files.get(position));
                            Toast.makeText(context, context.getString(R.string.story_saved), Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            Toast.makeText(context, context.getString(R.string.saving_failed), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (mediaType == 'i') {
                            // The file to delete is looked up in StatusFileManager's download list
                            // at this position, and then files is set to that list read again.
                            FileUtils.deleteFile(StatusFileManager.getDownloadImages().get(position));
                            files = StatusFileManager.getDownloadImages();
                            // This uses the adapter and list that ImageFragment stored in
                            // MediaListHolder in download mode. Re-setting the adapter makes the
                            // list rebuild all of its cards.
                            MediaListHolder.imageAdapter.notifyDataSetChanged();
                            MediaListHolder.imageList.setAdapter(MediaListHolder.imageAdapter);
                        } else {
                            FileUtils.deleteFile(StatusFileManager.getDownloadVideos().get(position));
                            files = StatusFileManager.getDownloadVideos();
                            MediaListHolder.videoAdapter.notifyDataSetChanged();
                            // The video branch refreshes through the adapter and list that
                            // VideoFragment stored for downloads.
                            MediaListHolder.videoList.setAdapter(MediaListHolder.videoAdapter);
                        }
                    }
                }
            });
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardView cardView;
        // The layout depends on the list contents, not on viewType, so all cards of one adapter
        // share a layout. An empty list inflates empty_warning.
        if (files != null && !files.isEmpty()) {
            if (mediaType == 'i') {
                cardView = (CardView) LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_image_item, parent, false);
            } else {
                cardView = (CardView) LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_video_item, parent, false);
            }
        } else {
            cardView = (CardView) LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_warning, parent, false);
        }
        return new MediaViewHolder(cardView);
    }

    /**
     * The list reference is stored as given and is not copied. mediaType 'i' means images, and any
     * other value means videos.
     */
    public MediaAdapter(ArrayList<File> files, Context context, char mediaType) {
        this.files = files;
        this.context = context;
        this.mediaType = mediaType;
    }
}
