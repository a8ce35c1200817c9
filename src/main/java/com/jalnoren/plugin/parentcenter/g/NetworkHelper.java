/*
 * Thin wrappers over the app's network check and app-launch utility.
 */
package com.jalnoren.plugin.parentcenter.g;

import android.content.Context;

import com.jalnoren.utils.AppUtil;
import com.jalnoren.utils.NetworkUtil;

/**
 * 家长中心的网络和 QQ 群工具
 */
public class NetworkHelper {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    /**
     * 当前是否连着网络
     */
    public static boolean isNetworkAvailable(Context context) {
        // context is not used; the answer comes from NetworkUtil alone.
        return NetworkUtil.isNetworkAvailable();
    }

    /**
     * 加群:装了 QQ 时打开 QQ,没装时什么也不做
     */
    public static void joinQqGroup() {
        // Launches the app with package QQ_PACKAGE, passing false through to AppUtil.launchApp.
        AppUtil.launchApp(QQ_PACKAGE, false);
    }
}
