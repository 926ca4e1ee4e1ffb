/*
 * Lists saved statuses in two tabs, images and videos, paged by a ViewPager. ImageViewerAct opens
 * this screen after a delete and when a fourth save ends or skips its ad wait. onCreate loads the
 * saved files through StatusFileManager.loadDownloads and sets the process-wide list mode to
 * "saved" before building the pager. onResume sets the mode again because RecentStoreis switches
 * it to "recent". With the mode at "saved", ImageViewerAct's last fallback shows delete and
 * performs it.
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

public class SavedStories extends AppCompatActivity {
    Toolbar toolbar;
    AdView adView;
    AdRequest adRequest;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_stories);

        toolbar = findViewById(R.id.toolbar);
        // Only the title text is set here; unlike RecentStoreis, the title color is left to the
        // theme.
        toolbar.setTitle("Saved Status");
        setSupportActionBar(toolbar);
        // Non-null because setSupportActionBar ran just before. The up arrow ends up in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);


        adView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        StatusFileManager.loadDownloads();
        StatusFileManager.setListMode("saved");

        SavedStoriesPagerAdapter savedStoriesPagerAdapter = new SavedStoriesPagerAdapter(getSupportFragmentManager());

        ViewPager viewPager = findViewById(R.id.container);

        viewPager.setAdapter(savedStoriesPagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        // The first color is for unselected tabs and the second for the selected one.
        tabLayout.setTabTextColors(Color.parseColor("#cbcbcb"), Color.parseColor("#ffffff"));
        // Swipes move the tab indicator and tab taps move the page; the two listeners together
        // keep both in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

    }
    @Override
    protected void onResume() {
        super.onResume();
        StatusFileManager.setListMode("saved");
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the screen, and super still sees the item.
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
     * The image fragment is at index 0 and the video fragment at index 1, with titles at matching
     * indexes, so getCount returns 2.
     */
    public final class SavedStoriesPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<String>();

        public SavedStoriesPagerAdapter(FragmentManager fm) {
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
