package com.jalnoren.listeners;

/**
 * 应用更新信息的结果(SelfUpdateBridge.getUpdateInfo),在主线程中回调
 */
public interface AppUpdateListener {

    /**
     * 有新版本;info 是服务器上的更新信息(JSON)
     */
    void onUpdate(String info);

    /**
     * 没有新版本,或读不到更新信息
     */
    void onNoUpdate();
}
