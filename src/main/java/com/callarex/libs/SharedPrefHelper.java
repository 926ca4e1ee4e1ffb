/*
 * Reads and writes key-value pairs in one SharedPreferences file shared by the whole process.
 * getPreferences opens that file on first use and caches it in a static field, so the first
 * context passed in fixes the file name. saveValue picks a typed put from the value's runtime
 * class and commits synchronously.
 */
package com.callarex.libs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreference Common method
 */
public final class SharedPrefHelper {
    private static String TAG = "SharedPrefUtils";
    private static String PREF_KEY = "SHARED_PREF";
    private static SharedPreferences preferences = null;

    private static SharedPreferences getPreferences(Context context) {
        // The file name comes from ConfigReader under SHARED_PREF; when that value is blank, the
        // package name is used instead.
        if(preferences == null) {
            String name = ConfigReader.getValue(context, PREF_KEY);
            if(TextHelper.isBlank(name)) {
                name = context.getApplicationInfo().packageName;
            }
            preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * 获取SharedPreferences
     *
     * @param ctx context
     * @param key key值
     * @param defaultValue 默认值
     * @return
     */
    public static String getString(Context ctx, String key, String defaultValue) {
        return getPreferences(ctx).getString(key, defaultValue);
    }

    /**
     * 获取SharedPreferences
     *
     * @param ctx context
     * @param key key值
     * @param defaultValue 默认值
     * @return
     */
    public static long getLong(Context ctx, String key, long defaultValue) {
        return getPreferences(ctx).getLong(key, defaultValue);
    }

    /**
     * Save Value
     *
     * @param ctx context
     * @param key key
     * @param value value
     */
    public static void saveValue(Context ctx, String key, Object value){
        // Null is logged and skipped, so saving null never removes an existing key.
        if (value == null){
            Logger.log(TAG, "save object null");
            return;
        }
        try {
            SharedPreferences.Editor editor= getPreferences(ctx).edit();
            if (value instanceof String){
                editor.putString(key, (String)value);
            }else if(value instanceof Integer){
                editor.putInt(key, (Integer)value);
            }else if(value instanceof Long){
                editor.putLong(key, (Long)value);
            }else if(value instanceof Float){
                editor.putFloat(key, (Float) value);
            }else if(value instanceof Boolean){
                editor.putBoolean(key, (Boolean)value);
            }
            // Types with no branch, such as Double, reach commit with nothing put. commit blocks
            // until the write finishes.
            editor.commit();
        } catch (Exception ex) {
            Logger.log(TAG, ex.toString());
        }
    }
}
