/*
 * Checks the options menu that BaseActivity builds and the settings screen's links. A Home
 * subclass that passes null to setupToolbar gets a two-item menu leading to settings and to help
 * and feedback, while SettingActivity's menu stays empty. The policy and terms buttons start their
 * screens, which are then built from the captured intents so their text can be read.
 */
package com.callarex.mobilecleaner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import com.callarex.mobilecleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** Stands for the home screen, whose bar setupToolbar(null) sets up. */
    public static class Home extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The null argument is what the test treats as the home-screen bar, the case that
            // receives the menu.
            setupToolbar(null);
        }
    }

    @Test
    public void homeBarMenuOpensSettingsAndFeedbackOnlyOnHome() {
        Home home = Robolectric.setupActivity(Home.class);
        Menu menu = new RoboMenu(home);
        // A RoboMenu collects whatever items onCreateOptionsMenu adds, so they can be counted and
        // selected.
        home.onCreateOptionsMenu(menu);
        assertEquals(2, menu.size());
        // Each selection must start its screen. Reading getNextStartedActivity consumes the
        // intent, so the second read sees only the feedback start.
        home.onOptionsItemSelected(menu.findItem(R.id.menuSettings));
        assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.onOptionsItemSelected(menu.findItem(R.id.menuHelpFeedback));
        assertEquals(HelpFeedbackActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        Menu titled = new RoboMenu(settings);
        settings.onCreateOptionsMenu(titled);
        // The settings screen's bar is built with a title, and it must add no menu items.
        assertEquals(0, titled.size());
    }

    @Test
    public void policyAndTermsButtonsOpenTheirScreensWithText() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);

        settings.btnPolicy.performClick();
        // The idle lets the posted start run before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent policyIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), policyIntent.getComponent().getClassName());
        // The policy screen is built from the captured intent, so it receives exactly what the
        // settings screen sent.
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, policyIntent).setup().get();
        String policyText = policy.textViewPolicyContent.getText().toString();
        // read from config key privacy.policy and rendered as HTML: tags gone, line breaks kept
        assertTrue(policyText.startsWith("Privacy policy\n"));
        assertFalse(policyText.contains("<b>"));

        settings.btnTerms.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent termsIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(TermOfServiceActivity.class.getName(), termsIntent.getComponent().getClassName());
        // The terms screen must show the terms_text string resource unchanged.
        TermOfServiceActivity terms = Robolectric.buildActivity(TermOfServiceActivity.class, termsIntent).setup().get();
        TextView termsView = terms.findViewById(R.id.textViewTermsContent);
        assertEquals(terms.getString(R.string.terms_text), termsView.getText().toString());
    }
}
