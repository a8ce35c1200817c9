/*
 * Reports whether the device runs below API 19, where re-hiding the system bars needs a listener.
 */
package com.jalnoren.utils.deviceutils;

import android.os.Build;

/**
 * 系统栏(状态栏、导航栏)相关
 */
public class SystemUiUtil {

    /**
     * API 19 以前没有沉浸式,系统栏出现后不会自己再隐藏,要监听后重新隐藏
     */
    public static boolean needVisibilityListener() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }
}
