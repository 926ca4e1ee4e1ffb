/*
 * Immutable record of an app's package name, label, icon and a time value, all set once by the
 * constructor. ApkAppInfo and SizedAppInfo extend it.
 */
package com.callarex.mobilecleaner.model;

import android.graphics.drawable.Drawable;

public class AppInfo {
  public final long time;
  public final String packageName;
  public final String label;
  public final Drawable icon;
  public AppInfo(String packageName, String label, Drawable icon, long time) {
    this.time = time;
    this.packageName = packageName;
    this.label = label;
    this.icon = icon;
  }
}
