/*
 * Analytics plugin contract: a current screen name plus events made of category and action,
 * optionally with a label.
 */
package com.jalnoren.interfaces.plugins;

/**
 * 统计插件的接口
 */
public interface IAnalytics {

    void setScreenName(String screenName);

    void sendEvent(String eventCategory, String eventAction);

    void sendEvent(String eventCategory, String eventAction, String eventLabel);
}
