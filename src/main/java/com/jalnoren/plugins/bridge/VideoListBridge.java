/*
 * Passes a video list's address to MovieBridge.playLocalVideo; every other parameter is ignored.
 */
package com.jalnoren.plugins.bridge;

/**
 * 视频列表
 */
public class VideoListBridge {

    /**
     * 播放视频列表:列表的地址 address 交给视频插件播放;appId、className、title、videoType 只是列表的说明
     */
    public static void playVideoList(String appId, String className, String title, String address, String videoType) {
        MovieBridge.playLocalVideo(address);
    }
}
