/*
 * Binds and releases the icon and name views of an app-grid cell holder. The constructor looks up
 * both required views by id in the source view and assigns them to the holder, and unbind nulls
 * them. A second unbind finds the holder reference already cleared and throws
 * IllegalStateException.
 */
package com.callarex.mobilecleaner.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callarex.mobilecleaner.R;

public class AppGridAdapter$TaskViewHolder_ViewBinding implements Unbinder {
  private AppGridAdapter.TaskViewHolder holder;

  public AppGridAdapter$TaskViewHolder_ViewBinding(AppGridAdapter.TaskViewHolder holder, View source) {
    this.holder = holder;

    holder.imageViewAppIcon = Utils.findRequiredViewAsType(source, R.id.imageViewAppIcon, "field 'imageViewAppIcon'", ImageView.class);
    holder.textViewAppName = Utils.findRequiredViewAsType(source, R.id.textViewAppName, "field 'textViewAppName'", TextView.class);
  }

  @Override
  public void unbind() {
    AppGridAdapter.TaskViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.imageViewAppIcon = null;
    holder.textViewAppName = null;
  }
}
