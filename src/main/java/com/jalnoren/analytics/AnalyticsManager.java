package com.jalnoren.analytics;

import com.jalnoren.aiolos.AiolosFacade;
import com.jalnoren.app.App;
import com.jalnoren.interfaces.plugins.IAnalytics;
import com.jalnoren.manager.PluginManager;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.Map;

/**
 * 统计管理:把事件同时发给友盟和 Aiolos
 */
public class AnalyticsManager {

    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    public static AnalyticsManager get() {
        return INSTANCE;
    }

    public void sendEvent(String eventId) {
        MobclickAgent.onEvent(App.getInstance(), eventId);
        AiolosFacade.getInstance().logEvent(eventId);
        IAnalytics analytics = getAnalyticsPlugin();
        if (analytics != null) {
            analytics.sendEvent(eventId, null);
        }
    }

    /**
     * 友盟事件,带一个标签
     */
    public void logEvent(String eventId, String label) {
        MobclickAgent.onEvent(App.getInstance(), eventId, label);
    }

    /**
     * Aiolos 事件,带标签和值
     */
    public void logEventWithParam(String eventId, String label, String value) {
        AiolosFacade.getInstance().logEventFull(eventId, label, value);
    }

    /**
     * 友盟的曝光事件
     */
    public void logExposure(String eventId, String label) {
        logEvent(eventId, label);
    }

    /**
     * 友盟的广告事件:标签 label 的值为 value
     */
    public void logAdEvent(String eventId, String label, String value) {
        MobclickAgent.onEvent(App.getInstance(), eventId, Collections.singletonMap(label, value));
    }

    /**
     * Aiolos 的广告操作:据点 position1、position2,目标 target,操作 action
     */
    public void logAdAction(String position1, String position2, String target, String action) {
        AiolosFacade.getInstance().logEventWithMap(position1, position2, Collections.singletonMap(target, action));
    }

    /**
     * 页面开始:友盟页面统计,页面名也交给统计插件(GA 的 screen name)
     */
    public void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
        IAnalytics analytics = getAnalyticsPlugin();
        if (analytics != null) {
            analytics.setScreenName(pageName);
        }
    }

    /**
     * 带参数的事件:发给友盟和 Aiolos,每个参数(键,值)作为动作和标签交给统计插件
     */
    public void sendEvent(String eventType, Map<String, String> map) {
        MobclickAgent.onEvent(App.getInstance(), eventType, map);
        AiolosFacade.getInstance().logEventMap(eventType, map);
        IAnalytics analytics = getAnalyticsPlugin();
        if (analytics != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                analytics.sendEvent(eventType, entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 实现了 IAnalytics 的插件(GA),没有时为 null
     */
    private IAnalytics getAnalyticsPlugin() {
        return PluginManager.get().getPlugin(IAnalytics.class);
    }
}
