/*
 * Shows a help screen. onCreate inflates the layout, gives its toolbar a white "How to use" title,
 * installs that toolbar as the action bar, and requests a banner ad for the layout's AdView.
 */
package com.callarex.mobilecleaner.storysaver;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.callarex.mobilecleaner.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Howtouse extends AppCompatActivity {
    AdView adView;
    Toolbar mToolbar;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.howtouse2);
        mToolbar = findViewById(R.id.toolbar2);
        mToolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        mToolbar.setTitle("How to use");
        setSupportActionBar(this.mToolbar);
        this.adView = findViewById(R.id.adView);
        // The banner loads asynchronously, so onCreate does not wait for it.
        this.adView.loadAd(new AdRequest.Builder().build());
    }
}
