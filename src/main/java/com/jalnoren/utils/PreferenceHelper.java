/*
 * Reads and writes booleans and strings in the app's default SharedPreferences, looking them up on
 * every call. Writes use apply(), so the new value reaches memory at once and disk later. A read
 * straight after a put therefore already sees the new value.
 */
package com.jalnoren.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalnoren.app.App;

/**
 * 应用默认 SharedPreferences 的读写
 */
public class PreferenceHelper {

    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(App.getInstance());
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }
}
