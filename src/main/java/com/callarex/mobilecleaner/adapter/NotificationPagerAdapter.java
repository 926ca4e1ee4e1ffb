/*
 * Builds a two-tab notification pager. Position 1 yields a new blacklist fragment, and any other
 * position yields a new message fragment. Tab titles are fixed strings for positions 0 and 1.
 */
package com.callarex.mobilecleaner.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.callarex.mobilecleaner.fragment.NotificationBlacklistFragment;
import com.callarex.mobilecleaner.fragment.NotificationMessageFragment;

public final class NotificationPagerAdapter extends FragmentPagerAdapter {

    private String notificationTitle = "Notification";
    private String manageTitle = "Manage Apps";

    public NotificationPagerAdapter(FragmentManager fm) {
        // This legacy behavior reports page visibility via setUserVisibleHint rather than limiting
        // off-screen pages to STARTED.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    public final int getCount() {
        return 2;
    }

    /**
     * getItem is only called when no fragment is already stored for the position, so a page is not
     * recreated on every swipe.
     */
    public final Fragment getItem(int position) {
        if (position == 1) {
            return NotificationBlacklistFragment.newInstance();
        }

        return NotificationMessageFragment.newInstance();
    }

    public final CharSequence getPageTitle(int position) {
        if (position == 0) {
            return this.notificationTitle;
        } else if (position == 1) {
            return this.manageTitle;
        }
        // getPageTitle returns null only for positions outside 0..1, which getCount never reports.
        return null;
    }
}
