/*
 * Walks the whole external storage tree on a background thread and reports each file whose
 * extension maps to the Android package archive MIME type. The constructor caches the
 * PackageManager, and doInBackground runs scanExternalStorage, which recurses through
 * scanDirectory. Each archive that parses is handed to publishProgress, so the listener's
 * onApkFound runs on the main thread between onStart and onFinished. When storage permission is
 * missing on Android 6.0 and later nothing is scanned, but onFinished still fires.
 */
package com.callarex.mobilecleaner.task;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.callarex.libs.DeviceUtils;
import com.callarex.libs.Logger;
import com.callarex.mobilecleaner.model.ApkAppInfo;

import java.io.File;

public final class ApkFileScanTask extends AsyncTask<Void, ApkAppInfo, Void> {

    private final Context context;
    private final ApkScanListener listener;
    private PackageManager packageManager;
    private final String tag = "TaskScanApkFile";

    public interface ApkScanListener {
        void onStart();
        void onApkFound(ApkAppInfo apkAppInfo);
        void onFinished();
    }

    public ApkFileScanTask(Context context, ApkScanListener listener) {
        this.context = context;
        this.listener = listener;
        this.packageManager = context.getPackageManager();

    }
    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return scanExternalStorage();
    }

    @Override
    protected void onProgressUpdate(ApkAppInfo... values) {
        // Only the first value is used, because each publishProgress call below passes exactly one
        // ApkAppInfo.
        if (listener != null && values != null && values.length > 0) {
            listener.onApkFound(values[0]);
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

    private Void scanExternalStorage() {
        // From Android 6.0 the check must pass before scanning
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !DeviceUtils.hasStoragePermissions(this.context)) {
            // Returning early still leads to onPostExecute, so the listener sees an empty scan
            // rather than no end signal.
            return null;
        }
        File rootFolder = Environment.getExternalStorageDirectory();
        scanDirectory(rootFolder);
        return null;
    }

    private void scanDirectory(File directory) {
        // listFiles gives null for unreadable folders, and such a branch is then skipped instead
        // of aborting the whole walk.
        File[] fileArray = directory.listFiles();
        if (fileArray != null) {
            // Recursively scan external storage directory
            for (File file : fileArray) {
                if (file.isDirectory()) {
                    scanDirectory(file);
                } else {
                    // The type comes from the file name alone, so a renamed archive is missed and
                    // a misnamed non-archive is only rejected by the parse below.
                    String mimeType = getMimeType(file.getAbsolutePath());
                    if ("application/vnd.android.package-archive".equals(mimeType)) {
                        // this file is apk file
                        try {
                            String path = file.getAbsolutePath();
                            // A null result means the archive could not be parsed, and the file is
                            // then passed over silently.
                            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
                            if (packageInfo != null) {
                                // The reported name is the file name, not the label inside the
                                // archive.
                                String appName = file.getName();
                                String packageName = packageInfo.packageName;
                                long appSize = file.length();
                                // Pointing both source paths at the archive file lets loadIcon
                                // read the icon from this uninstalled file instead of from an
                                // installed copy.
                                packageInfo.applicationInfo.sourceDir = file.getPath();
                                packageInfo.applicationInfo.publicSourceDir = file.getPath();
                                Drawable appIcon = packageInfo.applicationInfo.loadIcon(packageManager);
                                publishProgress(new ApkAppInfo(packageName, appName, appIcon, appSize, path));

                            }
                        } catch (Exception ex) {
                            Logger.log("scanApkFile error " + ex.toString());
                        }
                    }
                }
            }
        }
  }

    private static String getMimeType(String url)
    {
        String type = null;
        try {
            // For example "/sdcard/Download/app.apk" yields "apk", which maps to the package
            // archive type, while a name with no extension yields no type.
            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
            if (extension != null) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }
        }
        catch (Exception ex) {
            Logger.log(ex.toString());
        }
        return type;
    }
}
