/*
 * Loads assets/config.properties once into a static Properties cache and answers every later key
 * lookup from it. It also converts color ids, dp values and drawables. The first getValue call
 * needs a Context only to open the assets; later calls reuse the cache whatever context they pass.
 */
package com.callarex.libs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the app's settings (assets/config.properties) and converts resources.
 */
public final class ConfigReader {
    private static final String CONFIG_FILE = "config.properties";
    private static Properties config;

    /**
     * The value of a config key, or null when the key or the file is missing.
     */
    public static String getValue(Context context, String key) {
        if (config == null) {
            Properties properties = new Properties();
            try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
                properties.load(in);
            } catch (Exception e) {
                Logger.log(e.toString());
            }
            // Stored even when loading failed, so a missing or unreadable file is logged once and
            // every key then returns null without another attempt.
            config = properties;
        }
        return config.getProperty(key);
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static int dpToPx(Context context, int dp) {
        // Scales by display density and rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, which rounds to 28.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable that already holds a bitmap returns that bitmap as it is, with no
        // drawing.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, so the size is raised to at least 1x1
        // because createBitmap rejects sizes of zero or less.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
