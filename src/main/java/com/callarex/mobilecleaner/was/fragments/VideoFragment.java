/*
 * Builds the view for the video tab from the shared video_image_fragment layout and picks a branch
 * by StatusFileManager's list mode. Each branch stores its RecyclerView and its adapter in
 * MediaListHolder and loads the cached video list only when it is empty. When there are still no
 * videos, it hides the list and shows the text view. The download adapter stored here is the one
 * MediaAdapter's delete action refreshes for videos.
 */
package com.callarex.mobilecleaner.was.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.was.MediaAdapter;
import com.callarex.mobilecleaner.was.MediaListHolder;
import com.callarex.mobilecleaner.was.StatusFileManager;

/**
 * Shows status videos when the list mode is "recent", otherwise downloaded videos, in a
 * two-column grid.
 */
public final class VideoFragment extends Fragment {

    /**
     * Text view that is shown in place of the list when no videos are found.
     */
    TextView emptyView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.video_image_fragment, container, false);

        // The mode is read once, when the view is created, so a later mode change takes effect
        // only when this view is built again.
        if (StatusFileManager.getListMode().equals("recent")) {

            MediaListHolder.recentVideoList = rootView.findViewById(R.id.videoImageRecyclerView);

            emptyView = rootView.findViewById(R.id.textview);

            MediaListHolder.recentVideoList.setHasFixedSize(true);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

            MediaListHolder.recentVideoList.setLayoutManager(layoutManager);

            // An empty cache triggers a status load, and a non-empty one is reused without
            // reloading.
            if (StatusFileManager.getStatusVideos().isEmpty()) {
                StatusFileManager.loadStatuses();
            }

            // If the list is still empty after loading, it is hidden and the text view is shown,
            // while the adapter below still holds its warning card.
            if (StatusFileManager.getStatusVideos().size() == 0) {
                MediaListHolder.recentVideoList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }

            // Any mediaType other than 'i' selects the video layout, viewer and MIME type. Here
            // 'v' is used.
            MediaListHolder.recentVideoAdapter = new MediaAdapter(StatusFileManager.getStatusVideos(), getContext(), 'v');
            MediaListHolder.recentVideoList.setAdapter(MediaListHolder.recentVideoAdapter);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);

            // The two-column grid replaces the linear manager set above.
            MediaListHolder.recentVideoList.setLayoutManager(gridLayoutManager);
        } else {
            MediaListHolder.videoList = rootView.findViewById(R.id.videoImageRecyclerView);

            emptyView = rootView.findViewById(R.id.textview);

            MediaListHolder.videoList.setHasFixedSize(true);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

            MediaListHolder.videoList.setLayoutManager(layoutManager);

            // An empty download cache triggers loadDownloads, and a non-empty one is reused.
            if (StatusFileManager.getDownloadVideos().isEmpty()) {
                StatusFileManager.loadDownloads();
            }

            if (StatusFileManager.getDownloadVideos().size() == 0) {
                MediaListHolder.videoList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }

            // Stored so MediaAdapter's delete click can notify this adapter and attach it to
            // videoList again.
            MediaListHolder.videoAdapter = new MediaAdapter(StatusFileManager.getDownloadVideos(), getContext(), 'v');
            MediaListHolder.videoList.setAdapter(MediaListHolder.videoAdapter);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);

            // The grid set after the adapter is the layout that is finally used.
            MediaListHolder.videoList.setLayoutManager(gridLayoutManager);
        }

        return rootView;
    }
}
