/*
 * An AppInfo that also holds the path of an APK file, set once by the constructor.
 */
package com.callarex.mobilecleaner.model;

import android.graphics.drawable.Drawable;

public final class ApkAppInfo extends AppInfo {
  public final String apkPath;
  public ApkAppInfo(String packageName, String label, Drawable icon, long time, String apkPath) {
    super(packageName, label, icon, time);
    this.apkPath = apkPath;
  }
}
