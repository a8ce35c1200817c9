package com.jalnoren.utils;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.soda.R;

/**
 * 界面相关的工具类
 */
public class UIUtil {

    /**
     * 从主界面打开 intent 指定的界面,淡入淡出
     */
    public static void startActivity(Intent intent) {
        Activity activity = App.getInstance().mainActivity;
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * 按名字取字符串资源
     */
    public static String getString(String name) {
        return ActivityHelper.getString(name);
    }
}
