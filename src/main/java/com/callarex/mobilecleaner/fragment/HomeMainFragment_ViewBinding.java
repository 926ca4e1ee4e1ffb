/*
 * Wires the four usage views of a HomeMainFragment from an inflated view: the constructor looks up
 * each id in source and stores the view in the matching fragment field, failing if an id is
 * missing or has another view type. unbind nulls those fields again.
 */
package com.callarex.mobilecleaner.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callarex.mobilecleaner.R;

public class HomeMainFragment_ViewBinding implements Unbinder {
  private HomeMainFragment target;

  public HomeMainFragment_ViewBinding(HomeMainFragment target, View source) {
    this.target = target;

    target.storageUsage = Utils.findRequiredViewAsType(source, R.id.storageUsage, "field 'storageUsage'", ProgressBar.class);
    target.textViewStorageValue = Utils.findRequiredViewAsType(source, R.id.textViewStorageValue, "field 'textViewStorageValue'", TextView.class);
    target.memoryUsage = Utils.findRequiredViewAsType(source, R.id.memoryUsage, "field 'memoryUsage'", ProgressBar.class);
    target.textViewMemoryValue = Utils.findRequiredViewAsType(source, R.id.textViewMemoryValue, "field 'textViewMemoryValue'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeMainFragment target = this.target;
    // Clearing target before the fields marks the binding as used, so unbind works once and a
    // second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storageUsage = null;
    target.textViewStorageValue = null;
    target.memoryUsage = null;
    target.textViewMemoryValue = null;
  }
}
