/*
 * An AppInfo that also carries a cache size and a data size, both set once by the constructor.
 * This class fixes no unit for them.
 */
package com.callarex.mobilecleaner.model;

import android.graphics.drawable.Drawable;

public final class SizedAppInfo extends AppInfo {
  public final long cacheSize;
  public final long dataSize;
  public SizedAppInfo(String packageName, String label, Drawable icon, long time, long cacheSize, long dataSize) {
    super(packageName, label, icon, time);
    this.cacheSize = cacheSize;
    this.dataSize = dataSize;
  }
}
