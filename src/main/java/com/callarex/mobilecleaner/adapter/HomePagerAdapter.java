/*
 * Builds the three-page home pager. Position 1 maps to the junk fragment, 2 to the memory
 * fragment, and anything else to the main fragment. Pages come from getInstance calls rather than
 * fresh newInstance calls.
 */
package com.callarex.mobilecleaner.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.callarex.mobilecleaner.fragment.HomeJunkFragment;
import com.callarex.mobilecleaner.fragment.HomeMainFragment;
import com.callarex.mobilecleaner.fragment.HomeMemoryFragment;

public final class HomePagerAdapter extends FragmentPagerAdapter {
    public HomePagerAdapter(FragmentManager fm) {
        // With this behavior only the page on screen is moved to RESUMED, and the other attached
        // pages stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public final int getCount() {
        return 3;
    }

    public final Fragment getItem(int position) {
        switch (position) {
            case 1:
                return HomeJunkFragment.getInstance();
            case 2:
                return HomeMemoryFragment.getInstance();
            // The default branch covers position 0 and any out-of-range position, so getItem never
            // returns null.
            default:
                return HomeMainFragment.getInstance();
        }
    }
}
