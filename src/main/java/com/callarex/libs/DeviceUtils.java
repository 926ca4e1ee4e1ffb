/*
 * Static helpers that query the device and installed packages through Android system services:
 * storage and memory sizes, app labels, icons and system flags, usage-stats access, and storage
 * permissions. Each method stands alone and takes the context or activity it needs. The only
 * shared state is the fixed storage permission list and its request code. Most lookups catch
 * exceptions and return a fallback value (false, null or zeros) instead of throwing.
 */
package com.callarex.libs;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;

/**
 * 设备相关
 *
 */
public final class DeviceUtils {


    /**
     * 清理设备系统空间
     */
    public static void freeUpStorage(Context context) {
        // Looks up the public two-argument freeStorage(long, IntentSender) through reflection.
        try {
            PackageManager packageManager = context.getPackageManager();
            Method[] methods = packageManager.getClass().getMethods();
            for (Method method : methods) {
                String name = method.getName();
                // Matches on name and parameter count only, so the first two-parameter overload
                // returned by getMethods is the one invoked.
                if (name.equals("freeStorage") && method.getParameterTypes().length == 2) {
                    try {
                        // Asks for Long.MAX_VALUE bytes with a null second argument. Any failure
                        // is only printed, and the loop still stops after this first match.
                        method.invoke(packageManager, Long.MAX_VALUE, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // Failures from getPackageManager or getMethods are printed and the method returns
            // normally, so the caller gets no sign of whether space was freed.
            e.printStackTrace();
        }
    }



    /**
     * 判断应用程序是否程序预装
     */
    public static boolean isSystemApp(ApplicationInfo info) {
        // True when the FLAG_SYSTEM bit is set in info.flags; a null info throws.
        return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }


    public static boolean isSystemPackage(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return isSystemApp(info);
        } catch (Exception e) {
            // An unknown package makes getApplicationInfo throw, which is caught here, so a
            // missing package reports false instead of failing.
            return false;
        }
    }



    /**
     * 获取磁盘空间信息
     *
     * @param type 0=SD卡 1=Root 2=Data
     * @return 0:总空间, 1:可用, 2:真实可用，其它非免费的空间
     */
    public static long[] getStorageSizes(int type) {
        // Index 0 is total bytes, 1 is bytes available to apps, and 2 is all free bytes, which can
        // exceed the available count.
        long[] sizes = { 0, 0, 0 };
        StatFs fs = null;
        // Type 3, and any value other than 1 or 2 (including 0), reads the external storage
        // directory; 2 reads the data directory and 1 the system root.
        if (type == 3) {
            fs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        } else if (type == 2) {
            fs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        } else if (type == 1) {
            fs = new StatFs(Environment.getRootDirectory().getAbsolutePath());
        } else {
            fs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        long blockSize = 0, totalSize = 0, availSize = 0, freeSize = 0;

        // The long getters arrived in API 18, so older devices use the int getters. There, each
        // int count is widened to long when multiplied by the long blockSize. For example,
        // 1,000,000 blocks of 4096 bytes gives 4,096,000,000, which is above int range but fits in
        // a long.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = fs.getBlockSizeLong();
            totalSize = fs.getBlockCountLong() * blockSize;
            availSize = fs.getAvailableBlocksLong() * blockSize;
            freeSize = fs.getFreeBlocksLong() * blockSize;

        } else {
            blockSize = fs.getBlockSize();
            totalSize = fs.getBlockCount() * blockSize;
            availSize = fs.getAvailableBlocks() * blockSize;
            freeSize = fs.getFreeBlocks() * blockSize;
        }
        sizes[0] = totalSize;
        sizes[1] = availSize;
        sizes[2] = freeSize;
        return sizes;
    }


    public static long[] getMemoryStats(Context context) {
        // Index 0 is total RAM and 1 is available RAM, in bytes; both stay 0 if the service call
        // throws.
        long[] sizes = { 0, 0 };
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            sizes[0] = memoryInfo.totalMem; // 总内存
            sizes[1] = memoryInfo.availMem; // 可用内存
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sizes;
    }


    public static boolean hasUsageStatsPermission(Context context) {
        // Before API 23 access is reported without any check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        boolean has = false;
        try {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOps == null) {
                return false;
            }
            int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    Process.myUid(), context.getPackageName());
            // MODE_DEFAULT gives no answer from the app op, so the result falls back to whether
            // PACKAGE_USAGE_STATS is granted. Any other mode counts as access only when it is
            // MODE_ALLOWED.
            if (mode == AppOpsManager.MODE_DEFAULT) {
                has = (context.checkCallingOrSelfPermission(android.Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED);
            } else {
                has = (mode == AppOpsManager.MODE_ALLOWED);
            }
        } catch (Exception e) {
            has = false;
        }
        return has;
    }


    public static String getAppLabel(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo aInfo = pm.getApplicationInfo(packageName, 0);
            return pm.getApplicationLabel(aInfo).toString();
        } catch (Exception e) {
            // Null when the package is not installed or the lookup fails, so callers must handle
            // null.
            return null;
        }
    }


    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            return packageManager.getApplicationIcon(packageName);
        } catch (Exception e) {
            // Same null fallback for an unknown package.
            return null;
        }
    }


    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    // Storage Permissions
    private static final int REQUEST_EXTERNAL_STORAGE = 1002;


    /**
     * Both permissions must be granted; if either is denied the result is false.
     */
    public static boolean hasStoragePermissions(Context context) {
        int readPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return (readPermission == PackageManager.PERMISSION_GRANTED) && (writePermission == PackageManager.PERMISSION_GRANTED);
    }

    public static void requestStoragePermissions(Activity activity) {
        // The answer comes back in the activity's onRequestPermissionsResult with request code
        // 1002.
        ActivityCompat.requestPermissions(
                activity,
                PERMISSIONS_STORAGE,
                REQUEST_EXTERNAL_STORAGE
        );
    }

}
