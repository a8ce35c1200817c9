/*
 * Calls the matching method on every registered EngineListener, in registration order, when the
 * engine reports a start, a game load or a game start.
 */
package com.ralbetec.jalnoren.baseservice.engine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 引擎事件的分发:引擎报告启动、游戏载入和游戏开始,依次交给每个注册的 EngineListener
 */
public class EngineManager {

    /**
     * Copy-on-write, so a listener may add or remove listeners during a dispatch without
     * ConcurrentModificationException; that dispatch goes on over the old snapshot.
     */
    private static final List<EngineListener> listeners = new CopyOnWriteArrayList<EngineListener>();

    public static void addListener(EngineListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(EngineListener listener) {
        listeners.remove(listener);
    }

    public static void onEngineStart() {
        for (EngineListener listener : listeners) {
            listener.onEngineStart();
        }
    }

    public static void onGameLoaded() {
        for (EngineListener listener : listeners) {
            listener.onGameLoaded();
        }
    }

    public static void onGameStart() {
        for (EngineListener listener : listeners) {
            listener.onGameStart();
        }
    }
}
