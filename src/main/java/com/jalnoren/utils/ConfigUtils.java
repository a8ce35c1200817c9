/*
 * Reads the application's manifest meta-data through the PackageManager and never returns null.
 */
package com.jalnoren.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.jalnoren.app.App;

/**
 * 配置工具类
 */
public class ConfigUtils {

    /**
     * 读取 AndroidManifest.xml 中 application 的 meta-data,没有时返回空的 Bundle
     */
    public static Bundle getMetaData() {
        App app = App.getInstance();
        try {
            // GET_META_DATA is required here; without it metaData comes back null.
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure prints the trace and falls through to the empty Bundle.
            e.printStackTrace();
        }
        return new Bundle();
    }
}
