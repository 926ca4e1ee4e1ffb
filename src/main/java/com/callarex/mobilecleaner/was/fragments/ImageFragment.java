/*
 * Builds the view for the image tab from the shared video_image_fragment layout and picks a branch
 * by StatusFileManager's list mode. Each branch stores its RecyclerView in MediaListHolder, loads
 * the cached image list only when it is empty, and shows the text view when there are still no
 * images. Only the download branch also stores its adapter, because MediaAdapter's delete action
 * refreshes that one.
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
 * Shows status images when the list mode is "recent", otherwise downloaded images, in a
 * two-column grid.
 */
public final class ImageFragment extends Fragment {

    /**
     * Text view that is shown in place of the list when no images are found.
     */
    TextView emptyView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.video_image_fragment, container, false);

        // The mode is read once, when the view is created, so a later mode change takes effect
        // only when this view is built again.
        if (StatusFileManager.getListMode().equals("recent")) {

            MediaListHolder.recentImageList = rootView.findViewById(R.id.videoImageRecyclerView);

            emptyView = rootView.findViewById(R.id.textview);

            // Tells RecyclerView that changes to the adapter's contents do not change the list's
            // own size.
            MediaListHolder.recentImageList.setHasFixedSize(true);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

            MediaListHolder.recentImageList.setLayoutManager(layoutManager);

            MediaAdapter mediaAdapter;

            // An empty cache triggers a status load, and a non-empty one is reused without
            // reloading.
            if (StatusFileManager.getStatusImages().isEmpty()) {
                StatusFileManager.loadStatuses();
            }

            // If the list is still empty after loading, it is hidden and the text view is shown.
            // The adapter is attached anyway and holds its one warning card.
            if (StatusFileManager.getStatusImages().size() == 0) {
                MediaListHolder.recentImageList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }

            // This adapter is kept only by the list, because in recent mode the button copies
            // files and needs no refresh.
            mediaAdapter = new MediaAdapter(StatusFileManager.getStatusImages(), getContext(), 'i');
            MediaListHolder.recentImageList.setAdapter(mediaAdapter);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);

            // The two-column grid replaces the linear manager set above, and the grid is the
            // layout that is finally used.
            MediaListHolder.recentImageList.setLayoutManager(gridLayoutManager);
        } else {
            MediaListHolder.imageList = rootView.findViewById(R.id.videoImageRecyclerView);

            emptyView = rootView.findViewById(R.id.textview);

            MediaListHolder.imageList.setHasFixedSize(true);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

            MediaListHolder.imageList.setLayoutManager(layoutManager);

            MediaAdapter mediaAdapter;

            if (StatusFileManager.getDownloadImages().isEmpty()) {
                StatusFileManager.loadDownloads();
            }

            if (StatusFileManager.getDownloadImages().size() == 0) {
                MediaListHolder.imageList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }

            mediaAdapter = new MediaAdapter(StatusFileManager.getDownloadImages(), getContext(), 'i');
            // Stored so MediaAdapter's delete click can notify this adapter and attach it to
            // imageList again.
            MediaListHolder.imageAdapter = mediaAdapter;
            MediaListHolder.imageList.setAdapter(mediaAdapter);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);

            MediaListHolder.imageList.setLayoutManager(gridLayoutManager);

            // Redraws the attached adapter from the current download list.
            mediaAdapter.notifyDataSetChanged();
        }

        return rootView;
    }
}
