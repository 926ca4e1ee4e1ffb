/*
 * Starts the given activity class from the given activity through an explicit intent that carries
 * no extras or flags.
 */
package com.callarex.libs;

import android.app.Activity;
import android.content.Intent;

/**
 * Activity Common method
 */
public final class ActivityLauncher {

    public static void launch(Activity activity, Class<?> target) {
        activity.startActivity(new Intent(activity, target));
    }
}
