/*
 * Settings screen with two buttons that open the privacy-policy and terms screens through
 * openActivity. The layout and the title are set after super.onCreate.
 */
package com.callarex.mobilecleaner.activity;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.callarex.mobilecleaner.R;

/**
 * Settings screen, opened from the home toolbar menu. It links to the privacy policy and the terms.
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.btnPolicy)
    Button btnPolicy;

    @BindView(R.id.btnTerms)
    Button btnTerms;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set Content View
        setContentLayout(R.layout.activity_setting);

        //Setup Title
        setTitleText(getResources().getString(R.string.settings));
    }

    @OnClick(R.id.btnPolicy)
    public void onPolicyClick() {
        openActivity(PrivacyPolicyActivity.class);
    }

    @OnClick(R.id.btnTerms)
    public void onTermsClick() {
        openActivity(TermOfServiceActivity.class);
    }
}
