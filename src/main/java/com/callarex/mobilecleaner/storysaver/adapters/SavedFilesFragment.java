/*
 * Shows the images folder through FileViewerFragment.showFiles; unlike the videos tab, it does not
 * hand its adapter to SavedFiles.
 */
package com.callarex.mobilecleaner.storysaver.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Images tab of SavedFiles: the files in MobileCleanStorySaverImages.
 */
public class SavedFilesFragment extends Fragment {

    public static SavedFilesFragment newInstance(int position) {
        return new SavedFilesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return FileViewerFragment.showFiles(inflater, container, "MobileCleanStorySaverImages");
    }
}
