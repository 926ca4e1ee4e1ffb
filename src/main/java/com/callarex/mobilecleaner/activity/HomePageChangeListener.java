/*
 * Keeps MainActivity's page dots and action bar in step with its pager. On each selection it
 * resets all three dots, highlights the chosen one, and sets the bar's color and custom title from
 * MainActivity's tabColors and tabTitles at the same index. It reads those MainActivity fields
 * directly. It needs the home bar's custom TextView, which BaseActivity.setupToolbar(null)
 * installs, before any page is selected.
 */
package com.callarex.mobilecleaner.activity;

import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import com.callarex.libs.ConfigReader;
import com.callarex.mobilecleaner.R;

/**
 * Page-change listener that keeps the dots and the action bar in step with the pager.
 */
final class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity mainActivity;

    HomePageChangeListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Scroll progress and scroll state are ignored; only a completed selection changes anything.
     */
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    // Highlights the dot of the selected page and recolors the action bar
    public final void onPageSelected(int selectedPosition) {
        // All three dots are reset before the selected one is marked. selectedPosition must be
        // 0–2, because dots, tabColors and tabTitles share that index.
        mainActivity.dots[0].setTextColor(ConfigReader.getColor(mainActivity.activity, R.color.dot_inactive));
        mainActivity.dots[1].setTextColor(ConfigReader.getColor(mainActivity.activity, R.color.dot_inactive));
        mainActivity.dots[2].setTextColor(ConfigReader.getColor(mainActivity.activity, R.color.dot_inactive));

        mainActivity.dots[selectedPosition].setTextColor(ConfigReader.getColor(mainActivity.activity, R.color.dot_active));

        ActionBar actionBar = mainActivity.getSupportActionBar();
        // There is no action bar to recolor when the theme provides none.
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(
                    new ColorDrawable(
                            ConfigReader.getColor(
                                    mainActivity,
                                    mainActivity.tabColors[selectedPosition])
                    )
            );
            // Relies on the TextView that setupToolbar(null) sets as the custom view, so the bar
            // must be in home mode when a page is selected.
            TextView tv = (TextView)actionBar.getCustomView();
            tv.setText(mainActivity.tabTitles[selectedPosition]);
        }
    }

    public final void onPageScrollStateChanged(int state) {
    }

}
