/*
 * Static helpers that read and write String, long and boolean values in one private
 * SharedPreferences file named by prefsName. Each put uses commit, so the value is on disk when
 * the call returns.
 */
package com.jalnoren.aiolos;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Aiolos相关SharedPreferences工具类
 */

class AiolosPrefs {
    /**
     * SharedPreferences名称
     */
    public static String prefsName = "jalnoren_aiolos";

    /**
     * Every accessor shares the "jalnoren_aiolos" file, so key names must be unique across modules.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor preference = getPrefs(context).edit();
        preference.putString(key, value);
        preference.commit();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor preference = getPrefs(context).edit();
        preference.putLong(key, value);
        preference.commit();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return getPrefs(context).getLong(key, defaultValue);
    }

    /**
     * Takes a boxed Boolean, so a null value throws NullPointerException when it is unboxed for
     * putBoolean.
     */
    public static void putBoolean(Context context, String key, Boolean value) {
        SharedPreferences.Editor preference = getPrefs(context).edit();
        preference.putBoolean(key, value);
        preference.commit();
    }

    /**
     * Returns defaultValue while the key is absent; handleFirstStartup relies on this by passing
     * true.
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }
}
