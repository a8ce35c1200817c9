/*
 * Computes the rectangle content is drawn in and its offset from the screen edge, based on
 * ScreenMetrics, whose height is the long side after measurement. With a fixed ratio, content is
 * laid out in portrait at 16:9 at most. Otherwise it is laid out in landscape against the
 * SCREEN_RESOLUTION config value, using the long side as width. Content is letterboxed and centred
 * by half the leftover pixels unless config flag F1 forces the full screen. The result is fixed at
 * construction; the setters change fields without redoing the layout.
 */
package com.jalnoren.device;

import com.jalnoren.app.App;

public class ScreenLayout {
    private int contentWidth;
    private int contentHeight;
    private int leftOffset;
    private int topOffset;
    private boolean useFixedRatio = false;
    private boolean rotationClosed = false;

    public ScreenLayout(ScreenMetrics metrics, boolean fixedRatio, boolean rotationClosed) {
        this.useFixedRatio = fixedRatio;
        this.rotationClosed = rotationClosed;

        if (fixedRatio) {
            layoutWithAspectRatio(metrics);
        } else {
            layoutByScreenResolution(metrics);
        }
    }

    private void layoutWithAspectRatio(ScreenMetrics metrics) {
        float screenRatio = metrics.getScreenHeight() * 1.0f / metrics.getScreenWidth();
        boolean forceFullWidth = App.getInstance().appConfig.getBoolean("F1", false);

        // Example: 1080x2340 gives a ratio of about 2.167, above 16:9, so content is 1080x1920
        // with topOffset (2340-1920)>>1 = 210. A 1080x1920 screen is not above 16:9 and fills the
        // screen.
        if (1.7777778f < screenRatio && !forceFullWidth) {
            contentWidth = metrics.getScreenWidth();
            contentHeight = (int) (contentWidth * 1.7777778f);
            topOffset = (metrics.getScreenHeight() - contentHeight) >> 1;
        } else {
            contentWidth = metrics.getScreenWidth();
            contentHeight = metrics.getScreenHeight();
        }
    }

    private void layoutByScreenResolution(ScreenMetrics metrics) {
        float screenRatio = metrics.getScreenHeight() * 1.0f / metrics.getScreenWidth();
        String resolution = App.getInstance().appConfig.getString("SCREEN_RESOLUTION");
        // Expects "W*H" with a literal star; a missing part throws ArrayIndexOutOfBoundsException
        // and a non-numeric part throws NumberFormatException.
        String[] parts = resolution.split("\\*");
        int width = Integer.parseInt(parts[0].trim());
        int height = Integer.parseInt(parts[1].trim());

        float targetRatio = width * 1.0f / height;

        // Height 540 takes its own branch, which only letterboxes a screen wider than the target
        // and honours F1; other heights ignore F1.
        if (height == 540) {
            boolean forceFullScreen = App.getInstance().appConfig.getBoolean("F1", false);
            // Example: "960*540" on 1080x2340 gives a target of about 1.778, below 2.167, so
            // content is 1920 wide and 1080 high with leftOffset (2340-1920)>>1 = 210.
            if (targetRatio < screenRatio && !forceFullScreen) {
                contentHeight = metrics.getScreenWidth();
                contentWidth = (int) (contentHeight * targetRatio);
                leftOffset = (metrics.getScreenHeight() - contentWidth) >> 1;
            } else {
                contentWidth = metrics.getScreenHeight();
                contentHeight = metrics.getScreenWidth();
            }
        } else {
            // Float equality is exact, so a ratio that differs only by rounding takes a branch
            // below, which then yields nearly the full screen.
            if (targetRatio == screenRatio) {
                contentWidth = metrics.getScreenHeight();
                contentHeight = metrics.getScreenWidth();
            } else if (targetRatio > screenRatio) {
                contentWidth = metrics.getScreenHeight();
                contentHeight = (int) (contentWidth / targetRatio);
                topOffset = (metrics.getScreenWidth() - contentHeight) >> 1;
            } else {
                contentHeight = metrics.getScreenWidth();
                contentWidth = (int) (contentHeight * targetRatio);
                leftOffset = (metrics.getScreenHeight() - contentWidth) >> 1;
            }
        }
    }

    public boolean getUseFixedRatio() {
        return useFixedRatio;
    }

    public void setUseFixedRatio(boolean useFixedRatio) {
        // Changing this after construction does not redo the layout.
        this.useFixedRatio = useFixedRatio;
    }

    public boolean isRotationClosed() {
        return rotationClosed;
    }

    public void setRotationClosed(boolean rotationClosed) {
        this.rotationClosed = rotationClosed;
    }

    public int getContentWidth() {
        return contentWidth;
    }

    public void setContentWidth(int contentWidth) {
        this.contentWidth = contentWidth;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
    }

    public int getLeftOffset() {
        return leftOffset;
    }

    public void setLeftOffset(int leftOffset) {
        this.leftOffset = leftOffset;
    }

    public int getTopOffset() {
        return topOffset;
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }
}
