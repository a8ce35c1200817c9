/*
 * Shows short or long toasts from any thread. Each call posts a Runnable to App.mainHandler, which
 * later builds the toast with the application context on that handler's thread, so the call
 * returns before anything appears.
 */
package com.jalnoren.utils;

import android.widget.Toast;

import com.jalnoren.app.App;

/**
 * 在主线程上弹出 Toast
 */
public class ToastUtil {

    public static void showToast(final String msg) {
        App.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showLong(final String msg) {
        App.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(App.getInstance(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
