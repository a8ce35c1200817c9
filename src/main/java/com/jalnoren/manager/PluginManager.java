/*
 * Holds the app's fixed list of three plugins, created together with the manager on the first get
 * call. Each plugin gets onCreate once, in registration order. Callers find plugins by name or by
 * interface. The main activity's gameplay-scene and activity-result events go to every plugin in
 * that same order.
 */
package com.jalnoren.manager;

import android.content.Intent;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugin.googleanalytics.PluginGoogleAnalytics;
import com.jalnoren.plugin.videoview.PluginVideoView;
import com.jalnoren.plugin.webview.PluginWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件管理:创建并注册本应用带的插件,按接口交给各个 bridge,并把主界面的事件传给它们
 */
public class PluginManager {

    private static PluginManager instance;

    private final List<BasePlugin> plugins = new ArrayList<BasePlugin>();

    private PluginManager() {
    }

    /**
     * Synchronized so two first callers cannot build two registries. Registration finishes inside
     * the lock, before any caller receives the instance.
     */
    public static synchronized PluginManager get() {
        if (instance == null) {
            instance = new PluginManager();
            instance.registerPlugins();
        }
        return instance;
    }

    /**
     * 创建本应用带的插件,各调用一次 onCreate
     */
    private void registerPlugins() {
        plugins.add(new PluginGoogleAnalytics());
        plugins.add(new PluginVideoView());
        plugins.add(new PluginWebView());
        for (BasePlugin plugin : plugins) {
            plugin.onCreate();
        }
    }

    public boolean hasPlugin(String name) {
        for (BasePlugin plugin : plugins) {
            // Compares with BasePlugin.getName, the class name with a leading "Plugin" removed.
            // For example, PluginWebView matches "WebView".
            if (plugin.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 实现了 type 接口的插件,没有时为 null
     */
    public <T> T getPlugin(Class<T> type) {
        // The first plugin in registration order that is an instance of type is returned. If two
        // plugins share an interface, the earlier one wins.
        for (BasePlugin plugin : plugins) {
            if (type.isInstance(plugin)) {
                return type.cast(plugin);
            }
        }
        return null;
    }

    public void onGameplayScene() {
        for (BasePlugin plugin : plugins) {
            plugin.onGameplayScene();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BasePlugin plugin : plugins) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }
}
