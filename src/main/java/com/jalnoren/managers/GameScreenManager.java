/*
 * Gives the game area's aspect ratio from App's content size. It also builds the plain colored
 * view that fills the space around the game area.
 */
package com.jalnoren.managers;

import android.content.Context;
import android.view.View;

import com.jalnoren.app.App;

/**
 * 游戏画面:游戏区域的比例取 App 算出的内容区域,背景铺在内容区域外的灰边上
 */
public class GameScreenManager {

    private static final GameScreenManager INSTANCE = new GameScreenManager();

    /**
     * 灰边的颜色(背景图的占位)
     */
    private static final int BACKGROUND_COLOR = 0xFF9E9E9E;

    public static GameScreenManager getInstance() {
        return INSTANCE;
    }

    /**
     * 内容区域长边与短边之比,例如 1920x1080 为 1.7778
     */
    public float getGameRatio() {
        App app = App.getInstance();
        // The result does not depend on orientation: 1080x1920 and 1920x1080 both give 1920/1080 ≈
        // 1.7778. A zero side gives Infinity, or NaN when both sides are zero, since the division
        // is in float.
        return Math.max(app.contentWidth, app.contentHeight) * 1f / Math.min(app.contentWidth, app.contentHeight);
    }

    /**
     * App 只算出一个内容区域,下限与上限相同
     */
    public float getMinGameRatio() {
        return getGameRatio();
    }

    public View createBackgroundView(Context context) {
        View view = new View(context);
        view.setBackgroundColor(BACKGROUND_COLOR);
        return view;
    }
}
