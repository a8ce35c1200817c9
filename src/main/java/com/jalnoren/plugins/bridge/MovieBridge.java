/*
 * Forwards box-movie and local-video playback to the IVideoPlugin from PluginManager, looked up
 * anew on each call; when none is registered the call does nothing.
 */
package com.jalnoren.plugins.bridge;

import com.jalnoren.interfaces.plugins.IVideoPlugin;
import com.jalnoren.manager.PluginManager;

/**
 * 影片:交给视频插件播放;没有视频插件时不播放
 */
public class MovieBridge {

    /**
     * 播放魔盒影片,url 为默认影片
     */
    public static void playBoxMovie(String url) {
        IVideoPlugin plugin = PluginManager.get().getPlugin(IVideoPlugin.class);
        if (plugin != null) {
            plugin.playBoxMovie(url);
        }
    }

    /**
     * 播放本地视频
     */
    public static void playLocalVideo(String filepath) {
        IVideoPlugin plugin = PluginManager.get().getPlugin(IVideoPlugin.class);
        if (plugin != null) {
            plugin.playLocalVideo(filepath);
        }
    }
}
