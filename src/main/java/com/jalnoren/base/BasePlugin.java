package com.jalnoren.base;

import android.content.Intent;

/**
 * 插件基类:由 PluginManager 创建并注册,收到主界面的生命周期与游戏场景事件
 */
public abstract class BasePlugin {

    /**
     * 插件名:类名去掉 Plugin 前缀,例如 PluginWebView 为 WebView
     */
    public String getName() {
        return getClass().getSimpleName().replaceFirst("^Plugin", "");
    }

    /**
     * 注册后调用一次
     */
    public void onCreate() {
    }

    /**
     * 主界面的 onActivityResult
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 游戏进入玩法场景
     */
    public void onGameplayScene() {
    }
}
