/*
 * Drives Storysaverr's buttons and service switch with storage permission first denied, then
 * granted. Every action goes through a runtime permission request, which Robolectric records as a
 * started activity. answerPermissionRequest replies to it with the current grant state, so the
 * activity's own result handling decides what follows. Creating the activity already starts
 * Serviceenew.
 */
package com.callarex.mobilecleaner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.CompoundButton;

import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.storysaver.Howtouse;
import com.callarex.mobilecleaner.storysaver.Pastelink;
import com.callarex.mobilecleaner.storysaver.SavedFiles;
import com.callarex.mobilecleaner.storysaver.Serviceenew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StorysaverrTest {

    @Test
    public void buttonsAndSwitchActOnlyWithStoragePermission() {
        Application app = RuntimeEnvironment.getApplication();
        // offline, so no interstitial wait comes first
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Storysaverr activity = Robolectric.setupActivity(Storysaverr.class);
        ShadowActivity shadow = shadowOf(activity);
        // The service start happens during setup, before any click.
        assertEquals(Serviceenew.class.getName(), shadow.getNextStartedService().getComponent().getClassName());

        activity.findViewById(R.id.paste).performClick();
        answerPermissionRequest(activity);
        // With permission denied, the paste button only toasts and opens no screen.
        assertEquals("Please give Permission", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // buttons[i] must open screens[i], so the two arrays stay in step.
        int[] buttons = {R.id.paste, R.id.saved, R.id.usage};
        Class<?>[] screens = {Pastelink.class, SavedFiles.class, Howtouse.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            answerPermissionRequest(activity);
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
        activity.findViewById(R.id.openinsta).performClick();
        answerPermissionRequest(activity);
        // No Instagram package is installed in the test, so opening it falls back to this toast.
        assertEquals("Please install Instagram Application and try again", ShadowToast.getTextOfLatestToast());

        CompoundButton serviceSwitch = activity.findViewById(R.id.servicestate);
        // Checking the switch asks for permission again; with it granted the service starts, and
        // unchecking stops it.
        serviceSwitch.setChecked(true);
        answerPermissionRequest(activity);
        assertEquals(Serviceenew.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
        serviceSwitch.setChecked(false);
        answerPermissionRequest(activity);
        assertEquals(Serviceenew.class.getName(), shadow.getNextStoppedService().getComponent().getClassName());
    }

    /** The system's answer to the pending permission request, from the permissions' state. */
    private static void answerPermissionRequest(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        // The names come from the latest request, so each answer must follow the action that
        // asked.
        String[] names = shadow.getLastRequestedPermission().requestedPermissions;
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            // checkSelfPermission returns PERMISSION_GRANTED or PERMISSION_DENIED, the same codes
            // a permission result carries.
            results[i] = activity.checkSelfPermission(names[i]);
        }
        // getNextStartedActivity takes the queued request intent, so the caller's next
        // getNextStartedActivity sees the screen the action opened; the extras use the keys of the
        // platform's permission result intent.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }
}
