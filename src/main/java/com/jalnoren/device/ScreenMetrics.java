/*
 * Measures the physical screen once and derives how a 1080x1920 reference design maps onto it.
 * measureScreen stores the pixel size and density, swapping values so height is the long side.
 * computeScale then picks the scale that fits the reference box inside the screen. From it,
 * computeScale derives the scaled box, its centring offsets, and the screen size in reference
 * units. The constructor must run them in this order because computeScale reads the measured size.
 * The setters change single fields without recomputing anything derived from them.
 */
package com.jalnoren.device;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.jalnoren.utils.ActivityHelper;
import com.jalnoren.utils.LogUtil;

public class ScreenMetrics {
    private int screenWidth;
    private int screenHeight;
    private float density;
    private float scale;
    private int scaledShortSide;
    private int scaledLongSide;
    private int offsetX;
    private int offsetY;
    private int designWidth;
    private int designHeight;
    private int designOffsetX;
    private int designOffsetY;
    private float aspectRatio;
    private float tripleScale;

    private static final int REF_LONG_SIDE = 1920;
    private static final int REF_SHORT_SIDE = 1080;
    private static final float REF_ASPECT_RATIO = 1.7777778f;

    public ScreenMetrics(Context context) {
        measureScreen(context);
        computeScale();
    }

    private void measureScreen(Context context) {
        // API 17 and up use getRealMetrics, the full display size including areas covered by
        // system bars; older versions take getSize from the window manager and density from
        // ActivityHelper.
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getRealMetrics(metrics);
            screenHeight = metrics.heightPixels;
            screenWidth = metrics.widthPixels;
            density = metrics.density;
        } else {
            Point size = new Point();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getSize(size);
            screenHeight = size.y;
            screenWidth = size.x;
            DisplayMetrics metrics = ActivityHelper.getInstance().getDisplayMetrics();
            density = metrics.density;
        }

        // Normalizes to portrait numbers, so a landscape start gives the same values: 2340x1080
        // becomes width 1080 and height 2340.
        if (screenHeight < screenWidth) {
            int temp = screenHeight;
            screenHeight = screenWidth;
            screenWidth = temp;
        }

        LogUtil.print("设备宽 = ", screenWidth + "");
        LogUtil.print("设备高 = ", screenHeight + "");

        aspectRatio = screenHeight * 1.0f / screenWidth;
    }

    private void computeScale() {
        // The smaller factor wins, so both sides of the reference box fit. Example: 1080x2340
        // gives min(2340/1920 = 1.219, 1080/1080 = 1.0) = 1.0, so the box stays 1080x1920 with
        // offsetY (2340-1920)>>1 = 210 and offsetX 0.
        scale = Math.min(screenHeight * 1.0f / REF_LONG_SIDE, screenWidth * 1.0f / REF_SHORT_SIDE);
        tripleScale = scale * 3.0f;

        scaledShortSide = (int) (scale * REF_SHORT_SIDE);
        scaledLongSide = (int) (scale * REF_LONG_SIDE);

        offsetY = (screenHeight - scaledLongSide) >> 1;
        offsetX = (screenWidth - scaledShortSide) >> 1;

        // Screen size in reference units, with 0.5 added before the division and the cast
        // truncating. In the example, 2340.5/1.0 truncates to 2340, giving designOffsetY
        // (2340-1920)>>1 = 210.
        designHeight = (int) ((screenHeight + 0.5f) / scale);
        designWidth = (int) ((screenWidth + 0.5f) / scale);

        designOffsetX = (designWidth - REF_SHORT_SIDE) >> 1;
        designOffsetY = (designHeight - REF_LONG_SIDE) >> 1;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    /**
     * Does not update aspectRatio, scale or any value derived from the width.
     */
    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public float getDensity() {
        return density;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public int getScaledShortSide() {
        return scaledShortSide;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getDesignWidth() {
        return designWidth;
    }

    public int getDesignHeight() {
        return designHeight;
    }

    public int getDesignOffsetX() {
        return designOffsetX;
    }

    public int getDesignOffsetY() {
        return designOffsetY;
    }

    public int getScaledLongSide() {
        return scaledLongSide;
    }

    public float getScale() {
        return scale;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public float getTripleScale() {
        return tripleScale;
    }

    /**
     * The fixed 16:9 of the reference box, independent of the measured aspectRatio.
     */
    public float getReferenceAspectRatio() {
        return REF_ASPECT_RATIO;
    }
}
