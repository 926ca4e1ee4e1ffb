/*
 * Binds the tab bar, pager and ad view of NotificationCleanerActivity to views in its layout, and
 * clears them again in unbind() before calling the base class.
 */
package com.callarex.mobilecleaner.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.callarex.mobilecleaner.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

public class NotificationCleanerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NotificationCleanerActivity target;

  /**
   * All three views are required. A missing id or a wrong view type throws during construction.
   */
  public NotificationCleanerActivity_ViewBinding(NotificationCleanerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.notiTabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.notiViewPager, "field 'viewPager'", ViewPager.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  public void unbind() {
    NotificationCleanerActivity target = this.target;
    // A second unbind() finds target already null and throws, rather than clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.adView = null;

    super.unbind();
  }
}
