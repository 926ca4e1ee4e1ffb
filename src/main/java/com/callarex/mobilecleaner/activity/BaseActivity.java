/*
 * Shared base for the app's screens. A subclass calls setContentLayout, which sets the view, binds
 * fields with ButterKnife and puts a banner into each ad container that is present. It then calls
 * setupToolbar or one of its aliases to choose either a titled bar with a back arrow or the home
 * bar with a custom title view. The homeToolbar flag set there decides whether onCreateOptionsMenu
 * adds the Settings / Help menu, and onOptionsItemSelected routes the back arrow and those items.
 * showRecentApps starts a background task that appends apps to a four-column grid as they arrive.
 */
package com.callarex.mobilecleaner.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.widget.TextViewCompat;

import butterknife.ButterKnife;

import com.callarex.libs.Logger;
import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.adapter.AppGridAdapter;
import com.callarex.mobilecleaner.model.AppInfo;
import com.callarex.mobilecleaner.task.RecentAppsTask;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

/**
 * Base of the app's screens: binds the layout with ButterKnife, sets up the action bar and fills
 * the optional ad layouts.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Ad containers that setContentLayout fills with banners. Any that are null are skipped.
     */
    LinearLayout layoutAd;
    LinearLayout layoutAdRec;
    LinearLayout layoutAdRec2;

    /** Set by setupToolbar(null): the home screen's bar carries the Settings / Help menu. */
    private boolean homeToolbar;

    /**
     * Sets the layout and binds its views, so the screen's _ViewBinding runs.
     */
    protected void setContentLayout(int layoutId) {
        setContentView(layoutId);
        ButterKnife.bind(this);
        // Runs after binding so the containers are already set. Each container that is present
        // gets a new AdView, which requests an ad at once.
        for (LinearLayout adLayout : new LinearLayout[]{layoutAd, layoutAdRec, layoutAdRec2}) {
            if (adLayout != null) {
                AdView adView = new AdView(this);
                adLayout.addView(adView);
                adView.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    /**
     * A screen's layout under an action bar with a back button.
     */
    protected void add_button_to_top(int layoutId) {
        setContentLayout(layoutId);
        // Always passes a title, so these screens get the back arrow and never the home menu.
        setupToolbar(getString(R.string.app_name));
    }

    /**
     * With a title the action bar shows it and a back button; null is the home screen's bar.
     */
    protected void setupToolbar(String title) {
        // Read later by onCreateOptionsMenu, so it must be set before the menu is first created.
        homeToolbar = (title == null);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // With a null title the plain title is also set to the app name, although the custom
            // view below takes its place on screen.
            actionBar.setTitle(title != null ? title : getString(R.string.app_name));
            actionBar.setDisplayHomeAsUpEnabled(title != null);
            if (title == null) {
                // The home bar's title is a custom view that MainActivity retitles per pager page.
                TextView titleView = new TextView(actionBar.getThemedContext());
                TextViewCompat.setTextAppearance(titleView, R.style.TextAppearance_AppCompat_Widget_ActionBar_Title);
                titleView.setText(R.string.app_name);
                // Hides the plain title so only the custom TextView is shown.
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setCustomView(titleView);
            }
        }
    }

    /**
     * Alias of setupToolbar. Passing null switches to the home bar.
     */
    protected void setScreenTitle(String title) {
        setupToolbar(title);
    }

    /**
     * Alias of setupToolbar. Passing null switches to the home bar.
     */
    protected void setTitleText(String title) {
        setupToolbar(title);
    }

    protected void openActivity(Class<?> activityClass) {
        launchIntent(new Intent(this, activityClass));
    }

    protected void launchIntent(Intent intent) {
        // If no app can handle the intent, the error is only logged and the current screen stays
        // open.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.log(e.toString());
        }
    }

    /**
     * Lists the recently used apps (RecentAppsTask) into apps, shown in a 4-column grid;
     * onAppAdded runs after each one.
     */
    protected RecentAppsTask showRecentApps(RecyclerView grid, final List<AppInfo> apps, final Runnable onAppAdded) {
        final AppGridAdapter adapter = new AppGridAdapter(apps);
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        grid.setAdapter(adapter);
        // Not the activity itself: the listener's onStart would hide Activity.onStart.
        RecentAppsTask task = new RecentAppsTask(this, new RecentAppsTask.RecentAppsListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onAppLoaded(AppInfo appInfo) {
                // Appends to the caller's own list and reports only the new last row, so the grid
                // adds one item instead of rebinding everything.
                apps.add(appInfo);
                adapter.notifyItemInserted(apps.size() - 1);
                // onAppAdded is called on every app. Screens with nothing to update pass an empty
                // lambda rather than null.
                onAppAdded.run();
            }

            @Override
            public void onFinished() {
            }
        });
        // Runs on the thread pool so the scan doesn't wait behind other AsyncTasks on the default
        // serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Returned so the screen can cancel the scan in onDestroy.
        return task;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the home bar gets the menu. Titled screens show just the back arrow.
        if (homeToolbar) {
            getMenuInflater().inflate(R.menu.menu_home, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow in the action bar acts like the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.menuSettings) {
            openActivity(SettingActivity.class);
            return true;
        }
        if (item.getItemId() == R.id.menuHelpFeedback) {
            openActivity(HelpFeedbackActivity.class);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
