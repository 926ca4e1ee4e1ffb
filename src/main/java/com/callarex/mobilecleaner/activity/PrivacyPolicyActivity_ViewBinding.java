/*
 * Binds PrivacyPolicyActivity's policy text view and ad view, and clears them in unbind() before
 * calling the base class.
 */
package com.callarex.mobilecleaner.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.callarex.mobilecleaner.R;
import com.google.android.gms.ads.AdView;

public class PrivacyPolicyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PrivacyPolicyActivity target;

  /**
   * Both views are required; a missing id or wrong type throws while binding.
   */
  public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.textViewPolicyContent = Utils.findRequiredViewAsType(source, R.id.textViewPolicyContent, "field 'textViewPolicyContent'", TextView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  public void unbind() {
    PrivacyPolicyActivity target = this.target;
    // Nulling target first means a second unbind() throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewPolicyContent = null;
    target.adView = null;

    super.unbind();
  }
}
