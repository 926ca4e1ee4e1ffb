/*
 * Feedback form. onCreate binds the layout and gives the bar the help title with a back arrow.
 * Send builds a mailto intent: the subject is the app name plus the label of the checked type, and
 * the body is the detail text followed by the user's email. The recipient is read from config at
 * send time.
 */
package com.callarex.mobilecleaner.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.callarex.libs.ConfigReader;
import com.callarex.mobilecleaner.R;

/**
 * Help and feedback screen, opened from the home toolbar menu. Send hands the chosen type, the
 * detail and the user's email to a mail app, addressed to the config key feedback.email.
 */
public class HelpFeedbackActivity extends BaseActivity {

    @BindView(R.id.editTextFeedbackDetail)
    EditText editTextFeedbackDetail;

    @BindView(R.id.editTextFeedbackEmail)
    EditText editTextFeedbackEmail;

    @BindView(R.id.rbFeedbackBugs)
    RadioButton rbFeedbackBugs;

    @BindView(R.id.rbFeedbackSuggestion)
    RadioButton rbFeedbackSuggestion;

    @BindView(R.id.rbFeedbackOther)
    RadioButton rbFeedbackOther;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set Content View
        setContentLayout(R.layout.activity_help_feedback);

        //Setup Title
        setTitleText(getResources().getString(R.string.help_feedback));
    }

    @OnClick(R.id.btnSendFeedback)
    public void onSendFeedbackClick() {
        // Bugs takes precedence over Suggestion. Other is used whenever neither is checked, even
        // when no button is checked at all.
        RadioButton type = rbFeedbackBugs.isChecked() ? rbFeedbackBugs
                : rbFeedbackSuggestion.isChecked() ? rbFeedbackSuggestion : rbFeedbackOther;
        // The body is the detail, a blank line, and then the email label with the typed address,
        // either of which may be empty.
        String text = editTextFeedbackDetail.getText().toString()
                + "\n\n" + getString(R.string.feedback_email) + ": " + editTextFeedbackEmail.getText().toString();

        // ACTION_SENDTO with a bare mailto: URI is answered only by email apps; the recipient goes
        // in EXTRA_EMAIL.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        // If the key is missing from config, ConfigReader returns null and that null becomes the
        // only recipient entry.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{ConfigReader.getValue(this, "feedback.email")});
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " - " + type.getText());
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // launchIntent only logs when no mail app is installed, so the form stays open with its
        // text intact.
        launchIntent(intent);
    }
}
