/*
 * Binds SettingActivity's Policy and Terms buttons and sends their taps, debounced, to
 * onPolicyClick and onTermsClick. The button views are also kept in private fields, so unbind()
 * can remove the listeners after clearing the activity's fields. It then calls the base class, and
 * any later call throws.
 */
package com.callarex.mobilecleaner.activity;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callarex.mobilecleaner.R;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingActivity target;

  /**
   * Kept apart from target.btnPolicy because unbind() nulls that field before it removes the
   * listener.
   */
  private View viewBtnPolicy;

  private View viewBtnTerms;

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing or non-Button view for either id throws here, with the field and handler named in
    // the message.
    view = Utils.findRequiredView(source, R.id.btnPolicy, "field 'btnPolicy' and method 'onPolicyClick'");
    target.btnPolicy = Utils.castView(view, R.id.btnPolicy, "field 'btnPolicy'", Button.class);
    viewBtnPolicy = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPolicyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTerms, "field 'btnTerms' and method 'onTermsClick'");
    target.btnTerms = Utils.castView(view, R.id.btnTerms, "field 'btnTerms'", Button.class);
    viewBtnTerms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTermsClick();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind() finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPolicy = null;
    target.btnTerms = null;

    // Removing the listeners drops the buttons' references to the activity, which the anonymous
    // listeners hold through target.
    viewBtnPolicy.setOnClickListener(null);
    viewBtnPolicy = null;
    viewBtnTerms.setOnClickListener(null);
    viewBtnTerms = null;

    super.unbind();
  }
}
