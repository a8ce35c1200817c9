/*
 * Opens ParentCenterActivity from the application context; type is not used.
 */
package com.jalnoren.plugins.bridge;

import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.activity.ParentCenterActivity;

/**
 * 家长中心
 */
public class ParentCenterBridge {

    /**
     * 打开家长中心
     *
     * @param type 要打开的页面;这个版本的家长中心只有添加关注一页
     */
    public static void show(String type) {
        Intent intent = new Intent(App.getInstance(), ParentCenterActivity.class);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getInstance().startActivity(intent);
    }
}
