/*
 * Reads and writes string settings through PreferenceHelper via one shared instance that keeps no
 * state of its own, so every caller sees the same stored values.
 */
package com.jalnoren.utils;

/**
 * 字符串设置的读写,存在应用默认的 SharedPreferences 中(PreferenceHelper)
 */
public class SpUtil {

    private static final SpUtil INSTANCE = new SpUtil();

    public static SpUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 没有存过时为空字符串
     */
    public String get(String key) {
        return PreferenceHelper.getString(key, "");
    }

    public void put(String key, String value) {
        PreferenceHelper.putString(key, value);
    }
}
