/*
 * Connects MainActivity's fields to the views in its inflated layout and routes taps on its
 * feature buttons to the activity's click handlers. The constructor looks up each view by id,
 * casts it to the field's type and stores it on the activity. Clickable views also get a
 * debouncing click listener and are kept in private fields. unbind() later uses those fields to
 * detach the listeners, clears every activity field, and then hands off to the base binding. The
 * binding works once: after unbind() it cannot be used again.
 */
package com.callarex.mobilecleaner.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callarex.mobilecleaner.R;
import com.google.android.gms.ads.AdView;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound. unbind() sets it to null, which is how a second unbind() call is
   * detected.
   */
  private MainActivity target;

  /**
   * Clickable views are kept here as well as on the activity because unbind() nulls the activity
   * fields before it removes the listeners.
   */
  private View viewBtnJunkFiles;

  private View viewBtnPhoneBoost;

  private View viewBtnCPUCooler;

  private View viewBtnBatterySaver;

  private View viewBtnNotificationCleaner;

  private View viewBtnPermissionSetting;

  private View viewWhats;

  private View viewInsta;

  private View viewBtnApplicationManager;

  /**
   * Binds the base-class views first through super, then this activity's views. A required id that
   * is missing or has the wrong view type throws. The quoted description names the field and
   * handler in that error.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.layoutDots = Utils.findRequiredViewAsType(source, R.id.layoutDots, "field 'layoutDots'", LinearLayout.class);
    // Field and listener share one lookup. findRequiredView gets the plain View for the listener,
    // and castView checks that it is an ImageView for the field.
    view = Utils.findRequiredView(source, R.id.btnJunkFiles, "field 'btnJunkFiles' and method 'onJunkFilesClick'");
    target.btnJunkFiles = Utils.castView(view, R.id.btnJunkFiles, "field 'btnJunkFiles'", ImageView.class);
    viewBtnJunkFiles = view;
    // Butter Knife's debouncing listener drops a repeat tap that arrives before the previous click
    // has been handled, so a quick double tap does not start the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onJunkFilesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPhoneBoost, "field 'btnPhoneBoost' and method 'onPhoneBoostClick'");
    target.btnPhoneBoost = Utils.castView(view, R.id.btnPhoneBoost, "field 'btnPhoneBoost'", ImageView.class);
    viewBtnPhoneBoost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhoneBoostClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCPUCooler, "field 'btnCPUCooler' and method 'onCPUCoolerClick'");
    target.btnCPUCooler = Utils.castView(view, R.id.btnCPUCooler, "field 'btnCPUCooler'", ImageView.class);
    viewBtnCPUCooler = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCPUCoolerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBatterySaver, "field 'btnBatterySaver' and method 'onBatterySaverClick'");
    target.btnBatterySaver = Utils.castView(view, R.id.btnBatterySaver, "field 'btnBatterySaver'", ImageView.class);
    viewBtnBatterySaver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBatterySaverClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNotificationCleaner, "field 'btnNotificationCleaner' and method 'onNotificationCleanerClick'");
    target.btnNotificationCleaner = Utils.castView(view, R.id.btnNotificationCleaner, "field 'btnNotificationCleaner'", ImageView.class);
    viewBtnNotificationCleaner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotificationCleanerClick();
      }
    });
    // The permission row, its sticker text and its button are all required. This layout must
    // contain every one of them, or construction throws.
    target.linearLayoutPermissionSetting = Utils.findRequiredViewAsType(source, R.id.linearLayoutPermissionSetting, "field 'linearLayoutPermissionSetting'", LinearLayout.class);
    target.textViewPermissionSticker = Utils.findRequiredViewAsType(source, R.id.textViewPermissionSticker, "field 'textViewPermissionSticker'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnPermissionSetting, "field 'btnPermissionSetting' and method 'onPermissionSettingClick'");
    target.btnPermissionSetting = Utils.castView(view, R.id.btnPermissionSetting, "field 'btnPermissionSetting'", Button.class);
    viewBtnPermissionSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPermissionSettingClick();
      }
    });
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    view = Utils.findRequiredView(source, R.id.whats, "field 'whats' and method 'onWhats'");
    target.whats = Utils.castView(view, R.id.whats, "field 'whats'", Button.class);
    viewWhats = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWhats();
      }
    });
    view = Utils.findRequiredView(source, R.id.insta, "field 'insta' and method 'onInsta'");
    target.insta = Utils.castView(view, R.id.insta, "field 'insta'", Button.class);
    viewInsta = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInsta();
      }
    });
    // The field names and the ids differ: instaSection is bound to id "one" and whatsSection to id
    // "two".
    target.instaSection = Utils.findRequiredViewAsType(source, R.id.one, "field 'instaSection'", LinearLayout.class);
    target.whatsSection = Utils.findRequiredViewAsType(source, R.id.two, "field 'whatsSection'", LinearLayout.class);
    // Only the click handler is bound here; the activity keeps no field for this button. That is
    // why the description string names just the method.
    view = Utils.findRequiredView(source, R.id.btnApplicationManager, "method 'onApplicationManagerClick'");
    viewBtnApplicationManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApplicationManagerClick();
      }
    });
    // Each tool view is optional. An id missing from the layout gives null, and listFilteringNull
    // leaves it out, so positions in btnToolList can shift. For example, if btnToolNfc is absent
    // the list holds 11 views and btnToolQRScanner sits at index 9 instead of 10.
    target.btnToolList = Utils.listFilteringNull(Utils.findOptionalViewAsType(source, R.id.btnToolWifi, "field 'btnToolList'", TextView.class), Utils.findOptionalViewAsType(source, R.id.btnToolSound, "field 'btnToolList'", TextView.class), Utils.findOptionalViewAsType(source, R.id.btnToolBluetooth, "field 'btnToolList'", TextView.class), Utils.findOptionalViewAsType(source, R.id.btnToolFlashlight, "field 'btnToolList'", TextView.class), Utils.findOptionalViewAsType(source, R.id.btnToolAirplane, "field 'btnToolList'", TextView.class), Utils.findOptionalViewAsType(source, R.id.btnToolPower, "field 'btnToolList'", TextView.class), Utils.findOptionalViewAsType(source, R.id.btnToolMobileData, "field 'btnToolList'", TextView.class), Utils.findOptionalViewAsType(source, R.id.btnToolHotspot, "field 'btnToolList'", TextView.class), Utils.findOptionalViewAsType(source, R.id.btnToolLocation, "field 'btnToolList'", TextView.class), Utils.findOptionalViewAsType(source, R.id.btnToolNfc, "field 'btnToolList'", TextView.class), Utils.findOptionalViewAsType(source, R.id.btnToolQRScanner, "field 'btnToolList'", TextView.class), Utils.findOptionalViewAsType(source, R.id.btnToolCompass, "field 'btnToolList'", TextView.class));
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Reading target into a local first and throwing when it is null makes unbind a one-time
    // operation.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.layoutDots = null;
    target.btnJunkFiles = null;
    target.btnPhoneBoost = null;
    target.btnCPUCooler = null;
    target.btnBatterySaver = null;
    target.btnNotificationCleaner = null;
    target.linearLayoutPermissionSetting = null;
    target.textViewPermissionSticker = null;
    target.btnPermissionSetting = null;
    target.adView = null;
    target.whats = null;
    target.insta = null;
    target.instaSection = null;
    target.whatsSection = null;
    target.btnToolList = null;

    // Removing each listener lets the views stop referring to the anonymous listeners, which hold
    // the activity through target.
    viewBtnJunkFiles.setOnClickListener(null);
    viewBtnJunkFiles = null;
    viewBtnPhoneBoost.setOnClickListener(null);
    viewBtnPhoneBoost = null;
    viewBtnCPUCooler.setOnClickListener(null);
    viewBtnCPUCooler = null;
    viewBtnBatterySaver.setOnClickListener(null);
    viewBtnBatterySaver = null;
    viewBtnNotificationCleaner.setOnClickListener(null);
    viewBtnNotificationCleaner = null;
    viewBtnPermissionSetting.setOnClickListener(null);
    viewBtnPermissionSetting = null;
    viewWhats.setOnClickListener(null);
    viewWhats = null;
    viewInsta.setOnClickListener(null);
    viewInsta = null;
    viewBtnApplicationManager.setOnClickListener(null);
    viewBtnApplicationManager = null;

    // The base binding clears its own fields last, after this subclass has released everything it
    // owns.
    super.unbind();
  }
}
