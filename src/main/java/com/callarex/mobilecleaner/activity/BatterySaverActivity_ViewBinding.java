/*
 * Binds BatterySaverActivity's header, app counter, battery status, app list, optimize panel, ad
 * placeholder and the save-now and back buttons, after the base class binds the shared ad
 * containers. Every lookup here is required, so a layout missing any of these ids fails at bind
 * time with an exception naming the field. Both buttons are stored in fields and get debounced
 * listeners that forward to onSaveNowClick and onBackClick. unbind nulls each field, detaches both
 * listeners, then lets the base clear its own fields.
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

public class BatterySaverActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BatterySaverActivity target;

  /**
   * Raw view references kept only so unbind can remove their click listeners.
   */
  private View viewBtnBack;

  private View viewBtnSaveNow;

  public BatterySaverActivity_ViewBinding(final BatterySaverActivity target, View source) {
    super(target, source);

    this.target = target;

    target.textViewHeader = Utils.findRequiredViewAsType(source, R.id.textViewHeader, "field 'textViewHeader'", TextView.class);
    target.textViewAppCounter = Utils.findRequiredViewAsType(source, R.id.textViewAppCounter, "field 'textViewAppCounter'", TextView.class);
    target.textViewBatteryStatus = Utils.findRequiredViewAsType(source, R.id.textViewBatteryStatus, "field 'textViewBatteryStatus'", TextView.class);
    target.recyclerViewAppList = Utils.findRequiredViewAsType(source, R.id.recyclerViewAppList, "field 'recyclerViewAppList'", RecyclerView.class);
    target.constraintLayoutOptimize = Utils.findRequiredViewAsType(source, R.id.constraintLayoutOptimize, "field 'constraintLayoutOptimize'", ConstraintLayout.class);
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a Button.
    viewBtnSaveNow = Utils.findRequiredView(source, R.id.btnSaveNow, "field 'btnSaveNow' and method 'onSaveNowClick'");
    target.btnSaveNow = Utils.castView(viewBtnSaveNow, R.id.btnSaveNow, "field 'btnSaveNow'", Button.class);
    viewBtnSaveNow.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveNowClick();
      }
    });
    viewBtnBack = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onBackClick'");
    target.btnBack = Utils.castView(viewBtnBack, R.id.btnBack, "field 'btnBack'", Button.class);
    viewBtnBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    // The field name differs from the view id fl_adplaceholder, so the layout must use that id.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BatterySaverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind is caught by the check above.
    this.target = null;

    target.textViewHeader = null;
    target.textViewAppCounter = null;
    target.textViewBatteryStatus = null;
    target.recyclerViewAppList = null;
    target.constraintLayoutOptimize = null;
    target.btnSaveNow = null;
    target.btnBack = null;
    target.frameLayout = null;

    // Removing the listeners stops the views from calling back into target after unbind.
    viewBtnSaveNow.setOnClickListener(null);
    viewBtnSaveNow = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;

    super.unbind();
  }
}
