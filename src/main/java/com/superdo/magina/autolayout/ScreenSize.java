/*
 * Returns the screen width and height stored on App, read afresh on every call.
 */
package com.superdo.magina.autolayout;

import com.jalnoren.app.App;

/**
 * 屏幕尺寸:App 按配置的屏幕方向量出的宽和高
 */
public class ScreenSize {

    public static int getWidth() {
        return App.getInstance().screenWidth;
    }

    public static int getHeight() {
        return App.getInstance().screenHeight;
    }
}
