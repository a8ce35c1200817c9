/*
 * Sends screen views and events to Google Analytics through one Tracker that every sending method
 * reaches via getTracker. The tracker is built on first use, with its tracking ID taken from
 * TrackingUtils applied to the app config value under "A8". Because onCreate does nothing, that
 * first screen or event call is what creates it.
 */
package com.jalnoren.plugin.googleanalytics;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.interfaces.plugins.IAnalytics;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.TrackingUtils;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * 描述	：安卓应用Google Analytics功能。
 */

public class PluginGoogleAnalytics extends BasePlugin implements IAnalytics {
    private Tracker tracker;

    @Override
    public void onCreate() {

    }

    private Tracker getTracker() {
        // Built once and then reused for every later hit.
        if (tracker == null) {
            //构造Tracker提供追踪ID
            tracker = GoogleAnalytics.getInstance(App.getInstance()).newTracker(TrackingUtils.getTrackingId(App.getInstance().appConfig.getString("A8")));
        }
        return tracker;
    }

    @Override
    public void setScreenName(final String screenName) {
        // A null or empty screen name sends nothing, neither the name nor the screen view hit.
        if (!TextUtils.isEmpty(screenName)) {
            // 设置当前Activity的Name
            LogUtil.log("setScreenName:" + screenName);
            getTracker().setScreenName(screenName);
            // 发送AppView事件给GA
            getTracker().send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public void sendEvent(String eventCategory, String eventAction) {
        // Delegates to the three-argument form with a null label.
        sendEvent(eventCategory, eventAction, null);
    }


    @Override
    public void sendEvent(String eventCategory, String eventAction, String eventLabel) {
        // A null or empty action is sent as the fixed value "11111"; category and label pass
        // through unchanged.
        if (TextUtils.isEmpty(eventAction)) {
            eventAction = "11111";
        }
        getTracker().send(new HitBuilders.EventBuilder()
                .setCategory(eventCategory)
                .setAction(eventAction)
                .setLabel(eventLabel)
                .build());
    }

}
