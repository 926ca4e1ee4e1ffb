/*
 * Provides static UI helpers around system permissions and settings. createDialog builds a
 * non-cancelable AlertDialog and is the shared base for the two permission dialogs. Each of those
 * dialogs inflates its own layout, wires a Deny button that dismisses and a Grant button that
 * opens the matching system settings screen before dismissing. Smaller helpers check the
 * write-settings right, test whether a package is installed, and switch the app language by
 * rewriting the resource configuration in place.
 */
package com.callarex.mobilecleaner.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.callarex.libs.ConfigReader;
import com.callarex.libs.Logger;
import com.callarex.libs.SharedPrefHelper;
import com.callarex.libs.TextHelper;
import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.adapter.UsageStepsPagerAdapter;

import java.util.Locale;

public final class DialogHelper {

    /**
     * Returns true below M, where the right comes with the install, and if the check throws an
     * Exception.
     */
    public static boolean canWriteSettings(Context context) {
        boolean canWrite = true;
        try{
            canWrite = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
        } catch (Exception e) {
            Logger.log(e.toString());
        }

        return canWrite;
    }

    /**
     * noPadding selects the full_screen_dialog style instead of the default theme. The method
     * returns null if building fails, and both dialog methods check for that before wiring their
     * buttons.
     */
    public static AlertDialog createDialog(Context context, View view, boolean noPadding) {
        try {
            AlertDialog.Builder builder;
            if(!noPadding) {
                builder =new AlertDialog.Builder(context);
            }
            else {
                builder =new AlertDialog.Builder(context, R.style.full_screen_dialog);
            }

            AlertDialog alertDialog = builder.create();
            // Prevent closing by cancel or outside touch
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);

            String title = null;
            if(!TextHelper.isBlank(title)) {
                int spacing = ConfigReader.dpToPx(context, 16);

                //LinearLayout Title
                LinearLayout llTitle = new LinearLayout(context);
                llTitle.setPadding(spacing, spacing, spacing, spacing);
                llTitle.setOrientation(LinearLayout.HORIZONTAL);
                llTitle.setGravity(Gravity.CENTER_VERTICAL);

                TextView tvTitle = new TextView(context);
                tvTitle.setText(title);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tvTitle.setPadding(spacing, 0, spacing, 0);
                tvTitle.setTextColor(ConfigReader.getColor(context, R.color.colorPrimaryText));
                llTitle.addView(tvTitle);

                alertDialog.setCustomTitle(llTitle);
            }

            // A non-null view becomes the whole dialog body.
            if(view != null) {
                alertDialog.setView(view);
            } else if(!TextHelper.isBlank(null)) {
                alertDialog.setMessage(null);
            }

            return alertDialog;
        } catch (Exception e) {
            Logger.log(e.toString());
        }

