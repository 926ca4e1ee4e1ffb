/*
 * Converts a byte count into a number string and a unit label. The Resources overload returns the
 * two parts separately so a screen can style them apart. The Context overload always uses
 * 1024-based units and joins the parts through a string resource.
 */
package com.callarex.libs;

import android.content.Context;
import android.content.res.Resources;

import java.util.Locale;

/**
 * File size Common method: a byte count as a value and a unit.
 */
public final class FileSizeUtils {
    /** Units of 1024 (IEC) instead of 1000. */
    public static final int FLAG_IEC_UNITS = 8;
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static class FormattedSize {
        public final String value;
        public final String unit;

        FormattedSize(String value, String unit) {
            this.value = value;
            this.unit = unit;
        }
    }

    public static FormattedSize formatFileSize(Resources res, long sizeBytes, int flags) {
        // Without FLAG_IEC_UNITS the base is 1000, but the labels stay B, KB, MB, GB and TB either
        // way.
        int base = (flags & FLAG_IEC_UNITS) != 0 ? 1024 : 1000;
        double result = sizeBytes;
        int unit = 0;
        // Divides until the value is below one base or the unit reaches TB. For example, 1,572,864
        // bytes at base 1024 takes two steps and ends at 1.5 with the unit MB.
        while (Math.abs(result) >= base && unit < UNITS.length - 1) {
            result /= base;
            unit++;
        }
        // Plain bytes and values of 100 or more drop their decimals, so 512 stays 512 B and 153.6
        // KB prints as 154. Other values keep two decimals, so 1.5 prints as 1.50.
        String pattern = unit == 0 || result >= 100 ? "%.0f" : "%.2f";
        // Locale.US keeps the decimal separator a dot whatever the device language is.
        return new FormattedSize(String.format(Locale.US, pattern, result), UNITS[unit]);
    }

    /**
     * "value unit", e.g. "1.50 MB".
     */
    public static String formatFileSize(Context context, long sizeBytes) {
        FormattedSize size = formatFileSize(context.getResources(), sizeBytes, FLAG_IEC_UNITS);
        return context.getString(R.string.gmclibs_fileSizeSuffix, size.value, size.unit);
    }
}
