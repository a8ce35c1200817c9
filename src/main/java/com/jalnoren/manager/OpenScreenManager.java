/*
 * Splits the startup ad into two steps: prepare stores the type chosen from the switch, and show
 * displays it. Calling show before prepare displays nothing, since type starts as TYPE_NONE.
 */
package com.jalnoren.manager;

/**
 * 开屏广告
 */
public class OpenScreenManager {

    private static int type = AdManager.TYPE_NONE;

    /**
     * 按开屏的第三方广告开关选好广告
     */
    public static void prepare() {
        type = AdManager.get().switchAd(AdManager.CATEGORY_STARTUP);
    }

    /**
     * 把选好的广告显示在主界面上
     */
    public static void show() {
        AdManager.get().addAd(type);
    }
}
