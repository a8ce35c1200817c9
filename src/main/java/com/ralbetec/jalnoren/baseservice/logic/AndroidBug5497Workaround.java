/*
 * Attaches a global layout listener to an activity's content view, so each layout re-checks the
 * soft keyboard and resizes the content; clear detaches the listener again.
 */
package com.ralbetec.jalnoren.baseservice.logic;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 全屏界面弹出软键盘时内容不会跟着缩小(Android 的 5497 号问题):按窗口可见区域调整内容的高度
 */
public class AndroidBug5497Workaround {

    private View content;
    private int previousHeight;
    private final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            resizeContent();
        }
    };

    /**
     * 监听 decorView 中内容视图的布局变化
     */
    public void assist(View decorView) {
        ViewGroup contentFrame = decorView.findViewById(android.R.id.content);
        // The first child of android.R.id.content is the view given to setContentView, so assist
        // must run after that call.
        content = contentFrame.getChildAt(0);
        content.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    /**
     * 键盘占去超过四分之一的高度时,内容只占可见区域;否则恢复铺满
     */
    private void resizeContent() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int visibleHeight = visible.bottom - visible.top;
        // previousHeight starts at 0, so the first layout always applies. Skipping unchanged
        // heights keeps requestLayout from looping through this listener.
        if (visibleHeight != previousHeight) {
            int fullHeight = content.getRootView().getHeight();
            // Example: root 1920 and visible 1100 leave 820, which exceeds 480, so the content
            // gets 1100; visible 1850 leaves 70, below 480, so full height is restored.
            boolean keyboardShown = fullHeight - visibleHeight > fullHeight / 4;
            content.getLayoutParams().height = keyboardShown ? visibleHeight : ViewGroup.LayoutParams.MATCH_PARENT;
            content.requestLayout();
            previousHeight = visibleHeight;
        }
    }

    public void clear() {
        if (content != null) {
            content.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            content = null;
        }
    }
}
