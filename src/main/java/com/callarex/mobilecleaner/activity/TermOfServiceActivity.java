/*
 * Shows the terms-of-service screen: on creation it passes its layout to the base activity's
 * add_button_to_top and takes its title from the terms string.
 */
package com.callarex.mobilecleaner.activity;

import android.os.Bundle;

import com.callarex.mobilecleaner.R;

public class TermOfServiceActivity  extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        add_button_to_top(R.layout.activity_term_of_service);
        setTitleText(getResources().getString(R.string.terms));
    }
}
