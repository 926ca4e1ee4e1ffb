/*
 * Binds the installed-apps RecyclerView and scanning ProgressBar of an InstalledFragment from its
 * inflated view, failing if either id is absent, and nulls both on unbind. Because target is
 * cleared first, unbind works once and a repeat call throws IllegalStateException.
 */
package com.callarex.mobilecleaner.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callarex.mobilecleaner.R;

public class InstalledFragment_ViewBinding implements Unbinder {
  private InstalledFragment target;

  public InstalledFragment_ViewBinding(InstalledFragment target, View source) {
    this.target = target;

    target.recyclerViewInstalledApps = Utils.findRequiredViewAsType(source, R.id.recyclerViewInstalledApps, "field 'recyclerViewInstalledApps'", RecyclerView.class);
    target.progressScanning = Utils.findRequiredViewAsType(source, R.id.progressScanning, "field 'progressScanning'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    InstalledFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewInstalledApps = null;
    target.progressScanning = null;
  }
}
