/*
 * Shows RAM use and the recent-apps list, then runs a memory clean on request. onCreate shows the
 * not-yet-optimized panel, fills the memory texts and starts the task returned by showRecentApps,
 * which fills apps and calls showAppCount when it changes. Boost now runs MemoryCleanTask with
 * this activity as its TaskHandler. start disables the button, and startWithArgs records the time,
 * refreshes the memory texts and switches to the optimized panel. The recent-apps task is
 * cancelled in onDestroy.
 */
package com.callarex.mobilecleaner.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.callarex.libs.DeviceUtils;
import com.callarex.libs.FileSizeFormatter;
import com.callarex.libs.SharedPrefHelper;
import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.callback.TaskHandler;
import com.callarex.mobilecleaner.model.AppInfo;
import com.callarex.mobilecleaner.task.MemoryCleanTask;
import com.callarex.mobilecleaner.task.RecentAppsTask;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows RAM use and the recently used apps; Boost now stops them and frees memory.
 */
public class PhoneBoostActivity extends BaseActivity implements TaskHandler {

    ConstraintLayout constraintLayoutNoneOptimize;
    ConstraintLayout constraintLayoutOptimize;
    TextView textViewRamPercent;
    TextView textViewTotal;
    TextView textViewAvailable;
    TextView textViewAppCounter;
    TextView textViewRunningHeader;
    RecyclerView recyclerViewRunningAppList;
    Button btnBoostNow;
    Button btnDone;
    AdView adView;
    FrameLayout frameLayout;

    /**
     * Passed to showRecentApps, which fills it; showAppCount reads its size for both the counter
     * and the plural header.
     */
    private final List<AppInfo> apps = new ArrayList<>();
    private RecentAppsTask task;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_phone_boost);
        setTitleText(getString(R.string.boost_title));

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        constraintLayoutNoneOptimize.setVisibility(View.VISIBLE);
        constraintLayoutOptimize.setVisibility(View.GONE);
        showMemory();

        showAppCount();
        task = showRecentApps(recyclerViewRunningAppList, apps, this::showAppCount);
    }

    @Override
    protected void onDestroy() {
        task.cancel(true);
        super.onDestroy();
    }

    private void showMemory() {
        long[] sizes = DeviceUtils.getMemoryStats(this);
        // Percent used is the share of the total that is not available, rounded: for a total of
        // 4000 and 1200 available it is round(100*2800/4000)=70. A zero total shows 0 instead of
        // dividing by zero.
        long percent = sizes[0] > 0 ? Math.round(100.0 * (sizes[0] - sizes[1]) / sizes[0]) : 0;
        textViewRamPercent.setText(getString(R.string.boost_percent, percent));
        textViewTotal.setText(getString(R.string.boost_total, FileSizeFormatter.format(this, sizes[0])));
        textViewAvailable.setText(getString(R.string.boost_available, FileSizeFormatter.format(this, sizes[1])));
    }

    private void showAppCount() {
        textViewAppCounter.setText(String.valueOf(apps.size()));
        textViewRunningHeader.setText(getResources().getQuantityString(R.plurals.boost_running_apps, apps.size(), apps.size()));
    }

    public void onBoostNowClick() {
        // Uses the shared thread pool rather than the default serial executor, so the clean does
        // not wait behind other AsyncTasks.
        new MemoryCleanTask(this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void onDoneClick() {
        finish();
    }

    @Override
    public void start() {
        btnBoostNow.setEnabled(false);
    }

    /**
     * args holds the available memory before and after the clean.
     */
    @Override
    public void startWithArgs(Context context, Object[] args) {
        // The casts throw if the task sends fewer than two values or values that are not Long.
        long before = (Long) args[0];
        long after = (Long) args[1];
        // Stores when this boost finished, in epoch milliseconds, under this key.
        SharedPrefHelper.saveValue(this, "shared.pref.phone.boost.time", System.currentTimeMillis());
        showMemory();
        textViewRunningHeader.setText(getString(R.string.boost_optimized,
                FileSizeFormatter.format(this, before), FileSizeFormatter.format(this, after)));
        constraintLayoutNoneOptimize.setVisibility(View.GONE);
        constraintLayoutOptimize.setVisibility(View.VISIBLE);
    }
}
