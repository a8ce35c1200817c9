/*
 * Tracks whether the game has loaded and started for the current main screen. init resets both
 * flags, and the engine callbacks set them. A load also removes App's splash on the main thread.
 */
package com.jalnoren.managers;

import com.jalnoren.app.App;
import com.jalnoren.utils.LogUtil;

/**
 * 游戏事件:主界面创建时 init,引擎报告游戏载入和开始时收到对应的调用
 */
public class GameEventManager {

    public static final GameEventManager INSTANCE = new GameEventManager();

    private boolean gameLoaded;
    private boolean gameStarted;

    /**
     * 新的主界面从游戏未载入、未开始算起
     */
    public void init() {
        gameLoaded = false;
        gameStarted = false;
    }

    /**
     * 游戏载入完成:移除 App 显示的开屏图(在主线程)
     */
    public void onGameLoaded() {
        gameLoaded = true;
        LogUtil.debug("game loaded");
        // Posted so the splash view is removed on the main thread, whichever thread reports the
        // load.
        App.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                App.getInstance().removeSplash();
            }
        });
    }

    public void onGameStart() {
        gameStarted = true;
        LogUtil.debug("game start");
    }

    public boolean isGameLoaded() {
        return gameLoaded;
    }

    public boolean isGameStarted() {
        return gameStarted;
    }
}
