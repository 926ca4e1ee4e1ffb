/*
 * Binds PermissionManagerActivity's permission list container and ad view, and clears both in
 * unbind() before calling the base class.
 */
package com.callarex.mobilecleaner.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.callarex.mobilecleaner.R;
import com.google.android.gms.ads.AdView;

public class PermissionManagerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PermissionManagerActivity target;

  /**
   * Both views are required; construction throws if either id is missing or has another type.
   */
  public PermissionManagerActivity_ViewBinding(PermissionManagerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.linearLayoutPermissionList = Utils.findRequiredViewAsType(source, R.id.linearLayoutPermissionList, "field 'linearLayoutPermissionList'", LinearLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  public void unbind() {
    PermissionManagerActivity target = this.target;
    // The target is nulled before its fields, so a repeated unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayoutPermissionList = null;
    target.adView = null;

    super.unbind();
  }
}
