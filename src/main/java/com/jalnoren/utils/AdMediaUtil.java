package com.jalnoren.utils;

import com.jalnoren.app.App;

/**
 * 广告媒体(渠道)工具类
 */
public class AdMediaUtil {

    /**
     * 渠道代号,即 meta-data 中的 UMENG_CHANNEL
     */
    public static String getChannelCode() {
        return App.getMetaData().getString("UMENG_CHANNEL");
    }

    /**
     * 渠道名称,即应用在该渠道上的名字
     */
    public static String getChannelName() {
        App app = App.getInstance();
        return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
    }
}
