/*
 * Reads the channel code and name, checks whether ad data is a JSON object, and sends ad exposure
 * and action events to AnalyticsManager. It also lists user-installed apps and reports whether
 * media mode is on. Each reporting method does nothing when the bean is null.
 */
package com.jalnoren.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告媒体(渠道)工具类
 */
public class AdMediaUtil {

    /**
     * 渠道代号,即 meta-data 中的 UMENG_CHANNEL
     */
    public static String getChannelCode() {
        // This throws if App.getMetaData() has no bundle, and returns null when the key is absent.
        return App.getMetaData().getString("UMENG_CHANNEL");
    }

    /**
     * 渠道名称,即应用在该渠道上的名字
     */
    public static String getChannelName() {
        App app = App.getInstance();
        // The label comes from the application info, so it follows the current locale's resources.
        return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
    }

    /**
     * 广告数据是否为 JSON 对象(可解析为 ADMediaBean)
     */
    public static boolean isJsonAd(String adType) {
        // Any parse failure counts as not JSON. For example, "{}" gives true, while "banner" or
        // "[1]" gives false.
        try {
            new JSONObject(adType);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 上报广告曝光:Aiolos 事件 eventId,标签为广告位,值为广告应用
     */
    public static void reportMedia(String eventId, ADMediaBean bean) {
        if (bean != null) {
            AnalyticsManager.get().logEventWithParam(eventId, bean.getBlockInfo(), bean.getAppKey());
        }
    }

    /**
     * 上报对广告的操作 action(安装、下载、跳转渠道):据点 eventId 与广告位,目标为广告应用
     */
    public static void reportClick(String eventId, ADMediaBean bean, String action) {
        if (bean != null) {
            AnalyticsManager.get().logAdAction(eventId, bean.getBlockInfo(), bean.getAppKey(), action);
        }
    }

    /**
     * 上报广告被打开的方式 action:据点为广告位与位置,目标为广告应用
     */
    public static void reportOpen(ADMediaBean bean, String action) {
        if (bean != null) {
            // Unlike reportClick, this passes block info and position where reportClick passes
            // eventId and block info.
            AnalyticsManager.get().logAdAction(bean.getBlockInfo(), bean.getPosition(), bean.getAppKey(), action);
        }
    }

    /**
     * 用户安装的(非系统)应用的包名
     */
    public static List<String> getInstalledList() {
        List<String> list = new ArrayList<String>();
        for (PackageInfo info : App.getInstance().getPackageManager().getInstalledPackages(0)) {
            // Packages whose applicationInfo is null are kept too; only ones flagged FLAG_SYSTEM
            // are skipped.
            if (info.applicationInfo == null || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                list.add(info.packageName);
            }
        }
        return list;
    }

    /**
     * 是否媒体模式:渠道配置 meta-data AD_MEDIA 为 true 时,广告来自媒体平台,展示时间报给网站
     */
    public static boolean isMediaMode() {
        // The default is false when the key is missing.
        return App.getMetaData().getBoolean("AD_MEDIA", false);
    }
}
