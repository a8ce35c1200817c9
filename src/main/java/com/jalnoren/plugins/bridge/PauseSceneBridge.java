/*
 * Shows a modal pause dialog on the main activity; it pauses nothing itself.
 */
package com.jalnoren.plugins.bridge;

import android.app.Activity;
import android.app.AlertDialog;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.soda.R;

/**
 * 停顿界面
 */
public class PauseSceneBridge {

    /**
     * 在主界面上显示暂停,点继续关闭
     */
    public static void show() {
        final Activity activity = App.getInstance().mainActivity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Not cancelable, so back cannot close it; only the continue button does.
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.pause_title)
                        .setCancelable(false)
                        .setPositiveButton(R.string.pause_continue, null)
                        .show();
            }
        });
    }
}
