/*
 * Same helper pattern as AiolosPrefs, but kept in its own private file named by
 * macAddressPrefsName and offering only String access.
 */
package com.jalnoren.aiolos;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * MAC地址相关SharedPreferences工具类
 */

class MacAddressPrefs {
    /**
     * SharedPreferences名称
     */
    public static String macAddressPrefsName = "jalnoren_macaddress";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(macAddressPrefsName, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor preference = getPrefs(context).edit();
        // commit is chained on the editor that putString returns, so the write finishes before the
        // method returns.
        preference.putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }
}
