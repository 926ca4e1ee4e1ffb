/*
 * Binds ApplicationManagerActivity's tabs, pager, grant panel and banner ad, and routes taps on
 * btnGrant to onGrantClick. The superclass constructor runs first and binds the shared ad
 * containers. Each lookup here is required, so a missing id or wrong view type throws at bind
 * time. unbind clears these fields and the listener, then delegates to the base.
 */
package com.callarex.mobilecleaner.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callarex.mobilecleaner.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

public class ApplicationManagerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ApplicationManagerActivity target;

  /**
   * Kept only so unbind can detach the click listener set in the constructor.
   */
  private View viewBtnGrant;

  public ApplicationManagerActivity_ViewBinding(final ApplicationManagerActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.appManagerTabs = Utils.findRequiredViewAsType(source, R.id.appManagerTabs, "field 'appManagerTabs'", TabLayout.class);
    target.appManagerViewPager = Utils.findRequiredViewAsType(source, R.id.appManagerViewPager, "field 'appManagerViewPager'", ViewPager.class);
    target.layoutGrant = Utils.findRequiredViewAsType(source, R.id.layoutGrant, "field 'layoutGrant'", LinearLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    viewBtnGrant = Utils.findRequiredView(source, R.id.btnGrant, "method 'onGrantClick'");
    // The debouncing listener ignores repeat taps that arrive in quick succession, so one burst of
    // taps calls onGrantClick once.
    viewBtnGrant.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGrantClick();
      }
    });
  }

  @Override
  public void unbind() {
    ApplicationManagerActivity target = this.target;
    // A second unbind fails here, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appManagerTabs = null;
    target.appManagerViewPager = null;
    target.layoutGrant = null;
    target.adView = null;

    viewBtnGrant.setOnClickListener(null);
    viewBtnGrant = null;

    // The base unbind runs last, clearing the shared ad container fields after this class's own.
    super.unbind();
  }
}
