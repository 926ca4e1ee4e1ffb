/*
 * Intro screen with a start button, a tappable privacy-policy link, a language picker and a
 * version line. A saved first-run time sends the user straight on to MainActivity. The saved
 * language code is applied before the layout is inflated. Pressing start saves the current time as
 * the first-run time, which also makes Splash send later launches to MainActivity. Picking a
 * language saves its code and recreates the activity when DialogHelper.changeLanguage returns
 * true. Each resume compares the package name with AppConfig.packageNameBytes and ends the process
 * if they differ.
 */
package com.callarex.mobilecleaner.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.callarex.libs.ActivityLauncher;
import com.callarex.libs.ConfigReader;
import com.callarex.libs.Logger;
import com.callarex.libs.SharedPrefHelper;
import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.util.AppConfig;
import com.callarex.mobilecleaner.util.DialogHelper;

import java.util.Locale;

public class SplashActivity extends AppCompatActivity {

    /* used with butter knife library */
    @BindView(R.id.btnStartUsing)
    Button btnStartUsing;

    @BindView(R.id.textViewPolicy)
    TextView textViewPolicy;

    @BindView(R.id.txtLanguage)
    TextView txtLanguage;
    @BindView(R.id.textViewVersion)
    TextView textViewVersion;

    private String language;
    /**
     * Used inside the anonymous ClickableSpan, where a bare this would mean the span, and in the
     * dialog lambda.
     */
    private final SplashActivity activity = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {


        long firstRunTime = SharedPrefHelper.getLong(SplashActivity.this, "shared.pref.first.run.time", -1L);
        // finish() only marks the activity to close; onCreate carries on, so super.onCreate and
        // the layout setup below still run.
        if (firstRunTime != -1) {
            ActivityLauncher.launch(SplashActivity.this, MainActivity.class);
            finish();
        }
        {

            {

                // Defaults to "en" when nothing is saved. The code is also used below to pick the
                // label shown in txtLanguage.
                language = SharedPrefHelper.getString(this, "shared.pref.language", "en");
                // Called before super.onCreate and setContentView, so whatever it changes is
                // already in place when the layout inflates.
                DialogHelper.changeLanguage(this, language);
            }
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Builds SplashActivity_ViewBinding, which fills the @BindView fields and wires the two
        // click handlers. It needs the layout set just above.
        ButterKnife.bind(this);

        {
            // Fills the version string's format argument with an empty string.
            textViewVersion.setText(getString(R.string.version, ""));
        }

        {
            String policyText;

            // Tapping the linked words opens PrivacyPolicyActivity and closes this screen.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(activity, PrivacyPolicyActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void updateDrawState(TextPaint textPaint) {
                    super.updateDrawState(textPaint);
                    textPaint.setUnderlineText(true);
                    // Underlined and tinted so the link stands out from the rest of the policy
                    // text.
                    textPaint.setColor(ConfigReader.getColor(activity, R.color.white_overlay));
                }
            };

            // LinkMovementMethod routes taps to the ClickableSpan. The transparent highlight hides
            // the background a tap would otherwise paint.
            textViewPolicy.setMovementMethod(LinkMovementMethod.getInstance());
            textViewPolicy.setHighlightColor(Color.TRANSPARENT);

            policyText = textViewPolicy.getText().toString();

            SpannableString ss = new SpannableString(policyText);

            String privacy = getString(R.string.privacy);

            // The match ignores case, but the indices are applied to the original text, so the
            // policy text must contain the privacy string. For example, "Read our Privacy Policy"
            // searched for "privacy policy" gives startAt 9 and an end of 23.
            int startAt = policyText.toLowerCase().indexOf(privacy.toLowerCase());
            ss.setSpan(clickableSpan, startAt, startAt + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            textViewPolicy.setText(ss);
        }

        {
            // Each entry is a code and a name joined by a colon, so "en:English" splits into "en"
            // and "English". The first entry whose code matches sets the label; with no match, the
            // label keeps its layout text.
            for (String entry : AppConfig.languages) {
                String[] split = entry.split(":");

                if (split[0].equalsIgnoreCase(language)) {
                    txtLanguage.setText(split[1]);
                    break;
                }
            }
        }
    }

    @OnClick(R.id.btnStartUsing)
    public void onStartUsingClick() {
        // Once this is saved, both this activity and Splash send later launches straight to
        // MainActivity.
        SharedPrefHelper.saveValue(SplashActivity.this, "shared.pref.first.run.time", System.currentTimeMillis());
        ActivityLauncher.launch(SplashActivity.this, MainActivity.class);
        finish();
    }

    @OnClick(R.id.txtLanguage)
    public void onTxtLanguageClick() {
        Configuration config = getResources().getConfiguration();
        // "-1" marks that no choice is saved, and then the device's first locale is used. From
        // Android N on, getLocales().get(0) takes the place of the deprecated config.locale.
        String selectedLanguage = SharedPrefHelper.getString(this, "shared.pref.language", "-1");

        if ("-1".equals(selectedLanguage)) {
            Locale locale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = config.getLocales().get(0);
            } else {
                locale = config.locale;
            }
            selectedLanguage = locale.getLanguage().toLowerCase();
            Logger.log("sysLocale = " + locale.getLanguage());
        }

        try {
            String[] languageList = new String[AppConfig.languages.length];
            String[] languageCode = new String[AppConfig.languages.length];
            int index = 0;
            // Stays 0 when no entry matches, so the first language is preselected.
            int selectedIndex = 0;
            {

                for (String entry : AppConfig.languages) {
                    // An entry without a colon makes split[1] throw. The catch below then prints
                    // the trace, and no dialog appears.
                    String[] split = entry.split(":");

                    languageCode[index] = split[0];
                    languageList[index] = split[1];

                    if (split[0].equalsIgnoreCase(selectedLanguage))
                        selectedIndex = index;
                    index++;
                }

            }
            {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(SplashActivity.this);
                {
                    alertDialog.setTitle(this.getString(R.string.choose_language));
                    // which is the tapped row. languageCode is filled in the same order as
                    // languageList, so it maps the row back to its code.
                    alertDialog.setSingleChoiceItems(languageList, selectedIndex, (dialog, which) -> {
                        String language = languageCode[which];
                        SharedPrefHelper.saveValue(activity, "shared.pref.language", language);
                        if (DialogHelper.changeLanguage(activity, language)) {
                            // recreate() runs onCreate again, which reapplies the newly saved
                            // language and relabels txtLanguage.
                            recreate();
                        }
                        dialog.dismiss();
                    });
                }
                alertDialog.create().show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Exit when running under a different package name
        if (!(getPackageName()).equals(new String(AppConfig.packageNameBytes))) {
            // System.exit(1) ends the whole process, not just this activity.
            finish();
            System.exit(1);
        }

        if (!(getPackageName()).equals(new String(AppConfig.packageNameBytes))) {
            finish();
            System.exit(1);
        }

        if (!(getPackageName()).equals(new String(AppConfig.packageNameBytes))) {
            finish();
            System.exit(1);
        }
    }

}
