/*
 * Lists the permissions the app asks for, one row each, with an Allow button shown only while that
 * permission is still missing. The rows are rebuilt in onResume. Returning from a system settings
 * screen or a permission prompt therefore hides the button for anything granted meanwhile. A tap
 * opens the usage-access dialog or requests storage permissions.
 */
package com.callarex.mobilecleaner.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.callarex.libs.DeviceUtils;
import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.util.DialogHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class PermissionManagerActivity extends BaseActivity {

    @BindView(R.id.linearLayoutPermissionList)
    LinearLayout linearLayoutPermissionList;

    @BindView(R.id.adView)
    AdView adView;

    /**
     * Holds the activity itself, so method references and helpers can be passed the activity
     * directly.
     */
    private final PermissionManagerActivity activity = PermissionManagerActivity.this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set Content View
        setContentLayout(R.layout.activity_permission_manager);

        //Initialize Ad
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //Setup Title
        setScreenTitle(getResources().getString(R.string.permission_manager));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is cleared before it is refilled. Without this, every resume would add two more
        // rows.
        linearLayoutPermissionList.removeAllViews();

        View.OnClickListener listeners[] = new View.OnClickListener[]{null, null, null};

        // A listener stays null once the permission is held. createPermissionItem then hides the
        // row's button.
        if (!DeviceUtils.hasUsageStatsPermission(activity))
            listeners[0] = this::onUsageAccessAllowClick;

        if (!DeviceUtils.hasStoragePermissions(activity))
            listeners[1] = this::onStorageAllowClick;

        // Both string arrays must have at least two entries, index 0 for usage access and index 1
        // for storage, or the lookups throw.
        String[] permissionTitles = getResources().getStringArray(R.array.permission_titles);
        String[] permissionDescriptions = getResources().getStringArray(R.array.permission_descs);
        linearLayoutPermissionList.addView(createPermissionItem(permissionTitles[0], permissionDescriptions[0], listeners[0]));
        linearLayoutPermissionList.addView(createPermissionItem(permissionTitles[1], permissionDescriptions[1], listeners[1]));
    }

    private void onUsageAccessAllowClick(View view) {
        DialogHelper.showUsageAccessDialog(activity);
    }

    private void onStorageAllowClick(View view) {
        DeviceUtils.requestStoragePermissions(activity);
    }

    /**
     * Inflates one row without attaching it. The caller adds it to the list. The button is shown
     * and wired only when a listener is given; otherwise it is GONE, so it takes up no space.
     */
    private View createPermissionItem(String title, String description, View.OnClickListener listener) {
        View root = getLayoutInflater().inflate(R.layout.item_permission, null, false);
        TextView titleView = root.findViewById(R.id.textViewPermissionTitle);
        TextView descView = root.findViewById(R.id.textViewPermissionDescription);
        titleView.setText(title);
        descView.setText(description);
        Button button = root.findViewById(R.id.btnPermissionAllow);
        if (listener != null) {
            button.setOnClickListener(listener);
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
        return root;
    }
}
