package com.jalnoren.utils;

import android.content.pm.ApplicationInfo;

import com.jalnoren.app.App;

/**
 * 渠道工具类
 */
public class ChannelUtils {

    /**
     * 是否调试渠道:安装包是可调试的(debuggable)包
     */
    public static boolean isDebugChannel() {
        return (App.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
