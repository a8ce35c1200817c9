/*
 * Gathers static helpers that read device, locale and app state through App.getInstance(), plus a
 * singleton used only for display metrics. Work can be posted to the main thread through
 * App.mainHandler, or to the engine thread of the main activity.
 */
package com.jalnoren.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.jalnoren.app.App;
import com.jalnoren.stats.page.PageTracker;
import com.ralbetec.jalnoren.baseservice.template.BaseGameMainActivity;

import java.util.Locale;
import java.util.UUID;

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
        // Only Chinese with country TW, HK or MO becomes "zht". For example, zh_TW gives "zht",
        // zh_CN gives "zh" and en_US gives "en".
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
        // getIdentifier returns 0 for an unknown name, which is mapped to an empty string instead
        // of throwing.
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

    /**
     * 新的全局唯一标识
     */
    public static String getGuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * 系统可用的内存,单位 MB
     */
    public static int getMemUnused() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) App.getInstance().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // availMem is in bytes and is divided by 1 MB. For example, 1610612736 bytes gives 1536.
        return (int) (info.availMem / (1024 * 1024));
    }

    /**
     * 界面语言所属的语种:语言代码,繁体中文也为 zh
     */
    public static String getLangGroup() {
        // Unlike getLanguage, this returns only the language code, so zh_TW gives "zh".
        return App.getInstance().getResources().getConfiguration().locale.getLanguage();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 运营商名称,没有 SIM 卡时为空
     */
    public static String getCarrier(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(App.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 是否平板:大屏(large 及以上)的设备
     */
    public static boolean isTablet() {
        // The mask keeps only the screen-size bits, so both large and xlarge count as a tablet.
        int size = App.getInstance().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 分渠道测试:本渠道在 type 个测试组中所属的组,0 到 type - 1,同一渠道总是同一组
     */
    public static int getTestType(int type) {
        // Masking with MAX_VALUE clears the sign bit, so a negative hashCode still gives a group
        // from 0 to type - 1. For example, a hash of 10 with type 3 gives group 1. type 0 throws
        // ArithmeticException.
        return (App.getInstance().channelCode.hashCode() & Integer.MAX_VALUE) % type;
    }

    /**
     * 交给主线程执行
     */
    public static void runOnUiThread(Runnable runnable) {
        // The runnable is queued even when the caller is already on the main thread, so it never
        // runs inline.
        App.mainHandler.post(runnable);
    }

    /**
     * 交给主界面上引擎的线程执行
     */
    public static void runInGameThread(Runnable runnable) {
        ((BaseGameMainActivity) App.getInstance().mainActivity).getEngineView().queueEvent(runnable);
    }
}
