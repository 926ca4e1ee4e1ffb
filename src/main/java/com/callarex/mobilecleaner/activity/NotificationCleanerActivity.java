/*
 * Shows the notification cleaner as two swipeable pages under a tab bar, with a banner ad above
 * them. onCreate sets the layout, loads the ad and sets the title. It then connects a
 * NotificationPagerAdapter to the ViewPager, links the tabs to the pager, and replaces the first
 * two tab labels. Other code can rename the second tab later through setManageTabTitle.
 */
package com.callarex.mobilecleaner.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.adapter.NotificationPagerAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

public class NotificationCleanerActivity extends BaseActivity {

    @BindView(R.id.adView)
    AdView adView;

    @BindView(R.id.notiTabs)
    TabLayout tabLayout;

    @BindView(R.id.notiViewPager)
    ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set Content View
        setContentLayout(R.layout.activity_notification_cleaner);

        //Initialize Ad
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //Setup Title
        setScreenTitle(getResources().getString(R.string.notification_cleaner));

        //Initialize Tab Layout
        NotificationPagerAdapter adapter = new NotificationPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter. Labels set before this call would
        // be replaced, so the titles are set afterwards.
        tabLayout.setupWithViewPager(viewPager);

        //Set Tab Titles
        TabLayout.Tab notificationTab = tabLayout.getTabAt(0);
        TabLayout.Tab manageTab = tabLayout.getTabAt(1);
        // The null checks cover an adapter that supplies fewer than two pages. In that case the
        // missing tab simply keeps no label.
        if (notificationTab != null) notificationTab.setText(getString(R.string.notification));
        if (manageTab != null) manageTab.setText(getString(R.string.manage));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Relabels the second tab, for example to show a count. It does nothing if that tab does not
     * exist.
     */
    public final void setManageTabTitle(String title){
            TabLayout.Tab manageTab = tabLayout.getTabAt(1);
            if (manageTab != null) manageTab.setText(title);
    }

}
