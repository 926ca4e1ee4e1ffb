/*
 * Adds up the cache bytes of installed non-system apps other than this one and reports progress
 * per package. collectCacheSizes takes one of two paths: on API 26 and later it asks
 * StorageStatsManager for each package on every storage volume in turn. Below that it calls the
 * hidden getPackageSizeInfo method found by reflection in the constructor, gets results through
 * observer callbacks, and waits on a CountDownLatch until each has arrived. Both paths update
 * totalSize, processedCount and results under the results lock and publish item, index and total.
 * AppInfo items are only built when setIncludeDetails(true) is called before execution; otherwise
 * progress carries a null item.
 */
package com.callarex.mobilecleaner.task;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.AsyncTask;
import android.os.Build;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.callarex.libs.DeviceUtils;
import com.callarex.mobilecleaner.model.AppInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

public final class CacheSizeTask extends AsyncTask<Void, Object, List<AppInfo>>  {
	private final Context context;
	private final CacheSizeListener listener;
	public static boolean isRunning;
	/**
	 * Stays null if the lookup in the constructor fails, and the legacy path then ends in its
	 * catch block with no sizes.
	 */
	private Method getPackageSizeInfoMethod;
	private int processedCount = 0;
	private long totalSize = 0;
	private int totalCount = 0;
	/**
	 * When false, no label or icon is loaded and results stays empty, so only the counts and the
	 * running total reach the listener.
	 */
	private boolean includeDetails = false;

	public interface CacheSizeListener {
		void onStart();
		void onProgress(AppInfo appInfo, int index, int total, long totalSize);
		void onFinished();
	}
	/**
	 * Also serves as the lock for totalSize and processedCount, since the legacy observer
	 * callbacks are not called from this loop.
	 */
	private final List<AppInfo> results = new ArrayList<>();
	private List<AppInfo> collectCacheSizes() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !DeviceUtils.hasUsageStatsPermission(context)) {
			// A null result still reaches onPostExecute, so the listener gets onFinished with
			// nothing measured.
			return null;
		}
		// Reset so a rerun of the same instance does not add onto an earlier sum.
		totalSize = 0;
		PackageManager pm = context.getPackageManager();

		List<PackageInfo> packages = new ArrayList<>();
		for (PackageInfo packageInfo : pm.getInstalledPackages(0)) {
			if (context.getPackageName().equals(packageInfo.packageName)) {
				continue;
			} else if (DeviceUtils.isSystemApp(packageInfo.applicationInfo)) {
				continue;
			} else {
				packages.add(packageInfo);
			}
		}
		// Counted after filtering, so the progress denominator matches the packages actually
		// measured.
		totalCount = packages.size();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// API 26 and above
			StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
			StorageManager storageManager = ((StorageManager) context.getSystemService(Context.STORAGE_SERVICE));
			if (storageStatsManager == null || storageManager == null) {
				return this.results;
			}
			List<StorageVolume> volumes = storageManager.getStorageVolumes();
			UserHandle currentUser = android.os.Process.myUserHandle();

			try {
				for (PackageInfo packageInfo : packages) {
					if (isCancelled()) {
						// Cancelling returns the items gathered so far; AsyncTask then calls
						// onCancelled instead of onPostExecute.
						return this.results;
					}
					long packageCacheSize = 0;
					for (StorageVolume volume : volumes) {
						String storageUuidStr = volume.getUuid();
						try {
							// A volume with no UUID is the primary one and maps to
							// StorageManager.UUID_DEFAULT. One whose id is no UUID is skipped.
							UUID storageUuid = storageUuidStr == null ? StorageManager.UUID_DEFAULT : UUID.fromString(storageUuidStr);
							StorageStats stats = storageStatsManager.queryStatsForPackage(storageUuid, packageInfo.packageName, currentUser);
							long cacheSize = stats.getCacheBytes();
							// For example 3 MB on the primary volume and 1 MB on a card give this
							// package 4 MB.
							packageCacheSize += cacheSize;
						} catch (PackageManager.NameNotFoundException | IllegalArgumentException e) {
							e.printStackTrace();
						}
					}
					synchronized (results) {
						totalSize +=packageCacheSize;
						AppInfo item = null;
						if (includeDetails) {
							item = new AppInfo(packageInfo.packageName,
									pm.getApplicationLabel(packageInfo.applicationInfo).toString(),
									pm.getApplicationIcon(packageInfo.packageName),
									packageCacheSize);
							results.add(item);
						}
						// The index is 1-based: the first package publishes 1 of totalCount, the
						// last totalCount of totalCount.
						publishProgress(item, ++processedCount, totalCount);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			// Below API 26 the sizes come through the hidden getPackageSizeInfo method
			try {
				// One count per package; each callback counts down once, whether or not its stats
				// succeeded.
				final CountDownLatch pending = new CountDownLatch(packages.size());
				for (PackageInfo packageInfo : packages) {
					if (isCancelled()) {
						return this.results;
					}
					// Sizes arrive through the observer callback, so counting and progress happen
					// there rather than in this loop, and the task waits below for every callback.
					getPackageSizeInfoMethod.invoke(context.getPackageManager(), packageInfo.packageName, new IPackageStatsObserver.Stub() {
						@Override
						public void onGetStatsCompleted(PackageStats stats, boolean success) {
							synchronized (results) {
								totalSize += recordPackageStats(stats, success);
							}
							pending.countDown();
						}
					});
				}
				// Blocks the worker thread until every callback has arrived, so the returned list
				// and total are complete.
				pending.await();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return this.results;
	}

	public CacheSizeTask(Context context, CacheSizeListener listener) {
		this.context = context;
		this.listener = listener;
		try {
			PackageManager packageManager = context.getPackageManager();
			this.getPackageSizeInfoMethod = packageManager.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
		} catch(NoSuchMethodException ex) {
			ex.printStackTrace();
		}
	}
	public void setIncludeDetails(Boolean value) {
		this.includeDetails = value;
	}

	@Override
	protected void onPreExecute() {
		if (listener != null) {
			listener.onStart();
		}
	}

	@Override
	protected List<AppInfo> doInBackground(Void... params) {
		return collectCacheSizes();
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		if (listener != null) {
			// totalSize is read when the update is delivered, so it may already include packages
			// measured after this item.
			listener.onProgress((AppInfo) values[0], (int) values[1], (int) values[2], totalSize);
		}
	}

	private long recordPackageStats(PackageStats stats, boolean succeeded) {
		long cacheSize = 0;
		if (succeeded) {
			// Below API 23 the internal cache size is used, and from 23 the external cache size too.
			cacheSize += Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? stats.cacheSize : stats.cacheSize + stats.externalCacheSize;
			try {
				PackageManager pm = context.getPackageManager();
				// If the package has gone, nothing is published and processedCount does not move,
				// yet its size is still returned and added to the total.
				ApplicationInfo info = pm.getApplicationInfo(stats.packageName, PackageManager.GET_META_DATA);
				synchronized (results) {
					AppInfo item = null;
					if (includeDetails) {
						item = new AppInfo(stats.packageName,
								pm.getApplicationLabel(info).toString(),
								pm.getApplicationIcon(stats.packageName),
								cacheSize);
						results.add(item);
					}
					publishProgress(item, ++processedCount, totalCount);
				}
			} catch (PackageManager.NameNotFoundException ex) {
				ex.printStackTrace();
			}
		}
		return cacheSize;
	}
	@Override
	protected void onPostExecute(List<AppInfo> result) {
		if (listener != null) {
			listener.onFinished();
		}
	}
	@Override
	protected void onCancelled(List<AppInfo> result) {
		super.onCancelled(result);
	}
}
