/*
 * Binds the feedback screen's views into a HelpFeedbackActivity and undoes that binding later. The
 * constructor looks up two text inputs and three radio buttons by id and stores them on the
 * activity. It also gives the send button a debounced listener that calls the activity's
 * onSendFeedbackClick. unbind clears the same fields and the listener, then hands off to the base
 * binding, so it can succeed only once per instance.
 */
package com.callarex.mobilecleaner.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callarex.mobilecleaner.R;

public class HelpFeedbackActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HelpFeedbackActivity target;

  /**
   * The send button is kept here only so unbind can remove its listener; it is not stored on the
   * activity.
   */
  private View viewSendFeedback;

  public HelpFeedbackActivity_ViewBinding(final HelpFeedbackActivity target, View source) {
    super(target, source);

    this.target = target;

    target.editTextFeedbackDetail = Utils.findRequiredViewAsType(source, R.id.editTextFeedbackDetail, "field 'editTextFeedbackDetail'", EditText.class);
    target.editTextFeedbackEmail = Utils.findRequiredViewAsType(source, R.id.editTextFeedbackEmail, "field 'editTextFeedbackEmail'", EditText.class);
    target.rbFeedbackBugs = Utils.findRequiredViewAsType(source, R.id.rbFeedbackBugs, "field 'rbFeedbackBugs'", RadioButton.class);
    target.rbFeedbackSuggestion = Utils.findRequiredViewAsType(source, R.id.rbFeedbackSuggestion, "field 'rbFeedbackSuggestion'", RadioButton.class);
    target.rbFeedbackOther = Utils.findRequiredViewAsType(source, R.id.rbFeedbackOther, "field 'rbFeedbackOther'", RadioButton.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnSendFeedback, "method 'onSendFeedbackClick'");
    viewSendFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendFeedbackClick();
      }
    });
  }

  @Override
  public void unbind() {
    HelpFeedbackActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextFeedbackDetail = null;
    target.editTextFeedbackEmail = null;
    target.rbFeedbackBugs = null;
    target.rbFeedbackSuggestion = null;
    target.rbFeedbackOther = null;

    viewSendFeedback.setOnClickListener(null);
    viewSendFeedback = null;

    super.unbind();
  }
}
