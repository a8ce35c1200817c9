/*
 * Writes to the Android log under one fixed tag, but only when App exists and its isDebug flag is
 * set. The log() overloads forward to debug and print.
 */
package com.jalnoren.utils;

import android.util.Log;

import com.jalnoren.app.App;

/**
 * 日志工具类,只在 App 的调试模式下输出
 */
public class LogUtil {

    private static final String TAG = "jalnoren";

    private static boolean isDebug() {
        // The null check lets logging be called before App exists, in which case nothing is
        // printed.
        return App.getInstance() != null && App.getInstance().isDebug;
    }

    public static void debug(String msg) {
        if (isDebug()) {
            Log.d(TAG, msg);
        }
    }

    public static void print(String tag, String msg) {
        if (isDebug()) {
            // tag is put in front of the message with no separator; it is not used as the log tag.
            Log.i(TAG, tag + msg);
        }
    }

    public static void log(String msg) {
        debug(msg);
    }

    public static void e(String msg) {
        if (isDebug()) {
            Log.e(TAG, msg);
        }
    }

    public static void log(String tag, String msg) {
        print(tag, msg);
    }
}
