/*
 * Reports runtime conditions: whether App's debug flag selects the test server, and whether the
 * package named by GOOGLE_PLAY_PACKAGE is installed.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;

/**
 * 运行环境检查
 */
public class CheckUtil {

    private static final String GOOGLE_PLAY_PACKAGE = "com.android.vending";

    /**
     * 是否使用测试服务器:App 处于调试模式时
     */
    public static boolean isTestServer() {
        // Reads the same App.isDebug field that LogUtil checks, so the test server and logging
        // switch together.
        return App.getInstance().isDebug;
    }

    /**
     * 设备上是否装有 Google Play
     */
    public static boolean isGooglePlayInstalled() {
        return AppUtil.isInstalled(GOOGLE_PLAY_PACKAGE);
    }
}
