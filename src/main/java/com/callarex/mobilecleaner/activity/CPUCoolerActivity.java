/*
 * CPU cooler screen. onCreate loads the banner, hides the result panel, shows the battery
 * temperature in Celsius and Fahrenheit with a hot or normal status, and fills the grid with
 * recent apps. Cool down starts a MemoryCleanTask with this activity as its TaskHandler. The start
 * callback disables the button and shows the panel with the cooling message. startWithArgs
 * switches the panel to the cooled message and shows Done.
 */
package com.callarex.mobilecleaner.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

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
 * Shows the battery temperature and the apps that keep the CPU busy; Cool down stops them.
 */
public class CPUCoolerActivity extends BaseActivity implements TaskHandler {

    TextView textViewTemperatureC;
    TextView textViewTemperatureF;
    TextView textViewTemperatureStatus;
    TextView textViewTempTitle2;
    TextView textViewCoolingMsg;
    RecyclerView recyclerViewRunningApps;
    ConstraintLayout constraintLayoutOptimize;
    ImageView imageViewCooling;
    Button btnCoolDown;
    Button btnDone;
    AdView adView;
    FrameLayout frameLayout;

    private final List<AppInfo> apps = new ArrayList<>();
    private RecentAppsTask task;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_cpu_cooler);
        setTitleText(getString(R.string.cooler_title));

        // Loaded in addition to any banners that setContentLayout placed in the ad containers.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        constraintLayoutOptimize.setVisibility(View.GONE);
        showTemperature();

        // This screen has no counter, so the callback for each added app does nothing.
        task = showRecentApps(recyclerViewRunningApps, apps, () -> { });
    }

    @Override
    protected void onDestroy() {
        // Stops the recent-apps scan if it is still running when the screen closes.
        task.cancel(true);
        super.onDestroy();
    }

    /**
     * The sticky battery broadcast gives the temperature in tenths of a degree Celsius.
     */
    private void showTemperature() {
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Falls back to a reading of 0 when no battery broadcast is available.
        int tenths = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        // The extra is in tenths of a degree: 315 gives 31.5 °C, and 31.5 * 9 / 5 + 32 gives 88.7
        // °F.
        float celsius = tenths / 10f;
        textViewTemperatureC.setText(getString(R.string.cooler_celsius, celsius));
        textViewTemperatureF.setText(getString(R.string.cooler_fahrenheit, celsius * 9 / 5 + 32));
        // A reading of 40 °C or more shows as hot, and 39.9 still shows as normal.
        textViewTemperatureStatus.setText(celsius >= 40 ? R.string.cooler_status_hot : R.string.cooler_status_normal);
    }

    public void onCoolDownClick() {
        // The activity serves the task both as its Context and as its TaskHandler.
        new MemoryCleanTask(this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void onDoneClick() {
        finish();
    }

    @Override
    public void start() {
        // Disabling the button stops a second tap from starting another task. Nothing on this
        // screen enables it again.
        btnCoolDown.setEnabled(false);
        textViewCoolingMsg.setText(R.string.cooler_cooling);
        btnDone.setVisibility(View.GONE);
        constraintLayoutOptimize.setVisibility(View.VISIBLE);
    }

    @Override
    public void startWithArgs(Context context, Object[] args) {
        // args is not read; only the finished state is shown.
        textViewCoolingMsg.setText(R.string.cooler_cooled);
        btnDone.setVisibility(View.VISIBLE);
    }
}
