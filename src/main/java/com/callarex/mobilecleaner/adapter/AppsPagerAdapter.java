/*
 * Builds a two-tab pager of app screens. Position 1 yields a new ApkFilesFragment, and any other
 * position yields a new InstalledFragment. Tab titles are fixed strings for positions 0 and 1.
 */
package com.callarex.mobilecleaner.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.callarex.mobilecleaner.fragment.ApkFilesFragment;
import com.callarex.mobilecleaner.fragment.InstalledFragment;

public final class AppsPagerAdapter extends FragmentPagerAdapter {

    private String installedTitle = "Installed";
    private String apkTitle = "Apk files";

    public AppsPagerAdapter(FragmentManager fm) {
        // With BEHAVIOR_SET_USER_VISIBLE_HINT, the FragmentManager signals page visibility through
        // setUserVisibleHint. Every non-destroyed page is still resumed.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    public final int getCount() {
        return 2;
    }

    /**
     * FragmentPagerAdapter calls getItem only when it holds no fragment for that position, so each
     * newInstance runs once per page while the manager keeps it.
     */
    public final Fragment getItem(int position) {
        if (position == 1) {
            return ApkFilesFragment.newInstance();
        }

        return InstalledFragment.newInstance();
    }

    public final CharSequence getPageTitle(int position) {
        if (position == 0) {
            return this.installedTitle;
        } else if (position == 1) {
            return this.apkTitle;
        }
        // Only positions outside 0..1 reach here, and getCount never reports such a position.
        return null;
    }
}
