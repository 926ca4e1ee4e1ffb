package com.callarex.mobilecleaner.task;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.callarex.libs.Logger;
import com.callarex.mobilecleaner.R;
import com.orm.SugarContext;

import java.util.List;

/**
 * Start-up work of the app and the shared cleaning steps.
 */
public final class AppInitializer {

    public static void initialize(Context context) {
        SugarContext.init(context);
    }

    /**
     * Kills the background processes of the running apps other than this one.
     */
    public static void clean(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            for (String packageName : process.pkgList) {
                if (!context.getPackageName().equals(packageName)) {
                    am.killBackgroundProcesses(packageName);
                }
            }
        }
    }

    public static ProgressDialog createProgressDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(R.string.cleaning));
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Starts the quick-action notification service.
     */
    public static void startServices(Context context) {
        Intent intent = new Intent().setClassName(context, "com.callarex.mobilecleaner.service.NotificationBatteryService");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            Logger.log(e.toString());
        }
    }
}
