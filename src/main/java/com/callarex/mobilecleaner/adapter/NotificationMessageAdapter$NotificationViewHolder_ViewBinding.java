/*
 * Fills the icon, title, time and message fields of a notification row holder by view id, and
 * nulls all four on unbind. A missing id or wrong view type throws during the constructor.
 */
package com.callarex.mobilecleaner.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callarex.mobilecleaner.R;

public class NotificationMessageAdapter$NotificationViewHolder_ViewBinding implements Unbinder {
  private NotificationMessageAdapter.NotificationViewHolder target;

  public NotificationMessageAdapter$NotificationViewHolder_ViewBinding(
      NotificationMessageAdapter.NotificationViewHolder target, View source) {
    this.target = target;

    target.imageViewAppIcon = Utils.findRequiredViewAsType(source, R.id.imageViewAppIcon, "field 'imageViewAppIcon'", ImageView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.textViewLastTime = Utils.findRequiredViewAsType(source, R.id.textViewLastTime, "field 'textViewLastTime'", TextView.class);
    target.textViewLastMessage = Utils.findRequiredViewAsType(source, R.id.textViewLastMessage, "field 'textViewLastMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationMessageAdapter.NotificationViewHolder target = this.target;
    // Because target is cleared on the first call, only one unbind succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewAppIcon = null;
    target.textViewTitle = null;
    target.textViewLastTime = null;
    target.textViewLastMessage = null;
  }
}
