/*
 * Thin alias that formats a byte count through FileSizeUtils, using 1024-based units and the app's
 * suffix string.
 */
package com.callarex.libs;

import android.content.Context;

/**
 * Same as FileSizeUtils.formatFileSize.
 */
public final class FormatUtils {

    public static String formatSize(Context context, long sizeBytes) {
        return FileSizeUtils.formatFileSize(context, sizeBytes);
    }
}
