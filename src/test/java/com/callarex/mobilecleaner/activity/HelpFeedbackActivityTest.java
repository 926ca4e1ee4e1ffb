/*
 * Fills in the feedback form of HelpFeedbackActivity and presses send. It then checks that the
 * intent started is a mailto ACTION_SENDTO addressed to the configured feedback address. The
 * subject must end with the chosen type, and the body must hold the detail text followed somewhere
 * by the user's email.
 */
package com.callarex.mobilecleaner.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.callarex.libs.ConfigReader;
import com.callarex.mobilecleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpFeedbackActivityTest {

    @Test
    public void sendHandsTypeDetailAndEmailToAMailApp() {
        HelpFeedbackActivity activity = Robolectric.setupActivity(HelpFeedbackActivity.class);
        // The form's fields are reached directly on the activity, and the Suggestion type is
        // chosen before send.
        activity.rbFeedbackSuggestion.setChecked(true);
        activity.editTextFeedbackDetail.setText("Add a dark theme");
        activity.editTextFeedbackEmail.setText("user@example.org");
        activity.findViewById(R.id.btnSendFeedback).performClick();
        // Runs any work that send posted, so the started intent is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto", intent.getData().getScheme());
        // The recipient comes from the config key feedback.email. The test first checks that the
        // value looks like an address, then requires it to be the only entry in EXTRA_EMAIL.
        String to = ConfigReader.getValue(activity, "feedback.email");
        assertTrue(to.contains("@"));
        assertArrayEquals(new String[]{to}, intent.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(intent.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("Suggestion"));
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("Add a dark theme"));
        assertTrue(text.contains("user@example.org"));
    }
}
