/*
 * Checks runtime permissions in the order given and stops at the first one that is not granted.
 */
package com.callarex.libs;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Permission Common method
 */
public final class PermissionUtils {

    /**
     * True when every given permission is granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // When no permissions are passed, the loop doesn't run and the result is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
