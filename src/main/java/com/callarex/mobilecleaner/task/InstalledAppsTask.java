/*
 * Lists installed applications other than this app and system apps, publishing each as an AppInfo
 * with zero size together with its 1-based position and the total count. Filtering runs first, so
 * the total is known before the first item reaches the listener. The listener gets onStart before
 * the work and onFinished after it, both on the main thread.
 */
package com.callarex.mobilecleaner.task;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.callarex.libs.DeviceUtils;
import com.callarex.mobilecleaner.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public final class InstalledAppsTask extends AsyncTask<Void, Object, Void> {
    private final Context context;
    private final InstalledAppsListener listener;

    public interface InstalledAppsListener {
        void onStart();
        void onAppLoaded(AppInfo appInfo, int index, int total);
        void onFinished();
    }

    public InstalledAppsTask(Context context, InstalledAppsListener listener) {
        this.context = context;
        this.listener = listener;
    }
    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadInstalledApps();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        if (listener != null) {
            // The cast order follows publishProgress below: item, index, total.
            listener.onAppLoaded((AppInfo) values[0], (int) values[1], (int) values[2]);
        }
    }

    @Override
    protected void onCancelled(Void aVoid) {
        super.onCancelled(aVoid);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (listener != null) {
           listener.onFinished();
        }
    }

    private Void loadInstalledApps() {
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages = new ArrayList<>();
        for (ApplicationInfo applicationInfo : pm.getInstalledApplications(0)) {
            if (context.getPackageName().equals(applicationInfo.packageName)) { // 자기자신
                continue;
            } else if (DeviceUtils.isSystemApp(applicationInfo)) {
                continue;
            } else {
                packages.add(applicationInfo);
            }
        }
        int index = 0;
        // For example 40 user apps give progress from 1 of 40 to 40 of 40.
        int total = packages.size();
        try {
            for (ApplicationInfo applicationInfo : packages) {
                if (isCancelled()) {
                    // After cancellation AsyncTask calls onCancelled instead of onPostExecute, so
                    // onFinished is not sent.
                    return null;
                }
                // Size is left at zero because this task only lists apps and measures nothing.
                AppInfo appInfo = new AppInfo(applicationInfo.packageName, pm.getApplicationLabel(applicationInfo).toString(), pm.getApplicationIcon(applicationInfo.packageName), 0);
                index++;
                publishProgress(appInfo, index, total);
            }
        } catch (Exception ex) {
            // Any failure ends the loop early, but onFinished still follows for the apps already
            // published.
            ex.printStackTrace();
        }
        return null;
    }
}
