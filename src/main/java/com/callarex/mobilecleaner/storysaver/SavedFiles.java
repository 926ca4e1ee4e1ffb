/*
 * Shows saved downloads in two tabs, Images and Videos, each backed by a fragment in a ViewPager,
 * with a banner ad. Between onCreate and onDestroy, a FileObserver watches the video download
 * folder. When a file there is deleted, it passes the full path to the Videos tab's adapter on the
 * main thread. Back on the Videos tab returns to Images, and back on Images closes the screen.
 */
package com.callarex.mobilecleaner.storysaver;

import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.storysaver.adapters.FileViewerAdapter;
import com.callarex.mobilecleaner.storysaver.adapters.FileViewerFragment;
import com.callarex.mobilecleaner.storysaver.adapters.SavedFilesFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class SavedFiles extends AppCompatActivity {
    /** The Videos tab's adapter, set by FileViewerFragment when it makes its list. */
    public FileViewerAdapter mFileViewerAdapter;
    TabLayout tabLayout;
    Toolbar toolbar;
    ViewPager viewPager;

    /**
     * Built along with the activity instance, so the watched path is fixed at that point. The
     * single-argument FileObserver constructor reports all events, and onEvent keeps only DELETE.
     */
    FileObserver observer =
            new FileObserver(Environment.getExternalStorageDirectory().toString()
                    + "/MobileCleanStorySaverVideos") {
                // set up a file observer to watch the Videos tab's directory on sd card
                @Override
                public void onEvent(int event, String file) {
                    // On a DELETE event, the adapter is asked to drop the entry for the built
                    // path. onEvent runs on the observer's own thread, so the adapter is changed on
                    // the main thread.
                    if(event == FileObserver.DELETE){
                       // file is a name relative to the watched folder, so the folder is put in
                       // front of it to rebuild the full path.
                       String filePath = Environment.getExternalStorageDirectory().toString()
                                +"/MobileCleanStorySaverVideos/"+file;
                        Log.d("myapp", "File deleted ["
                                + Environment.getExternalStorageDirectory().toString() + "/MobileCleanStorySaverVideos/"+file+"]");

                        runOnUiThread(() -> mFileViewerAdapter.removeOutOfApp(filePath));
                    }
                }
            };
    AdView mAdView;



    static String[] tabTitlesone;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.savedfiles);
        toolbar= findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.viewPager = findViewById(R.id.viewpager);
        // With only two pages, a limit of 2 keeps both fragments alive once they are created,
        // whichever tab is shown.
        this.viewPager.setOffscreenPageLimit(2);
        mAdView =  findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // setupViewPager replaces this adapter straight away with one that holds the two pages.
        this.viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        setupViewPager(this.viewPager);
        this.tabLayout = findViewById(R.id.tabs);
        // Called once the filled adapter is in place, so the tabs are built from its page titles,
        // Images and Videos.
        this.tabLayout.setupWithViewPager(this.viewPager);
        setupTabIcons();
        // onDestroy stops the watching, so no delete events arrive after the activity is gone.
        observer.startWatching();
    }

    @Override
    protected void onDestroy() {
        observer.stopWatching();
        super.onDestroy();
    }

    private void setupTabIcons() {
        this.tabLayout.getTabAt(0);
        this.tabLayout.getTabAt(1);
    }

    /**
     * Registers the two pages in tab order. Their count and titles drive the pager, while getItem
     * supplies the fragment instances.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new SavedFilesFragment(), "Images");
        adapter.addFragment(new FileViewerFragment(), "Videos");
        viewPager.setAdapter(adapter);
    }

    /**
     * Pages and their titles sit in two parallel lists at the same index, in the order addFragment
     * was called.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        private String[] titles = {"Home", "Videos List", "Paste Link"};

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Positions 0 and 1 return fresh fragments from newInstance, not the ones added in
         * setupViewPager. The added fragments still set the page count and titles.
         */
        public Fragment getItem(int position) {
            if (position != 0) {
                // With two pages registered, only position 1 reaches this line, so the list lookup
                // would be used only if more pages were added.
                return position != 1 ? this.mFragmentList.get(position) : FileViewerFragment.newInstance(position);
            }
            return SavedFilesFragment.newInstance(position);
        }

        public int getCount() {
            // Equals the number of addFragment calls, which is two here.
            return this.mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            this.mFragmentList.add(fragment);
            this.mFragmentTitleList.add(title);
        }

        public CharSequence getPageTitle(int position) {
            return this.mFragmentTitleList.get(position);
        }
    }

    /**
     * Back on the first tab closes the activity; on any other tab it switches to the first tab
     * instead.
     */
    public void onBackPressed() {
        if (tabLayout.getSelectedTabPosition() == 0) {
            finish();
        } else {
            viewPager.setCurrentItem(0);
        }
    }
}
