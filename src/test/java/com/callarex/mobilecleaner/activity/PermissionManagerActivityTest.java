/*
 * Checks that PermissionManagerActivity lists a usage-access row and a storage row, each with an
 * allow button shown while that grant is missing. The storage button requests the storage
 * permissions and the usage button opens a dialog. The list is rebuilt on each resume from the
 * current grants, so the row count stays 2 while the buttons hide one by one.
 */
package com.callarex.mobilecleaner.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callarex.mobilecleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerActivityTest {

    /**
     * Returns the allow button inside the given row of the permission list.
     */
    private static View allow(LinearLayout list, int row) {
        return list.getChildAt(row).findViewById(R.id.btnPermissionAllow);
    }

    @Test
    public void rowsFollowPermissionsAndAllowAsksForThem() {
        Context app = RuntimeEnvironment.getApplication();
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // fresh install: usage access left to the (not granted) manifest permission
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        ActivityController<PermissionManagerActivity> controller =
                Robolectric.buildActivity(PermissionManagerActivity.class).setup();
        PermissionManagerActivity activity = controller.get();
        LinearLayout list = activity.linearLayoutPermissionList;
        // Usage access comes first and storage second. The indexes used below depend on that
        // order.
        assertEquals(2, list.getChildCount());
        assertEquals("Usage access", ((TextView) list.getChildAt(0).findViewById(R.id.textViewPermissionTitle)).getText().toString());
        assertEquals("Storage", ((TextView) list.getChildAt(1).findViewById(R.id.textViewPermissionTitle)).getText().toString());
        assertEquals(View.VISIBLE, allow(list, 0).getVisibility());
        assertEquals(View.VISIBLE, allow(list, 1).getVisibility());

        // The storage row requests permissions directly, READ_EXTERNAL_STORAGE first.
        allow(list, 1).performClick();
        assertEquals(READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The usage row opens a dialog instead. The idle lets it show.
        allow(list, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // granted elsewhere: on return the list is rebuilt, once, without those buttons
        shadowOf(activity.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        controller.pause().resume();
        // Still two rows, not four, so the list is cleared before it is rebuilt. Only the storage
        // button hides.
        assertEquals(2, list.getChildCount());
        assertEquals(View.VISIBLE, allow(list, 0).getVisibility());
        assertEquals(View.GONE, allow(list, 1).getVisibility());

        // Allowing the usage app-op hides the last button on the next resume, again without adding
        // rows.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        controller.pause().resume();
        assertEquals(2, list.getChildCount());
        assertEquals(View.GONE, allow(list, 0).getVisibility());
    }
}
