/*
 * Builds the game screen in code: a background view fills the screen and the engine view sits
 * centred over it, sized from the subclass's screen size, orientation and ratio limits. Key events
 * can be swallowed before normal dispatch, and activity results go on to the plugin and album
 * bridges.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoren.manager.PluginManager;
import com.jalnoren.plugins.bridge.AlbumBridge;
import com.ralbetec.jalnoren.baseservice.engine.EngineView;

/**
 * 游戏主界面的基类:背景铺满屏幕,引擎的画面按游戏比例居中放在游戏区域里
 */
public abstract class BaseGameMainActivity extends Activity {

    private EngineView engineView;

    protected abstract View createBackgroundView(Context context);

    /**
     * 引擎类型,本版本只有一种引擎
     */
    protected abstract int getEngineType();

    /**
     * 游戏区域长边与短边之比的上限:屏幕更长时长边方向两侧留边
     */
    protected abstract float getGameRatio();

    /**
     * 游戏区域长边与短边之比的下限:屏幕更方时短边方向两侧留边
     */
    protected abstract float getMinGameRatio();

    protected abstract int getScreenHeight();

    protected abstract int getScreenWidth();

    protected abstract boolean isScreenVertical();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        // Added before the engine view, so the engine view is drawn on top of it.
        root.addView(createBackgroundView(this), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // getEngineView returns null until onCreate has run this line.
        engineView = new EngineView(this);
        root.addView(engineView, createGameAreaParams());
        setContentView(root);
    }

    /**
     * 竖屏时长边是高;例如 2340x1080 横屏、比例 16:9 时游戏区域为 1920x1080,左右各留 210
     */
    private FrameLayout.LayoutParams createGameAreaParams() {
        boolean vertical = isScreenVertical();
        int longSide = vertical ? getScreenHeight() : getScreenWidth();
        int shortSide = vertical ? getScreenWidth() : getScreenHeight();
        // Example for the lower limit: a 1024x768 landscape screen gives ratio 1.33; with a
        // minimum of 1.5 the short side becomes round(1024 / 1.5) = 683, leaving about 42 above
        // and below.
        float ratio = longSide * 1f / shortSide;
        int gameLong = longSide;
        int gameShort = shortSide;
        // The branches exclude each other, so a screen between both limits keeps its full size.
        if (ratio > getGameRatio()) {
            gameLong = Math.round(shortSide * getGameRatio());
        } else if (ratio < getMinGameRatio()) {
            gameShort = Math.round(longSide / getMinGameRatio());
        }
        return new FrameLayout.LayoutParams(vertical ? gameShort : gameLong, vertical ? gameLong : gameShort, Gravity.CENTER);
    }

    public EngineView getEngineView() {
        return engineView;
    }

    /**
     * 按键先交给 onInterceptKeyEvent,它返回 true 时按键被吞掉
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event, down and up, passes through here first.
        if (onInterceptKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The default lets every key through.
     */
    protected boolean onInterceptKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * 隐藏状态栏和导航栏(沉浸式,滑出后自动再隐藏)
     */
    protected void setSystemUiInVisibilityHide() {
        // The three LAYOUT_ flags keep the content laid out as if the bars were absent, so showing
        // them briefly does not resize it.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result goes to both PluginManager and AlbumBridge, in that order, after the
        // platform handling.
        PluginManager.get().onActivityResult(requestCode, resultCode, data);
        AlbumBridge.onActivityResult(requestCode, resultCode, data);
    }
}
