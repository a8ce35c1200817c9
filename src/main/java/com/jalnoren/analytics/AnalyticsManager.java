/*
 * Routes app events to up to three sinks: MobclickAgent, the AiolosFacade logger, and a plugin
 * implementing IAnalytics found through PluginManager. Each public method uses a fixed subset.
 * Both sendEvent methods reach all three, and onPageStart reaches MobclickAgent and the plugin.
 * The others go to just one of the first two. MobclickAgent calls that need a context use the App
 * instance, except the four-argument sendEventUMeng, which passes its own context. The plugin is
 * looked up on each call, so when none is registered that part of the event is simply not sent.
 */
package com.jalnoren.analytics;

import android.content.Context;

import com.jalnoren.aiolos.AiolosFacade;
import com.jalnoren.app.App;
import com.jalnoren.interfaces.plugins.IAnalytics;
import com.jalnoren.manager.PluginManager;
import com.jalnoren.utils.UserAgeUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 统计管理:把事件同时发给友盟和 Aiolos
 */
public class AnalyticsManager {

    /**
     * Created eagerly; the class has no other fields, so every caller shares this one object.
     */
    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    public static AnalyticsManager get() {
        return INSTANCE;
    }

    /**
     * The same id goes to all three sinks. The plugin receives it as the category with a null
     * action.
     */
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
        // Identical to logEvent: an exposure is sent as an ordinary labelled MobclickAgent event.
        logEvent(eventId, label);
    }

    /**
     * 友盟的广告事件:标签 label 的值为 value
     */
    public void logAdEvent(String eventId, String label, String value) {
        // The attribute map has one entry, label to value. For example, label "slot" and value
        // "top" send {slot=top} under eventId.
        MobclickAgent.onEvent(App.getInstance(), eventId, Collections.singletonMap(label, value));
    }

    /**
     * Aiolos 的广告操作:事件 name、标签 label,目标 aim,操作 action
     */
    public void logAdAction(String name, String label, String aim, String action) {
        // aim becomes the single map key and action its value; the map cannot be changed
        // afterwards.
        AiolosFacade.getInstance().logEventWithMap(name, label, Collections.singletonMap(aim, action));
    }

    /**
     * 页面开始:友盟页面统计,页面名也交给统计插件(GA 的 screen name)
     */
    public void onPageStart(String pageName) {
        // The page name doubles as the plugin's screen name, while onPageEnd tells only
        // MobclickAgent.
        MobclickAgent.onPageStart(pageName);
        IAnalytics analytics = getAnalyticsPlugin();
        if (analytics != null) {
            analytics.setScreenName(pageName);
        }
    }

    /**
     * Aiolos 据点:事件 name、标签 label,目标 aim 的值为 value
     */
    public void startTrack(String name, String label, String aim, String value) {
        AiolosFacade.getInstance().logEventWithMap(name, label, Collections.singletonMap(aim, value));
    }

    /**
     * Aiolos 事件,带标签 label 和值 value
     */
    public void sendEvent4Aiolos(String name, String label, String value) {
        AiolosFacade.getInstance().logEventFull(name, label, value);
    }

    /**
     * Aiolos 事件
     */
    public void sendEventAiolos(String name) {
        AiolosFacade.getInstance().logEvent(name);
    }

    /**
     * Aiolos 计时事件开始,带标签 label 和值 value
     */
    public void onEventBegin(String name, String label, String value) {
        AiolosFacade.getInstance().logEventWithLabelFull(name, label, value);
    }

    /**
     * Aiolos 计时事件 name 结束,记下开始时的标签和值;context、label、value 只是说明
     */
    public void onEventEnd(Context context, String name, String label, String value) {
        AiolosFacade.getInstance().logEventEnd(name);
    }

    /**
     * 友盟页面统计:页面结束
     */
    public void onPageEnd(String tag) {
        MobclickAgent.onPageEnd(tag);
    }

    /**
     * Goes to MobclickAgent only, unlike sendEvent(String), which also reaches AiolosFacade and
     * the plugin.
     */
    public void sendEventUMeng(String eventId) {
        MobclickAgent.onEvent(App.getInstance(), eventId);
    }

    public void sendEventUMeng(String eventId, String label) {
        MobclickAgent.onEvent(App.getInstance(), eventId, label);
    }

    /**
     * sendPeriod 为 true 时带上孩子的年龄段
     */
    public void sendEventUMeng(String eventId, String label, boolean sendPeriod) {
        // With sendPeriod false, this is a plain labelled event. With true, the label moves into a
        // map keyed by the event id itself, plus an age entry. For example, ("open", "home", true)
        // sends {open=home, age=...}.
        if (sendPeriod) {
            sendEventUMengWithAge(eventId, label);
        } else {
            sendEventUMeng(eventId, label);
        }
    }

    /**
     * 带参数的事件:发给友盟和 Aiolos,每个参数(键,值)作为动作和标签交给统计插件
     */
    public void sendEvent(String eventType, Map<String, String> map) {
        // The whole map goes to MobclickAgent and AiolosFacade. The plugin gets one call per entry
        // in the map's iteration order. For example, {from=home, level=3} yields two plugin events
        // under eventType: (from, home) and (level, 3).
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
        // PluginManager.get builds its registry on first use, so the first lookup here may also
        // create and start all plugins.
        return PluginManager.get().getPlugin(IAnalytics.class);
    }

    /**
     * 友盟计算事件:属性 map,数值 du
     */
    public void sendEventUMeng(Context context, String eventId, Map<String, String> map, int du) {
        MobclickAgent.onEventValue(context, eventId, map, du);
    }

    /**
     * 友盟事件,标签(属性名为事件 id)和孩子的年龄(属性 age)
     */
    public void sendEventUMengWithAge(String eventId, String label) {
        sendEventWithMap(eventId, eventId, label, true);
    }

    /**
     * 友盟计算事件:属性 key(属性名为事件 id),时长 du
     */
    public void sendDurationUMeng(String eventId, String key, int du) {
        // The attribute name is the event id and key is its value. For example, ("play", "song1",
        // 30) sends {play=song1} with value 30.
        MobclickAgent.onEventValue(App.getInstance(), eventId, Collections.singletonMap(eventId, key), du);
    }

    /**
     * 友盟事件,属性 key 的值为 value
     */
    public void sendEventWithMap(String eventId, String key, String value) {
        sendEventWithMap(eventId, key, value, false);
    }

    /**
     * 友盟事件,属性 key 的值为 value;sendPeriod 为 true 时再带上孩子的年龄(属性 age)
     */
    public void sendEventWithMap(String eventId, String key, String value, boolean sendPeriod) {
        // LinkedHashMap keeps the caller's entry ahead of age in iteration order.
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put(key, value);
        if (sendPeriod) {
            // If key is itself "age", this put replaces the caller's value with the computed age.
            map.put("age", UserAgeUtil.getAge4Umeng());
        }
        MobclickAgent.onEvent(App.getInstance(), eventId, map);
    }
}
