package com.jalnoren.utils;

import android.content.Intent;
import android.util.DisplayMetrics;

import com.jalnoren.app.App;
import com.jalnoren.stats.page.PageTracker;

import java.util.Locale;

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

    /**
     * 界面语言:语言代码,繁体中文(台湾、香港、澳门)为 zht
     */
    public static String getLanguage() {
        Locale locale = App.getInstance().getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if ("zh".equals(language) && ("TW".equals(country) || "HK".equals(country) || "MO".equals(country))) {
            return "zht";
        }
        return language;
    }

    /**
     * 按名字取字符串资源,没有时为空
     */
    public static String getString(String name) {
        App app = App.getInstance();
        int id = app.getResources().getIdentifier(name, "string", app.getPackageName());
        return id == 0 ? "" : app.getString(id);
    }

    /**
     * 当前显示的页面
     */
    public static String getPageName() {
        return PageTracker.getCurrentPage();
    }

    public static String getVersionName() {
        return App.getInstance().versionName;
    }

    /**
     * 从主界面打开 intent,结果交回主界面的 onActivityResult
     */
    public static void startActivityForResult(Intent intent, int requestCode) {
        App.getInstance().mainActivity.startActivityForResult(intent, requestCode);
    }
}
