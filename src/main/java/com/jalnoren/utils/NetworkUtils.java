/*
 * Checks only whether a debugger is attached right now, not what type of build this is.
 */
package com.jalnoren.utils;

import android.os.Debug;

/**
 * 网络与运行环境工具类
 */
public class NetworkUtils {

    /**
     * 是否处于调试环境:有调试器连接
     */
    public static boolean hasDebugEnvironment() {
        return Debug.isDebuggerConnected();
    }
}
