/*
 * Stores string key-value pairs in two private SharedPreferences files, through one shared
 * instance. setKeyChain, getKeyChain and deleteKeyChain use the keychain file, and writeRealTime
 * and readRealTime use realtime. A missing key reads as an empty string.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.app.App;

/**
 * 钥匙串:游戏保存的键值,留在应用自己的 SharedPreferences 文件 keychain 里;实时数据按类型留在 realtime 里,
 * 写入时立即写到存储上
 */
public class KeyChainUtil {

    private static final KeyChainUtil INSTANCE = new KeyChainUtil();

    public static KeyChainUtil get() {
        return INSTANCE;
    }

    private SharedPreferences getPreferences(String name) {
        return App.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void setKeyChain(String key, String value) {
        // apply() writes to disk asynchronously, unlike the commit() calls in deleteKeyChain and
        // writeRealTime.
        getPreferences("keychain").edit().putString(key, value).apply();
    }

    /**
     * 没有时为空
     */
    public String getKeyChain(String key) {
        return getPreferences("keychain").getString(key, "");
    }

    /**
     * 删除 key,有这个 key 时返回 true
     */
    public boolean deleteKeyChain(String key) {
        SharedPreferences preferences = getPreferences("keychain");
        // contains short-circuits, so an absent key returns false without any edit. Otherwise the
        // result is whether commit() succeeded.
        return preferences.contains(key) && preferences.edit().remove(key).commit();
    }

    public void writeRealTime(String type, String data) {
        // commit() writes synchronously on the calling thread, and its result is ignored.
        getPreferences("realtime").edit().putString(type, data).commit();
    }

    /**
     * 没有时为空
     */
    public String readRealTime(String type) {
        return getPreferences("realtime").getString(type, "");
    }
}
