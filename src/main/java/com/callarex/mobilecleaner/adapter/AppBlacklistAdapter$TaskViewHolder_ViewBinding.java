/*
 * Binds and releases the icon, name and switch views of an app-blacklist row holder. The
 * constructor looks up each required view by id in the source view and stores it in the holder,
 * and unbind nulls those fields. Because the holder reference is dropped during unbind, a second
 * call fails with an IllegalStateException.
 */
package com.callarex.mobilecleaner.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callarex.mobilecleaner.R;

public class AppBlacklistAdapter$TaskViewHolder_ViewBinding implements Unbinder {
  private AppBlacklistAdapter.TaskViewHolder holder;

  public AppBlacklistAdapter$TaskViewHolder_ViewBinding(AppBlacklistAdapter.TaskViewHolder holder,
      View source) {
    this.holder = holder;

    holder.imageViewAppIcon = Utils.findRequiredViewAsType(source, R.id.imageViewAppIcon, "field 'imageViewAppIcon'", ImageView.class);
    holder.textViewAppName = Utils.findRequiredViewAsType(source, R.id.textViewAppName, "field 'textViewAppName'", TextView.class);
    // The switch has to be a SwitchCompat, and a view of another type fails the lookup.
    holder.switchBlacklist = Utils.findRequiredViewAsType(source, R.id.switchBlacklist, "field 'switchBlacklist'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    AppBlacklistAdapter.TaskViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.imageViewAppIcon = null;
    holder.textViewAppName = null;
    holder.switchBlacklist = null;
  }
}
