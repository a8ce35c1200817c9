/*
 * Exposes the compile-time BuildConfig.DEBUG flag of this build.
 */
package com.jalnoren.utils;

import com.ralbetec.jalnoren.soda.BuildConfig;

/**
 * 调试相关的工具类
 */
public class DebugHelper {

    /**
     * 是否为 debug 构建
     */
    public static boolean isDebugBuild() {
        return BuildConfig.DEBUG;
    }
}
