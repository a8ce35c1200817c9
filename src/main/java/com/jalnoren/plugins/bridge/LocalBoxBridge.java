/*
 * Lists apk files in the apk directory whose package is not installed, and keeps an open flag in
 * preferences.
 */
package com.jalnoren.plugins.bridge;

import com.jalnoren.app.AppConstants;
import com.jalnoren.utils.AppUtil;
import com.jalnoren.utils.PreferenceHelper;

import org.json.JSONArray;

import java.io.File;

/**
 * 本地魔盒:apk 目录中已有(预置或下载完)、但还没有安装的应用
 */
public class LocalBoxBridge {

    /**
     * 这些应用的包名,JSON 数组
     */
    public static String getUninstallApkData() {
        JSONArray packages = new JSONArray();
        // listFiles gives null when the directory is missing or unreadable, which leaves the
        // result "[]".
        File[] apks = new File(AppConstants.StoragePaths.apksDir).listFiles();
        if (apks != null) {
            for (File apk : apks) {
                String name = apk.getName();
                if (name.endsWith(AppConstants.FileSuffix.apkSuffix)) {
                    // Strips the suffix, so "com.example.game.apk" gives "com.example.game"; files
                    // without the suffix are skipped.
                    String packageName = name.substring(0, name.length() - AppConstants.FileSuffix.apkSuffix.length());
                    if (!AppUtil.isInstalled(packageName)) {
                        packages.put(packageName);
                    }
                }
            }
        }
        return packages.toString();
    }

    public static boolean isOpen() {
        // false until open is called; nothing here clears it.
        return PreferenceHelper.getBoolean(AppConstants.PreferenceKeys.isOpenKey, false);
    }

    public static void open() {
        PreferenceHelper.putBoolean(AppConstants.PreferenceKeys.isOpenKey, true);
    }
}
