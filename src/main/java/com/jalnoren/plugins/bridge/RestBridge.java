/*
 * Shows a rest reminder over the main screen as a modal dialog that the back key cannot close, so
 * the only way out is the OK button.
 */
package com.jalnoren.plugins.bridge;

import android.app.Activity;
import android.app.AlertDialog;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.soda.R;

/**
 * 休息提醒
 */
public class RestBridge {

    /**
     * 在主界面上提醒孩子休息
     */
    public static void showRest() {
        final Activity activity = App.getInstance().mainActivity;
        // The dialog is built inside runOnUiThread because it must be created on the UI thread; if
        // the caller is already on that thread, the runnable runs at once.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.rest_title)
                        .setMessage(R.string.rest_message)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        });
    }
}
