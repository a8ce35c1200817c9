package com.ralbetec.jalnoren.baseservice.engine;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Stand-in for the game engine (its native player, scenes and GL surface are not rebuilt here): a
 * plain surface view, one solid colour, that the main screen hosts in the game area. Once attached
 * it reports, as the engine does, that it has started, then (posted to the main looper, as after
 * loading) that the game has loaded and started, all through EngineManager.
 */
public class EngineView extends SurfaceView {

    /**
     * Placeholder colour of the game area
     */
    private static final int ENGINE_COLOR = 0xFF1565C0;

    public EngineView(Context context) {
        super(context);
        setBackgroundColor(ENGINE_COLOR);
    }

    public SurfaceView getGameSurfaceView() {
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EngineManager.onEngineStart();
        post(new Runnable() {
            @Override
            public void run() {
                EngineManager.onGameLoaded();
                EngineManager.onGameStart();
            }
        });
    }

    /**
     * Runs the runnable on the engine's thread; this stand-in runs on the main looper, as it reports
     */
    public void queueEvent(Runnable runnable) {
        post(runnable);
    }
}
