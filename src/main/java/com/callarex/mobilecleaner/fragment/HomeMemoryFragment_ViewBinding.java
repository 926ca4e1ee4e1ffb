/*
 * Binds the memory percent and summary text views and the optimized banner layout of a
 * HomeMemoryFragment from its inflated view, failing if any id is missing, and nulls them on
 * unbind. Because target is cleared first, unbind works once and a repeat call throws
 * IllegalStateException.
 */
package com.callarex.mobilecleaner.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callarex.mobilecleaner.R;

public class HomeMemoryFragment_ViewBinding implements Unbinder {
  private HomeMemoryFragment target;

  public HomeMemoryFragment_ViewBinding(HomeMemoryFragment target, View source) {
    this.target = target;

    target.textViewMemoryPercent = Utils.findRequiredViewAsType(source, R.id.textViewMemoryPercent, "field 'textViewMemoryPercent'", TextView.class);
    target.textViewMemorySummary = Utils.findRequiredViewAsType(source, R.id.textViewMemorySummary, "field 'textViewMemorySummary'", TextView.class);
    target.homeLayoutMemoryOptimized = Utils.findRequiredViewAsType(source, R.id.homeLayoutMemoryOptimized, "field 'homeLayoutMemoryOptimized'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    HomeMemoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewMemoryPercent = null;
    target.textViewMemorySummary = null;
    target.homeLayoutMemoryOptimized = null;
  }
}
