package com.jalnoren.listeners;

/**
 * 分享的结果,由游戏交给 PlatformSystem 的分享方法
 */
public interface ShareListener {

    /**
     * @param success 打开了分享的应用时为 true,设备上没有能分享的应用时为 false
     */
    void onShareResult(boolean success);
}
