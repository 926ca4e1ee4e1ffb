/*
 * Junk cleaner screen. onCreate loads the banner, sets up a four-column grid and shows 0 B. If a
 * clean happened within the last 15 minutes, it shows that state and stops. Otherwise it starts a
 * CacheSizeTask, whose listener disables Clean now, tracks the running total, adds qualifying apps
 * to the grid, and at the end enables Clean now only when usage access is granted and the total is
 * above zero. Clean now frees storage, saves the time under the same preference key, and passes
 * totalSize to JunkCleanedActivity before closing this screen.
 */
package com.callarex.mobilecleaner.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callarex.libs.DeviceUtils;
import com.callarex.libs.FileSizeUtils;
import com.callarex.libs.SharedPrefHelper;
import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.adapter.AppGridAdapter;
import com.callarex.mobilecleaner.model.AppInfo;
import com.callarex.mobilecleaner.task.CacheSizeTask;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans the cache of the installed apps and frees it on Clean now.
 */
public class JunkActivity extends BaseActivity {

    TextView textViewJunkSize;
    TextView textViewJunkSizeSup;
    TextView textViewScanningMsg;
    TextView textViewExplain;
    Button btnCleanNow;
    ConstraintLayout layoutCleanedJustNow;
    RecyclerView recyclerViewAppList;
    Button btnDone;
    AdView adView;
    FrameLayout frameLayout;

    private final List<AppInfo> apps = new ArrayList<>();
    private AppGridAdapter adapter;
    /**
     * Stays null when onCreate returns early after a recent clean, which is why onDestroy checks
     * it.
     */
    private CacheSizeTask task;
    /**
     * The last cumulative total the scan reported. This is the amount passed on to
     * JunkCleanedActivity.
     */
    private long totalSize = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_junk);
        setTitleText(getString(R.string.junk_title));

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adapter = new AppGridAdapter(apps);
        recyclerViewAppList.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerViewAppList.setAdapter(adapter);
        // Shows 0 B before any result: zero bytes stays in unit B without decimals.
        showSize(0);

        // A clean within the last 15 minutes leaves nothing worth scanning again.
        long lastCleanTime = SharedPrefHelper.getLong(this, "shared.pref.junk.clean.time", 0L);
        // Uses wall-clock time. A clean 10 minutes ago is 600,000 ms, under the 900,000 limit, so
        // no scan runs. The default of 0 always allows a scan.
        if (System.currentTimeMillis() - lastCleanTime < 15 * DateUtils.MINUTE_IN_MILLIS) {
            textViewScanningMsg.setText(R.string.junk_cleaned_just_now);
            btnCleanNow.setVisibility(View.GONE);
            layoutCleanedJustNow.setVisibility(View.VISIBLE);
            return;
        }
        layoutCleanedJustNow.setVisibility(View.GONE);
        task = new CacheSizeTask(this, scanListener);
        task.setIncludeDetails(true);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onDestroy() {
        if (task != null) {
            task.cancel(true);
        }
        super.onDestroy();
    }

    private void showSize(long size) {
        // Uses 1024-based units, so 1,536 bytes shows 1.50 in the size view and KB in the unit
        // view.
        FileSizeUtils.FormattedSize formattedSize = FileSizeUtils.formatFileSize(getResources(), size, FileSizeUtils.FLAG_IEC_UNITS);
        textViewJunkSize.setText(formattedSize.value);
        textViewJunkSizeSup.setText(formattedSize.unit);
    }

    // Not the activity itself: the listener's onStart would hide Activity.onStart.
    private final CacheSizeTask.CacheSizeListener scanListener = new CacheSizeTask.CacheSizeListener() {
        @Override
        public void onStart() {
            textViewScanningMsg.setText(R.string.junk_scanning);
            btnCleanNow.setEnabled(false);
        }

        @Override
        public void onProgress(AppInfo appInfo, int index, int total, long totalSize) {
            // Stores the task's cumulative total instead of adding to it, so each call replaces
            // the previous value.
            JunkActivity.this.totalSize = totalSize;
            showSize(totalSize);
            // Only non-null apps with time above 0 are added to the grid. The rest still count in
            // the total the task reports.
            if (appInfo != null && appInfo.time > 0) {
                apps.add(appInfo);
                adapter.notifyItemInserted(apps.size() - 1);
            }
        }

        @Override
        public void onFinished() {
            // Without usage access, Clean now stays disabled from onStart and the found message is
            // not shown.
            if (!DeviceUtils.hasUsageStatsPermission(JunkActivity.this)) {
                textViewScanningMsg.setText(R.string.junk_no_access);
                return;
            }
            textViewScanningMsg.setText(getString(R.string.junk_found, apps.size()));
            // Enabled only when the scan found more than zero bytes.
            btnCleanNow.setEnabled(totalSize > 0);
        }
    };

    public void onCleanNowClick() {
        DeviceUtils.freeUpStorage(this);
        // Saved before leaving so that reopening within 15 minutes shows the cleaned-just-now
        // state instead of scanning again.
        SharedPrefHelper.saveValue(this, "shared.pref.junk.clean.time", System.currentTimeMillis());
        Intent intent = new Intent(this, JunkCleanedActivity.class);
        // Passes the last scan total; the freed amount is not measured again.
        intent.putExtra(JunkCleanedActivity.EXTRA_CLEANED_SIZE, totalSize);
        launchIntent(intent);
        // Closing this screen means back from the result screen skips the finished scan.
        finish();
    }

    public void onDoneClick() {
        finish();
    }
}
