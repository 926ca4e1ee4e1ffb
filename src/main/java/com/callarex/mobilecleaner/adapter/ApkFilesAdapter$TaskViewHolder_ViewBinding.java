/*
 * Binds and releases the five views of an APK-list row holder. The constructor looks up each
 * required view by id in the row's source view and assigns it to the holder's field, and unbind
 * clears those fields again. The binding keeps its holder reference only until unbind runs, so
 * unbind can run once and only after construction.
 */
package com.callarex.mobilecleaner.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callarex.mobilecleaner.R;

public class ApkFilesAdapter$TaskViewHolder_ViewBinding implements Unbinder {
  private ApkFilesAdapter.TaskViewHolder holder;

  public ApkFilesAdapter$TaskViewHolder_ViewBinding(ApkFilesAdapter.TaskViewHolder holder,
                                                    View source) {
    this.holder = holder;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // quoted field name identifies the field in that error.
    holder.imageViewAppIcon = Utils.findRequiredViewAsType(source, R.id.imageViewAppIcon, "field 'imageViewAppIcon'", ImageView.class);
    holder.textViewAppName = Utils.findRequiredViewAsType(source, R.id.textViewAppName, "field 'textViewAppName'", TextView.class);
    holder.textViewAppSize = Utils.findRequiredViewAsType(source, R.id.textViewAppSize, "field 'textViewAppSize'", TextView.class);
    holder.btnInstall = Utils.findRequiredViewAsType(source, R.id.btnInstall, "field 'btnInstall'", Button.class);
    holder.textViewInstalled = Utils.findRequiredViewAsType(source, R.id.textViewInstalled, "field 'textViewInstalled'", TextView.class);
  }

  @Override
  public void unbind() {
    ApkFilesAdapter.TaskViewHolder holder = this.holder;
    // A second unbind finds the reference already cleared and fails instead of doing nothing.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.imageViewAppIcon = null;
    holder.textViewAppName = null;
    holder.textViewAppSize = null;
    holder.btnInstall = null;
    holder.textViewInstalled = null;
  }
}
