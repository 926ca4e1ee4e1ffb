/*
 * Lists recent statuses in two tabs, images and videos, paged by a ViewPager. onCreate loads the
 * statuses through StatusFileManager.loadStatuses and sets its process-wide list mode to "recent"
 * before the pager and its fragments are built. onResume sets the mode again because SavedStories
 * switches it to "saved", and ImageViewerAct reads the mode to choose between save and delete. The
 * tab bar and the pager are linked in both directions with two listeners.
 */
package com.callarex.mobilecleaner.was;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.was.fragments.ImageFragment;
import com.callarex.mobilecleaner.was.fragments.VideoFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class RecentStoreis extends AppCompatActivity {

    Toolbar toolbar;
    AdView adView;
    AdRequest adRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.recent_stories);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Recent Status");
        toolbar.setTitleTextColor(Color.parseColor("#ffffff"));
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar ran just before. The up
        // arrow is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);

        adView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        StatusFileManager.loadStatuses();
        StatusFileManager.setListMode("recent");

        RecentStoriesPagerAdapter recentStoriesPagerAdapter = new RecentStoriesPagerAdapter(getSupportFragmentManager());


        ViewPager viewPager = findViewById(R.id.container);

        viewPager.setAdapter(recentStoriesPagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        // The first color is for unselected tabs and the second for the selected one.
        tabLayout.setTabTextColors(Color.parseColor("#cbcbcb"), Color.parseColor("#ffffff"));
        // One listener moves the tab indicator when a page is swiped, and the other moves the page
        // when a tab is tapped. Both are needed to keep the two in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

    }
    @Override
    protected void onResume() {
        super.onResume();
        StatusFileManager.setListMode("recent");
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow finishes this screen, and the item is still passed to super,
        // whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {

        finish();

    }


    /**
     * Index 0 holds the image fragment and index 1 the video fragment, with titles at the same
     * indexes, so getItem and getPageTitle agree and getCount is 2.
     */
    public final class RecentStoriesPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<String>();

        public RecentStoriesPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments.clear();
            fragments.add(new ImageFragment());
            titles.add(getString(R.string.images));

            fragments.add(new VideoFragment());
            titles.add(getString(R.string.videos));

        }

        @Override
        public final Fragment getItem(final int position) {
            return fragments.get(position);
        }

        @Override
        public final CharSequence getPageTitle(final int position) {
            return titles.get(position);
        }

        @Override
        public final int getCount() {

            return fragments.size();
        }
    }
}
