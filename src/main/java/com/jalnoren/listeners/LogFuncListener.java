package com.jalnoren.listeners;

/**
 * 日志函数:游戏用 PlatformSystem.addLogFunction 登记,收到游戏日志的每一条
 */
public interface LogFuncListener {

    /**
     * 一条游戏日志
     *
     * @param key   日志的键
     * @param value 日志的值
     * @param type  日志的类型,由游戏定义
     */
    void onLog(String key, String value, int type);
}