        return null;
    }

    /**
     * The page indicator is a row of two text dots. onPageSelected indexes dots by page position,
     * so the pager must have at most two pages.
     */
    public static void showUsageAccessDialog(final Activity activity) {
        final View view = activity.getLayoutInflater().inflate(R.layout.dialog_usage_access, null, false);

        final TextView[] dots = new TextView[2];

        LinearLayout dotsLayout = view.findViewById(R.id.layoutDots);
        // Clears any children the layout declared, so only the dots built here are shown.
        dotsLayout.removeAllViews();
        int dotPadding = ConfigReader.dpToPx(activity, 2);
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(activity);
            // The HTML entity is rendered through TextHelper.toHtml at 60sp so it serves as a page
            // dot.
            dots[i].setText(TextHelper.toHtml("&#8226;"));
            dots[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
            dots[i].setTextColor(ConfigReader.getColor(activity, R.color.dot_inactive));
            dots[i].setPadding(dotPadding, dotPadding, dotPadding, dotPadding);

            dotsLayout.addView(dots[i]);
        }

        // The first dot starts highlighted to match the pager's initial position 0.
        dots[0].setTextColor(ConfigReader.getColor(activity, R.color.yellow_overlay1));

        ViewPager viewPager = view.findViewById(R.id.viewPagerUsageDialog);
        viewPager.setAdapter(new UsageStepsPagerAdapter(activity));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every dot is reset before the selected one is highlighted, so exactly one dot is
                // active at a time.
                for (TextView dot : dots) {
                    dot.setTextColor(ConfigReader.getColor(activity, R.color.dot_inactive));
                }
                dots[position].setTextColor(ConfigReader.getColor(activity, R.color.yellow_overlay1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

        // false keeps the default padded dialog theme.
        final AlertDialog dialog = createDialog(activity, view, false);
        if (dialog == null) return;

        // Get Dialog controls
        final Button buttonDeny = view.findViewById(R.id.buttonDeny);
        final Button buttonGrant = view.findViewById(R.id.buttonGrant);

        // Set dialog button click events
        buttonDeny.setOnClickListener(v -> dialog.dismiss());
        buttonGrant.setOnClickListener(v -> {
            // The usage-access settings action exists from LOLLIPOP on; below that, the Grant
            // button only dismisses the dialog.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                if (activity instanceof Activity) {
                    // NEW_TASK combined with CLEAR_TASK opens settings as a fresh task, and
                    // EXCLUDE_FROM_RECENTS keeps that task out of the recents list.
                    intent.setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                    );
                }
                activity.startActivity(intent);
            }

            dialog.dismiss();
        });

        // Show dialog
        dialog.show();
    }

    /**
     * Accepts any Context, unlike the usage dialog, because it inflates through
     * LayoutInflater.from.
     */
    public static void showNotificationAccessDialog(final Context context) {
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_notification_settings, null, false);

        final AlertDialog dialog = createDialog(context, view, false);
        if (dialog == null) return;

        // Get Dialog controls
        final Button buttonDeny = view.findViewById(R.id.buttonDeny);
        final Button buttonGrant = view.findViewById(R.id.buttonGrant);

        // Set dialog button click events
        buttonDeny.setOnClickListener(v -> dialog.dismiss());
        buttonGrant.setOnClickListener(v -> {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            // Sends this app's package name and uid along with the intent as extras.
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
            dialog.dismiss();
        });

        // Show dialog
        dialog.show();
    }

    /**
     * A blank language falls back to the saved "shared.pref.language", which defaults to "en".
     * Returns true only when the configuration was updated. It returns false when the language
     * already matches, when language is empty, or when an exception occurs.
     */
    public static boolean changeLanguage(Context context, String language) {
        if(TextHelper.isBlank(language)) {
            language = SharedPrefHelper.getString(context, "shared.pref.language", "en");
        }

        try {
            Resources res = context.getResources();
            final Configuration conf = res.getConfiguration();
            final Locale sysLocale;
            // From N on the configuration holds a locale list, and its first entry is the one
            // compared below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                sysLocale = conf.getLocales().get(0);
            } else {
                sysLocale = conf.locale;
            }

            Logger.log("sysLocale.getLanguage()=" + sysLocale.getLanguage());
            // The comparison uses language before lowercasing. So "EN" counts as different from a
            // current "en" and still triggers an update.
            if (!"".equals(language) && !sysLocale.getLanguage().equals(language)) {
                Locale locale = new Locale(language.toLowerCase());

                // setLocale exists from JELLY_BEAN_MR1 on; earlier versions write the public
                // locale field directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    conf.setLocale(locale);
                } else {
                    conf.locale = locale;
                }

                // Applies the change in place to the Resources of the given context.
                res.updateConfiguration(conf, res.getDisplayMetrics());
                return true;
            }
        } catch (Exception e) {
           Logger.log(e.toString());
        }

        return false;
    }

    /**
     * GET_ACTIVITIES requests activity details that are never read; only whether
     * NameNotFoundException is thrown decides the result.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
