/*
 * Shows the privacy policy text under a banner ad. The text comes from the app's configuration and
 * is formatted by TextHelper before display.
 */
package com.callarex.mobilecleaner.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.callarex.libs.ConfigReader;
import com.callarex.libs.TextHelper;
import com.callarex.mobilecleaner.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class PrivacyPolicyActivity extends BaseActivity {

    @BindView(R.id.textViewPolicyContent)
    TextView textViewPolicyContent;

    @BindView(R.id.adView)
    AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set Content View
        setContentLayout(R.layout.activity_privacy_policy);

        //Initialize Ad
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //Setup Title
        setScreenTitle(getResources().getString(R.string.privacy_policy));

        //String Policy
        String policy = ConfigReader.getValue(this, "privacy.policy");
        // The policy is read from the "privacy.policy" config key, and TextHelper.toHtml turns it
        // into the styled text shown in the view.
        textViewPolicyContent.setText(TextHelper.toHtml(policy));
    }

}
