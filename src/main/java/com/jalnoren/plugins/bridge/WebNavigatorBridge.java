/*
 * Hands web navigation requests to the IWebView plugin, if one is registered.
 */
package com.jalnoren.plugins.bridge;

import com.jalnoren.manager.PluginManager;
import com.jalnoren.plugins.interfaces.IWebView;

/**
 * 网页导航:交给网页插件
 */
public class WebNavigatorBridge {

    /**
     * 打开网页盒子,id 为打开方式(PluginWebView.OPENTYPE_*)
     */
    public static void open(int id) {
        IWebView plugin = PluginManager.get().getPlugin(IWebView.class);
        // When no IWebView plugin is registered, the request is silently dropped.
        if (plugin != null) {
            plugin.openWebNavigator(id);
        }
    }
}
