/*
 * Result screen after a junk clean. It reads the byte count that JunkActivity put under
 * EXTRA_CLEANED_SIZE, shows it in 1024-based units inside the cleaned message, and closes on Done.
 */
package com.callarex.mobilecleaner.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.callarex.libs.FileSizeFormatter;
import com.callarex.mobilecleaner.R;

/**
 * Tells how much cache JunkActivity has just freed.
 */
public class JunkCleanedActivity extends BaseActivity {
    /**
     * The key JunkActivity uses when it puts the cleaned size into the intent.
     */
    public static final String EXTRA_CLEANED_SIZE = "cleaned.size";

    TextView textViewCleaned;
    Button btnDone;
    FrameLayout frameLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_junk_cleaned);
        setTitleText(getString(R.string.junk_title));

        // A missing extra reads as 0, which shows as 0 B.
        long size = getIntent().getLongExtra(EXTRA_CLEANED_SIZE, 0L);
        textViewCleaned.setText(getString(R.string.junk_cleaned, FileSizeFormatter.format(this, size)));
    }

    public void onDoneClick() {
        finish();
    }
}
