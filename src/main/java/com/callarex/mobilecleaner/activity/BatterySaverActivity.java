/*
 * Battery saver screen. onCreate binds the layout, hides the finished panel and prints the charge
 * from the sticky battery broadcast. It then starts the shared recent-apps scan, whose callback
 * updates the counter as each app is appended. onSaveNowClick runs AppInitializer.clean, empties
 * the list and the grid, and replaces the button with the finished panel. onDestroy cancels the
 * scan task.
 */
package com.callarex.mobilecleaner.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.model.AppInfo;
import com.callarex.mobilecleaner.task.AppInitializer;
import com.callarex.mobilecleaner.task.RecentAppsTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the battery level and the apps that drain it; Save now stops them.
 */
public class BatterySaverActivity extends BaseActivity {

    TextView textViewHeader;
    TextView textViewAppCounter;
    TextView textViewBatteryStatus;
    RecyclerView recyclerViewAppList;
    ConstraintLayout constraintLayoutOptimize;
    Button btnSaveNow;
    Button btnBack;
    FrameLayout frameLayout;

    private final List<AppInfo> apps = new ArrayList<>();
    private RecentAppsTask task;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_battery_saver);
        setTitleText(getString(R.string.battery_title));

        // The finished panel stays hidden until Save now is tapped.
        constraintLayoutOptimize.setVisibility(View.GONE);
        showBattery();

        // Shows 0 before the scan appends its first app. The lambda below updates the count after
        // each append.
        textViewAppCounter.setText(String.valueOf(apps.size()));
        task = showRecentApps(recyclerViewAppList, apps, () -> textViewAppCounter.setText(String.valueOf(apps.size())));
    }

    @Override
    protected void onDestroy() {
        // onCreate always assigns task, so it is not null here. cancel(true) may interrupt a scan
        // that is still running.
        task.cancel(true);
        super.onDestroy();
    }

    /**
     * Level and status come from the sticky battery broadcast.
     */
    private void showBattery() {
        // A null receiver only returns the last sticky battery broadcast without registering
        // anything, so there is nothing to unregister.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // With no broadcast available, the status view keeps the text from the layout.
        if (battery == null) {
            return;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        // The default scale of 100 avoids dividing by zero when the extra is missing.
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        int statusText;
        if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
            statusText = R.string.battery_charging;
        } else if (status == BatteryManager.BATTERY_STATUS_FULL) {
            statusText = R.string.battery_full;
        } else {
            // Any other status, including not charging and unknown, is shown as discharging.
            statusText = R.string.battery_discharging;
        }
        // Converts to a percentage with integer division: level 45 on scale 50 gives 90, and level
        // 1 on scale 3 gives 33.
        textViewBatteryStatus.setText(getString(R.string.battery_status, level * 100 / scale, getString(statusText)));
    }

    public void onSaveNowClick() {
        // Stops the apps first, then empties the list the grid shows and refreshes the whole grid.
        AppInitializer.clean(this);
        apps.clear();
        recyclerViewAppList.getAdapter().notifyDataSetChanged();
        textViewAppCounter.setText(String.valueOf(apps.size()));
        textViewHeader.setText(R.string.battery_optimized);
        // Hiding the button prevents a second save. The finished panel takes its place.
        btnSaveNow.setVisibility(View.GONE);
        constraintLayoutOptimize.setVisibility(View.VISIBLE);
    }

    public void onBackClick() {
        finish();
    }
}
