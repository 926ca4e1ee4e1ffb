/*
 * Binds the three ad container fields shared by activities based on BaseActivity and clears them
 * on unbind. Subclass bindings call this constructor first and this unbind last.
 */
package com.callarex.mobilecleaner.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callarex.mobilecleaner.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    // Optional lookups: a layout without this id leaves the field null instead of throwing, so a
    // screen need not include every ad slot.
    target.layoutAd = Utils.findOptionalViewAsType(source, R.id.layoutAd, "field 'layoutAd'", LinearLayout.class);
    target.layoutAdRec = Utils.findOptionalViewAsType(source, R.id.layoutAdRec, "field 'layoutAdRec'", LinearLayout.class);
    target.layoutAdRec2 = Utils.findOptionalViewAsType(source, R.id.layoutAdRec2, "field 'layoutAdRec2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    // Guards against a repeated unbind, since target is nulled right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutAd = null;
    target.layoutAdRec = null;
    target.layoutAdRec2 = null;
  }
}
