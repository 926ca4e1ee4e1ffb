/*
 * Binds CPUCoolerActivity's temperature readouts in Celsius and Fahrenheit, status and title text,
 * cooling message and image, running-apps list, optimize panel, banner ad and ad placeholder, plus
 * the cool-down and done buttons. The base constructor runs first and binds the shared, optional
 * ad containers. Each lookup here is required, so a missing id or wrong view type throws at bind
 * time with a message naming the field. Both buttons are stored in fields and given debounced
 * listeners that call onCoolDownClick and onDoneClick. unbind nulls every field, removes both
 * listeners, and finally calls the base unbind.
 */
package com.callarex.mobilecleaner.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callarex.mobilecleaner.R;
import com.google.android.gms.ads.AdView;

public class CPUCoolerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CPUCoolerActivity target;

  /**
   * Raw button views kept so unbind can remove their listeners; the typed fields live on the
   * activity.
   */
  private View viewBtnDone;

  private View viewBtnCoolDown;

  public CPUCoolerActivity_ViewBinding(final CPUCoolerActivity target, View source) {
    super(target, source);

    this.target = target;

    // The two readings live in separate TextViews, so the layout must contain both ids.
    target.textViewTemperatureC = Utils.findRequiredViewAsType(source, R.id.textViewTemperatureC, "field 'textViewTemperatureC'", TextView.class);
    target.textViewTemperatureF = Utils.findRequiredViewAsType(source, R.id.textViewTemperatureF, "field 'textViewTemperatureF'", TextView.class);
    target.textViewTemperatureStatus = Utils.findRequiredViewAsType(source, R.id.textViewTemperatureStatus, "field 'textViewTemperatureStatus'", TextView.class);
    target.textViewTempTitle2 = Utils.findRequiredViewAsType(source, R.id.textViewTempTitle2, "field 'textViewTempTitle2'", TextView.class);
    target.textViewCoolingMsg = Utils.findRequiredViewAsType(source, R.id.textViewCoolingMsg, "field 'textViewCoolingMsg'", TextView.class);
    target.recyclerViewRunningApps = Utils.findRequiredViewAsType(source, R.id.recyclerViewRunningApps, "field 'recyclerViewRunningApps'", RecyclerView.class);
    target.constraintLayoutOptimize = Utils.findRequiredViewAsType(source, R.id.constraintLayoutOptimize, "field 'constraintLayoutOptimize'", ConstraintLayout.class);
    target.imageViewCooling = Utils.findRequiredViewAsType(source, R.id.imageViewCooling, "field 'imageViewCooling'", ImageView.class);
    // A single required lookup feeds both the btnCoolDown field, after a Button cast, and the
    // click listener.
    viewBtnCoolDown = Utils.findRequiredView(source, R.id.btnCoolDown, "field 'btnCoolDown' and method 'onCoolDownClick'");
    target.btnCoolDown = Utils.castView(viewBtnCoolDown, R.id.btnCoolDown, "field 'btnCoolDown'", Button.class);
    viewBtnCoolDown.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCoolDownClick();
      }
    });
    // Bound the same way as the cool-down button, forwarding debounced taps to onDoneClick.
    viewBtnDone = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'onDoneClick'");
    target.btnDone = Utils.castView(viewBtnDone, R.id.btnDone, "field 'btnDone'", Button.class);
    viewBtnDone.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneClick();
      }
    });
    // Unlike the base class's optional ad containers, this AdView is required, so the layout must
    // contain adView.
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CPUCoolerActivity target = this.target;
    // A second unbind throws here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTemperatureC = null;
    target.textViewTemperatureF = null;
    target.textViewTemperatureStatus = null;
    target.textViewTempTitle2 = null;
    target.textViewCoolingMsg = null;
    target.recyclerViewRunningApps = null;
    target.constraintLayoutOptimize = null;
    target.imageViewCooling = null;
    target.btnCoolDown = null;
    target.btnDone = null;
    target.adView = null;
    target.frameLayout = null;

    // Detaching the listeners means later taps can no longer reach the unbound activity.
    viewBtnCoolDown.setOnClickListener(null);
    viewBtnCoolDown = null;
    viewBtnDone.setOnClickListener(null);
    viewBtnDone = null;

    // The base unbind runs last and clears the shared ad container fields.
    super.unbind();
  }
}
