/*
 * Lists the web-plugin operations that bridges call through PluginManager, such as opening the
 * navigator by open type or by URL, links, and market pages.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 网页插件的接口
 */
public interface IWebView {

    void openWebNavigator(int OPENTYPE);

    void openWebNavigator(String URL);

    void giveMePraise(String evaluateText);

    void openLink(String weburl, String packageUrl, String appname, String linkid, int channelId);

    void openOtherMarket(String appPackageName);
}
