/*
 * Shows a push ad dialog with an image from the ads directory; the open button views the link in
 * whatever app handles it.
 */
package com.jalnoren.plugins.bridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.jalnoren.app.App;
import com.jalnoren.app.AppConstants;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.soda.R;

import java.io.File;

/**
 * 推送广告
 */
public class PushAdBridge {

    /**
     * 在主界面上显示推送广告:标题 title、内容 content、广告目录中的图片 fileName;点打开时打开链接 link
     */
    public static void show(final String link, final String title, final String content, String fileName) {
        final Activity activity = App.getInstance().mainActivity;
        // The image is loaded on the caller's thread; createFromPath returns null for a missing or
        // undecodable file, and the dialog then shows without an icon.
        final Drawable image = Drawable.createFromPath(new File(AppConstants.StoragePaths.adsDir, fileName).getPath());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setIcon(image)
                        .setTitle(title)
                        .setMessage(content)
                        .setPositiveButton(R.string.push_open, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // When no app can handle the link, ActivityNotFoundException
                                    // is caught and a toast with the string named
                                    // "bb_network_not_available" is shown.
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                                } catch (ActivityNotFoundException e) {
                                    ToastUtil.showToast(UIUtil.getString("bb_network_not_available"));
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
        });
    }
}
