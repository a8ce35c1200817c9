/*
 * Offers the recommended app in a dialog on the main activity when AppUtil says it is not
 * installed but installable. The checks run on the caller's thread and only the dialog is posted
 * to the UI thread.
 */
package com.jalnoren.plugins.bridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.jalnoren.app.App;
import com.jalnoren.app.AppConstants;
import com.jalnoren.download.DownloadManager;
import com.jalnoren.utils.AppUtil;
import com.ralbetec.jalnoren.soda.R;

/**
 * 原生推广:推荐应用
 */
public class NativePromotionBridge {

    /**
     * 推荐应用还没装、它的 apk 已在 apk 目录中时,在主界面上问是否安装,确定后交给系统安装
     */
    public static void show() {
        final String packageName = AppConstants.RecommendApp.packageName;
        // Returns before any UI work, so no dialog appears when the app is already installed or
        // cannot be installed.
        if (AppUtil.isInstalled(packageName) || !AppUtil.isInstallable(packageName)) {
            return;
        }
        final Activity activity = App.getInstance().mainActivity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.promotion_message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming hands the package to DownloadManager with source
                                // "native"; cancel only dismisses.
                                DownloadManager.getInstance().addTask(packageName, "native");
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
        });
    }
}
