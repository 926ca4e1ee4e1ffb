/*
 * Builds a two-column grid of the files in a folder under external storage; showFiles is shared
 * with SavedFilesFragment, which passes the images folder. onCreateView uses the videos folder and
 * gives the grid's adapter to SavedFiles, so the host activity must be a SavedFiles or the cast
 * throws.
 */
package com.callarex.mobilecleaner.storysaver.adapters;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.storysaver.SavedFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Videos tab of SavedFiles: the files in MobileCleanStorySaverVideos.
 */
public class FileViewerFragment extends Fragment {
    public static FileViewerFragment newInstance(int position) {
        return new FileViewerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View list = showFiles(inflater, container, "MobileCleanStorySaverVideos");
        // SavedFiles' observer drops videos deleted outside the app from this list
        ((SavedFiles) requireActivity()).mFileViewerAdapter = (FileViewerAdapter) ((RecyclerView) list).getAdapter();
        return list;
    }

    static View showFiles(LayoutInflater inflater, ViewGroup container, String folder) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.storysaver_files_fragment, container, false);
        // listFiles returns null when the folder is missing or can't be read, and that becomes an
        // empty grid; the order is whatever listFiles returns.
        File[] found = new File(Environment.getExternalStorageDirectory(), folder).listFiles();
        // Copied into an ArrayList because Arrays.asList has a fixed size and removeOutOfApp
        // removes entries from it.
        List<File> files = found == null ? new ArrayList<File>() : new ArrayList<>(Arrays.asList(found));
        list.setLayoutManager(new GridLayoutManager(inflater.getContext(), 2));
        list.setAdapter(new FileViewerAdapter(inflater.getContext(), files));
        return list;
    }
}
