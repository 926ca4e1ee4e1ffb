/*
 * Home screen that links to the app's cleaner tools, shows a three-page pager with dot indicators
 * and an ad banner, and warns about missing permissions. onCreate builds the layout, hides the
 * Instagram and WhatsApp sections when those packages are absent, obtains the MessageViewModel,
 * and attaches the pager adapter, the page listener and the dots. onResume recounts missing
 * permissions and starts a MemoryUsagePoller with running set to true; onPause and onStop set
 * running back to false. Back press needs two taps to leave. A storage grant for request 1002 is
 * passed on to the junk page fragment.
 */
package com.callarex.mobilecleaner.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.callarex.libs.ConfigReader;
import com.callarex.libs.CustomToast;
import com.callarex.libs.DeviceUtils;
import com.callarex.libs.Logger;
import com.callarex.libs.PermissionUtils;
import com.callarex.libs.TextHelper;
import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.adapter.HomePagerAdapter;
import com.callarex.mobilecleaner.util.AppConfig;
import com.callarex.mobilecleaner.util.DialogHelper;
import com.callarex.mobilecleaner.fragment.HomeJunkFragment;
import com.callarex.mobilecleaner.model.MessageViewModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.linearLayoutPermissionSetting)
    LinearLayout linearLayoutPermissionSetting;
    @BindView(R.id.btnPermissionSetting)
    Button btnPermissionSetting;
    @BindView(R.id.textViewPermissionSticker)
    TextView textViewPermissionSticker;

    @BindView(R.id.btnJunkFiles)
    ImageView btnJunkFiles;
    @BindView(R.id.btnPhoneBoost)
    ImageView btnPhoneBoost;
    @BindView(R.id.btnCPUCooler)
    ImageView btnCPUCooler;
    @BindView(R.id.btnBatterySaver)
    ImageView btnBatterySaver;
    @BindView(R.id.btnNotificationCleaner)
    ImageView btnNotificationCleaner;
    @BindViews({R.id.btnToolWifi, R.id.btnToolSound, R.id.btnToolBluetooth, R.id.btnToolFlashlight,
            R.id.btnToolAirplane, R.id.btnToolPower, R.id.btnToolMobileData, R.id.btnToolHotspot,
            R.id.btnToolLocation, R.id.btnToolNfc, R.id.btnToolQRScanner, R.id.btnToolCompass})
    List<TextView> btnToolList;

    /**
     * Held so inner helpers and utility calls can use the activity as a context without writing
     * MainActivity.this.
     */
    final Activity activity = this;
    @BindView(R.id.adView)
    AdView adView;
    /**
     * Updated from the write-settings check on API 23 and above; on older devices it stays true.
     */
    private boolean permissionGranted = true;
    /**
     * Reset to zero on every onResume, so the banner reflects the current permission state and not
     * a running total.
     */
    int missingPermissionCount = 0;
    /**
     * Set true just before the memory poller starts and false again in onPause and onStop.
     */
    boolean running = false;

    MessageViewModel viewModel;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.layoutDots)
    LinearLayout layoutDots;

    @BindView(R.id.insta)
    Button insta;

    @BindView(R.id.one)
    LinearLayout instaSection;

    @BindView(R.id.whats)
    Button whats;

    @BindView(R.id.two)
    LinearLayout whatsSection;

    @OnClick(R.id.whats)
    public void onWhats() {
        openActivity(StatusSaver.class);
    }

    @OnClick(R.id.insta)
    public void onInsta() {
        openActivity(Storysaverr.class);
    }

    /**
     * Exactly three dots are built in onCreate, one for each of the three entries in tabColors and
     * tabTitles.
     */
    TextView[] dots;
    // Action-bar colour and title of each pager page, indexed like dots.
    final int[] tabColors = {R.color.home_tab_main, R.color.home_tab_junk, R.color.home_tab_memory};
    final int[] tabTitles = {R.string.home_tab_main, R.string.home_tab_junk, R.string.home_tab_memory};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_main);
        adView.loadAd(new AdRequest.Builder().build());

        // Each section is hidden when its package cannot be found, so its button never opens a
        // saver for an app that isn't there.
        boolean instagramInstalled = isAppInstalled("com.instagram.android");
        boolean whatsappInstalled = isAppInstalled("com.whatsapp");

        if(!instagramInstalled){
            instaSection.setVisibility(View.GONE);
        }

        if(!whatsappInstalled){
            whatsSection.setVisibility(View.GONE);
        }

        // Uses the application-scoped factory, so MessageViewModel is created with the Application
        // and kept in this activity's ViewModelStore across configuration changes.
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        viewModel = new ViewModelProvider(getViewModelStore(),factory).get(MessageViewModel.class);

        setupToolbar((String) null);

        viewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));

        viewPager.addOnPageChangeListener(new HomePageChangeListener(this));

        dots = new TextView[3];
        // Any existing children are cleared first, so the row holds only the three dots built
        // below.
        layoutDots.removeAllViews();


        // Two dp of padding, converted to pixels for this device, goes on every side of each dot.
        final int dotPadding = ConfigReader.dpToPx(activity, 2);
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(activity);
            dots[i].setText(TextHelper.toHtml("&#8226;"));
            dots[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            dots[i].setTextColor(ConfigReader.getColor(activity, R.color.dot_inactive));
            dots[i].setPadding(dotPadding, dotPadding, dotPadding, dotPadding);
            layoutDots.addView(dots[i]);
        }

        // A ViewPager starts on page 0, so the first dot begins active and the rest stay inactive.
        dots[0].setTextColor(ConfigReader.getColor(activity, R.color.dot_active));

    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package; that exception is the
     * only "not installed" signal, so any return without it counts as installed.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    @OnClick(R.id.btnJunkFiles)
    public void onJunkFilesClick() {
        openActivity(JunkActivity.class);
    }

    @OnClick(R.id.btnPhoneBoost)
    public void onPhoneBoostClick() {
        openActivity(PhoneBoostActivity.class);
    }

    @OnClick(R.id.btnCPUCooler)
    public void onCPUCoolerClick() {
        openActivity(CPUCoolerActivity.class);
    }

    @OnClick(R.id.btnBatterySaver)
    public void onBatterySaverClick() {
        openActivity(BatterySaverActivity.class);
    }

    @OnClick(R.id.btnNotificationCleaner)
    public void onNotificationCleanerClick() {
        openActivity(NotificationCleanerActivity.class);
    }

    @OnClick(R.id.btnApplicationManager)
    public void onApplicationManagerClick() {
        openActivity(ApplicationManagerActivity.class);
    }

    @OnClick(R.id.btnPermissionSetting)
    public void onPermissionSettingClick() {
        Intent intent = new Intent(this, PermissionManagerActivity.class);
        // Extra tells PermissionManagerActivity which flow it was opened for.
        intent.putExtra("extra.activity", "activity.permission");
        launchIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // If one of the checks below throws a NullPointerException, counting stops early and
            // the banner shows only the permissions counted so far.
            missingPermissionCount = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permissionGranted = DialogHelper.canWriteSettings(getApplicationContext());
            }
            // Only usage-stats and storage access add to the count; the write-settings result is
            // kept in permissionGranted and does not affect the banner.
            if (!DeviceUtils.hasUsageStatsPermission(this)) {
                missingPermissionCount++;
            }
            if (!DeviceUtils.hasStoragePermissions(this)) {
                missingPermissionCount++;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        try {
            running = true;
            // A new poller is started on every resume, with this activity passed to it.
            new MemoryUsagePoller(this).start();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        try {
            // For example, with usage-stats and storage both missing the count is 2, the banner
            // stays visible and the sticker text is filled with 2.
            if (missingPermissionCount == 0) {
                linearLayoutPermissionSetting.setVisibility(View.GONE);
            } else {
                DialogHelper.changeLanguage(this, null);
                linearLayoutPermissionSetting.setVisibility(View.VISIBLE);
                textViewPermissionSticker.setText(getString(R.string.msg_permission_need_allow, missingPermissionCount));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onStop also clears the flag, so running is false whichever of the two callbacks the
        // platform delivers.
        running = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        running = false;
    }

    /**
     * Starts at zero, so the first back press always counts as more than two seconds after the
     * last one and only shows the toast.
     */
    private long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // A second back press within two seconds sends the user to the home screen
        if (currentTime - lastBackPressTime > 2000L) {
            lastBackPressTime = currentTime;
            CustomToast.showInfo(this, getResources().getString(R.string.msg_press_again_to_exit), Toast.LENGTH_SHORT);
        } else {
            CustomToast.dismissCurrent();
            // The app leaves by starting the launcher home screen and then finishing, not by
            // letting the default back handling pop this activity.
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startMain);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 1002 is handled only when the storage permissions are now actually
            // held; a denial leaves the fragment untouched.
            case 1002:
                if (PermissionUtils.hasPermissions(activity, AppConfig.PERMISSIONS_STORAGE)) {
                    try {
                        // Looks up the fragment by the tag built from the pager's id and page
                        // position 1, which is the junk page in tabTitles. The null and type
                        // checks skip the callback when no such fragment exists or it is of
                        // another class.
                        Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
                        if (fragment != null && fragment instanceof HomeJunkFragment) {
                            HomeJunkFragment homeFragment = (HomeJunkFragment) fragment;
                            homeFragment.onPermissionGranted();
                        }
                    } catch (Exception e) {
                        Logger.log(e.toString());
                    }
                }
                break;
        }
    }
}
