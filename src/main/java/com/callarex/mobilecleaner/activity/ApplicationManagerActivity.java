/*
 * Screen with two tabs, installed apps and APK files, backed by a ViewPager and AppsPagerAdapter,
 * plus a banner ad and a panel asking for usage access. Views and the grant button's click are
 * wired through ApplicationManagerActivity_ViewBinding. onResume rechecks the usage-stats
 * permission each time the screen comes back into view, so the grant panel hides once access has
 * been granted.
 */
package com.callarex.mobilecleaner.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.callarex.libs.DeviceUtils;
import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.adapter.AppsPagerAdapter;
import com.callarex.mobilecleaner.util.DialogHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

public class ApplicationManagerActivity extends BaseActivity {

    private final ApplicationManagerActivity self = this;
    private boolean initialized = false;
    private boolean pendingRefresh = false;
    private boolean granted = false;
    @BindView(R.id.appManagerTabs)
    TabLayout appManagerTabs;
    @BindView(R.id.appManagerViewPager)
    public ViewPager appManagerViewPager;
    public AppsPagerAdapter pagerAdapter;

    @BindView(R.id.layoutGrant)
    LinearLayout layoutGrant;

    @BindView(R.id.adView)
    AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before any bound field below is used, since the ad view, pager and tabs are read
        // straight after it.
        setContentLayout(R.layout.activity_application_manager);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        this.setTitleText(getResources().getString(R.string.application));

        pagerAdapter = new AppsPagerAdapter(getSupportFragmentManager());
        appManagerViewPager.setAdapter(pagerAdapter);

        appManagerTabs.setupWithViewPager(appManagerViewPager);

        // setupWithViewPager makes one tab per adapter page, so getTabAt returns null when the
        // adapter has fewer pages; the null checks below cover that case.
        TabLayout.Tab installedTab = appManagerTabs.getTabAt(0);
        TabLayout.Tab apkFilesTab = appManagerTabs.getTabAt(1);

        if (installedTab != null) installedTab.setText(getString(R.string.installed));
        if (apkFilesTab != null) apkFilesTab.setText(getString(R.string.apk_files));
    }

    @OnClick(R.id.btnGrant)
    public void onGrantClick() {
        DialogHelper.showUsageAccessDialog(self);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked here rather than in onCreate so the panel is refreshed each time the user
        // returns, for example after leaving to grant access from the dialog.
        granted = DeviceUtils.hasUsageStatsPermission(self);
        if (granted) {
            layoutGrant.setVisibility(View.GONE);
        } else {
            layoutGrant.setVisibility(View.VISIBLE);
        }
    }
}
