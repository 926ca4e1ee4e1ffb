/*
 * Binds the blacklist RecyclerView of a NotificationBlacklistFragment from its inflated view,
 * failing if the id is absent, and nulls it on unbind. Because target is cleared first, a second
 * unbind throws IllegalStateException.
 */
package com.callarex.mobilecleaner.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callarex.mobilecleaner.R;

public class NotificationBlacklistFragment_ViewBinding implements Unbinder {
  private NotificationBlacklistFragment target;

  public NotificationBlacklistFragment_ViewBinding(NotificationBlacklistFragment target,
      View source) {
    this.target = target;

    target.recyclerViewBlacklist = Utils.findRequiredViewAsType(source, R.id.recyclerViewBlacklist, "field 'recyclerViewBlacklist'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NotificationBlacklistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewBlacklist = null;
  }
}
