/*
 * Fills the five @BindView fields of an installed-app row holder from the row view and clears them
 * again on unbind. The constructor resolves each view by id in source, and unbind nulls the same
 * five fields. Only one unbind per instance succeeds.
 */
package com.callarex.mobilecleaner.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callarex.mobilecleaner.R;

public class InstalledAppsAdapter$TaskViewHolder_ViewBinding implements Unbinder {
  private InstalledAppsAdapter.TaskViewHolder target;

  public InstalledAppsAdapter$TaskViewHolder_ViewBinding(InstalledAppsAdapter.TaskViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
    // using the quoted field description in its message. A layout lacking any of these five ids
    // therefore fails at holder creation.
    target.constraintLayoutAppItem = Utils.findRequiredViewAsType(source, R.id.constraintLayoutAppItem, "field 'constraintLayoutAppItem'", ConstraintLayout.class);
    target.imageViewAppIcon = Utils.findRequiredViewAsType(source, R.id.imageViewAppIcon, "field 'imageViewAppIcon'", ImageView.class);
    target.textViewAppName = Utils.findRequiredViewAsType(source, R.id.textViewAppName, "field 'textViewAppName'", TextView.class);
    target.textViewAppSize = Utils.findRequiredViewAsType(source, R.id.textViewAppSize, "field 'textViewAppSize'", TextView.class);
    target.btnUninstall = Utils.findRequiredViewAsType(source, R.id.btnUninstall, "field 'btnUninstall'", Button.class);
  }

  @Override
  public void unbind() {
    InstalledAppsAdapter.TaskViewHolder target = this.target;
    // target is nulled on the first unbind, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constraintLayoutAppItem = null;
    target.imageViewAppIcon = null;
    target.textViewAppName = null;
    target.textViewAppSize = null;
    target.btnUninstall = null;
  }
}
