/*
 * Opens screens from the main activity and sizes views from design values, scaling each value by
 * App's scale and truncating it to whole pixels.
 */
package com.jalnoren.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.soda.R;

/**
 * 界面相关的工具类:打开界面,按 App 的 scale 把 1920 宽设计稿上的尺寸换成像素
 */
public class UIUtil {

    /**
     * 从主界面打开 intent 指定的界面,淡入淡出
     */
    public static void startActivity(Intent intent) {
        Activity activity = App.getInstance().mainActivity;
        activity.startActivity(intent);
        // Must come right after startActivity to replace the default transition with the fade
        // pair.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * 按名字取字符串资源
     */
    public static String getString(String name) {
        return ActivityHelper.getString(name);
    }

    /**
     * 设置宽高和外边距(左、上、右、下);宽或高为 0 时保留布局里的值
     */
    public static void adaptLayout(View view, float width, float height, float left, float top, float right, float bottom) {
        float scale = App.getInstance().scale;
        // The cast needs params that carry margins, which the parent layout decides; plain
        // ViewGroup.LayoutParams would throw ClassCastException here.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (width > 0) {
            // Example: width 301 at scale 0.5 is 150.5, and the cast drops the fraction, giving
            // 150 px.
            params.width = (int) (width * scale);
        }
        if (height > 0) {
            params.height = (int) (height * scale);
        }
        params.setMargins((int) (left * scale), (int) (top * scale), (int) (right * scale), (int) (bottom * scale));
        view.setLayoutParams(params);
    }

    /**
     * 设置宽高
     */
    public static void adaptSize(View view, float width, float height) {
        float scale = App.getInstance().scale;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Unlike adaptLayout, zero is not skipped here, so a zero width or height really sets
        // zero.
        params.width = (int) (width * scale);
        params.height = (int) (height * scale);
        view.setLayoutParams(params);
    }
}
