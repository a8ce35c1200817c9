package com.jalnoren.utils;

import android.util.DisplayMetrics;

import com.jalnoren.app.App;

/**
 * 界面与设备信息的辅助类
 */
public class ActivityHelper {

    private static final ActivityHelper INSTANCE = new ActivityHelper();

    public static ActivityHelper getInstance() {
        return INSTANCE;
    }

    public DisplayMetrics getDisplayMetrics() {
        return App.getInstance().getResources().getDisplayMetrics();
    }
}
