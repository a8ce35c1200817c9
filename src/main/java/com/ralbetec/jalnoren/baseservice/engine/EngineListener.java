/*
 * Callbacks for engine and game events with empty default bodies, so an implementer overrides only
 * what it needs; EngineManager forwards onEngineStart, onGameLoaded and onGameStart.
 */
package com.ralbetec.jalnoren.baseservice.engine;

/**
 * 引擎事件的监听者,经 EngineManager 注册;每个方法默认什么都不做
 */
public interface EngineListener {

    default void goBackToHomePage() {
    }

    default void initHomePage() {
    }

    default void intoGame() {
    }

    /**
     * 引擎已启动
     */
    default void onEngineStart() {
    }

    default void onGameCompleted() {
    }

    default void onGameExit() {
    }

    /**
     * 游戏已载入
     */
    default void onGameLoaded() {
    }

    /**
     * 游戏已开始
     */
    default void onGameStart() {
    }
}
