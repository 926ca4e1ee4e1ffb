package com.callarex.mobilecleaner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.callarex.mobilecleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void policyAndTermsButtonsOpenTheirScreensWithText() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);

        settings.btnPolicy.performClick();
        Intent policyIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), policyIntent.getComponent().getClassName());
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, policyIntent).setup().get();
        String policyText = policy.textViewPolicyContent.getText().toString();
        // read from config key privacy.policy and rendered as HTML: tags gone, line breaks kept
        assertTrue(policyText.startsWith("Privacy policy\n"));
        assertFalse(policyText.contains("<b>"));

        shadowOf(Looper.getMainLooper()).idle();
        settings.btnTerms.performClick();
        Intent termsIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(TermOfServiceActivity.class.getName(), termsIntent.getComponent().getClassName());
        TermOfServiceActivity terms = Robolectric.buildActivity(TermOfServiceActivity.class, termsIntent).setup().get();
        TextView termsView = terms.findViewById(R.id.textViewTermsContent);
        assertEquals(terms.getString(R.string.terms_text), termsView.getText().toString());
    }
}
