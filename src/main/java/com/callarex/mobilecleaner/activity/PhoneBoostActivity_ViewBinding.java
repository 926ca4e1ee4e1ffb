/*
 * Binds PhoneBoostActivity's views: the optimized and unoptimized panels, RAM and app-count texts,
 * the running-app list, the two action buttons and the ad containers. The Boost Now and Done
 * buttons get debouncing click listeners that call the activity's handlers. unbind() clears every
 * activity field, detaches the two listeners and calls the base class. A second call throws.
 */
package com.callarex.mobilecleaner.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callarex.mobilecleaner.R;
import com.google.android.gms.ads.AdView;

public class PhoneBoostActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared in unbind(); it being null marks the binding as already released.
   */
  private PhoneBoostActivity target;

  /**
   * Button views are kept here so their listeners can still be removed after the matching activity
   * fields are nulled.
   */
  private View viewBtnBoostNow;

  private View viewBtnDone;

  /**
   * The base views are bound first through super. Every view here is required, so a missing id or
   * a wrong type throws and names the field or method in the message.
   */
  public PhoneBoostActivity_ViewBinding(PhoneBoostActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.constraintLayoutNoneOptimize = Utils.findRequiredViewAsType(source, R.id.constraintLayoutNoneOptimize, "field 'constraintLayoutNoneOptimize'", ConstraintLayout.class);
    target.constraintLayoutOptimize = Utils.findRequiredViewAsType(source, R.id.constraintLayoutOptimize, "field 'constraintLayoutOptimize'", ConstraintLayout.class);
    target.textViewRamPercent = Utils.findRequiredViewAsType(source, R.id.textViewRamPercent, "field 'textViewRamPercent'", TextView.class);
    target.textViewTotal = Utils.findRequiredViewAsType(source, R.id.textViewTotal, "field 'textViewTotal'", TextView.class);
    target.textViewAvailable = Utils.findRequiredViewAsType(source, R.id.textViewAvailable, "field 'textViewAvailable'", TextView.class);
    target.textViewAppCounter = Utils.findRequiredViewAsType(source, R.id.textViewAppCounter, "field 'textViewAppCounter'", TextView.class);
    // The field is textViewRunningHeader, but the id it is bound to is spelled
    // textViewRunnungHeader. The layout must use that exact id.
    target.textViewRunningHeader = Utils.findRequiredViewAsType(source, R.id.textViewRunnungHeader, "field 'textViewRunningHeader'", TextView.class);
    target.recyclerViewRunningAppList = Utils.findRequiredViewAsType(source, R.id.recyclerViewRunningAppList, "field 'recyclerViewRunningAppList'", RecyclerView.class);
    // A single lookup serves both the field, checked as a Button by castView, and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btnBoostNow, "field 'btnBoostNow' and method 'onBoostNowClick'");
    target.btnBoostNow = Utils.castView(view, R.id.btnBoostNow, "field 'btnBoostNow'", Button.class);
    viewBtnBoostNow = view;
    // Rapid repeat taps are debounced, so onBoostNowClick is not started twice by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBoostNowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'onDoneClick'");
    target.btnDone = Utils.castView(view, R.id.btnDone, "field 'btnDone'", Button.class);
    viewBtnDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneClick();
      }
    });
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    // The field named frameLayout is bound to the fl_adplaceholder container.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PhoneBoostActivity target = this.target;
    // Using target to detect a repeat call makes unbind() valid only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constraintLayoutNoneOptimize = null;
    target.constraintLayoutOptimize = null;
    target.textViewRamPercent = null;
    target.textViewTotal = null;
    target.textViewAvailable = null;
    target.textViewAppCounter = null;
    target.textViewRunningHeader = null;
    target.recyclerViewRunningAppList = null;
    target.btnBoostNow = null;
    target.btnDone = null;
    target.adView = null;
    target.frameLayout = null;

    // Detaching the listeners drops the button views' references to the activity, which the
    // anonymous listeners hold through target.
    viewBtnBoostNow.setOnClickListener(null);
    viewBtnBoostNow = null;
    viewBtnDone.setOnClickListener(null);
    viewBtnDone = null;

    super.unbind();
  }
}
