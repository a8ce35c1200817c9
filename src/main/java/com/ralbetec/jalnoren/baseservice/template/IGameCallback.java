/*
 * Methods the main game screen provides so the engine can get its SurfaceView, set padding, hide
 * the navigation bar and show the home page with parameters.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.os.Bundle;
import android.view.SurfaceView;

import java.util.Map;

/**
 * 引擎回调主界面的接口:游戏画面、内边距、导航栏与首页
 */
public interface IGameCallback {

    SurfaceView getGameSurfaceView();

    Map<String, Object> getHomePageShowParams(boolean b);

    int getLeftPadding();

    void hideNavigation();

    void setGamePadding(int left, int top, int right, int bottom);

    boolean showHomePage(boolean firstEnter, Bundle bundle);
}
