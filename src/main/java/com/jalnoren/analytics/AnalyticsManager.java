package com.jalnoren.analytics;

import com.jalnoren.aiolos.AiolosFacade;
import com.jalnoren.app.App;
import com.umeng.analytics.MobclickAgent;

/**
 * 统计管理:把事件同时发给友盟和 Aiolos
 */
public class AnalyticsManager {

    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public void sendEvent(String eventId) {
        MobclickAgent.onEvent(App.getInstance(), eventId);
        AiolosFacade.getInstance().logEvent(eventId);
    }
}
