package com.jalnoren.analytics;

import com.jalnoren.aiolos.AiolosFacade;
import com.jalnoren.app.App;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;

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
}
