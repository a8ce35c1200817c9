/*
 * Checks for a newer build of this app and downloads and installs it. getUpdateInfo fetches the
 * update JSON on a new background thread and compares its versionCode with the app's own. It then
 * posts the result to the main handler, so the listener always runs on the main thread. selfUpdate
 * uses that listener either to start the download at once or to ask the user first in a dialog.
 */
package com.jalnoren.plugins.bridge;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.jalnoren.app.App;
import com.jalnoren.app.AppConstants;
import com.jalnoren.listeners.AppUpdateListener;
import com.jalnoren.utils.FileDownloader;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.download.DownloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * 应用的自我更新。更新信息是 JSON:versionCode 比应用的大时有新版本,url 是新版本的 apk,
 * content 是它的说明
 */
public class SelfUpdateBridge {

    /**
     * 检查本应用的更新(UrlUtil.getUpdateUrl),有新版本时下载并安装;openDataLayer 时先在主界面上
     * 显示更新的说明,确定后才下载
     */
    public static void selfUpdate(final boolean openDataLayer) {
        // The listener is called on the main thread, which is why onUpdate can build an
        // AlertDialog directly.
        getUpdateInfo(UrlUtil.getUpdateUrl(), App.getInstance().versionCode, new AppUpdateListener() {
            @Override
            public void onUpdate(String info) {
                try {
                    JSONObject update = new JSONObject(info);
                    // getString throws JSONException if "url" is missing, so nothing is downloaded
                    // and the error is only logged. The apk is saved in apksDir as the package
                    // name plus the apk suffix.
                    final DownloadInfo apk = new DownloadInfo(update.getString("url"), App.getInstance().getPackageName()
                            + AppConstants.FileSuffix.apkSuffix, AppConstants.StoragePaths.apksDir);
                    // With install set, FileDownloader is asked to install the apk once the
                    // download finishes.
                    apk.install = true;
                    if (!openDataLayer) {
                        FileDownloader.INSTANCE.start(apk);
                        return;
                    }
                    // content is read with optString, so a missing field shows an empty message
                    // instead of failing. Cancel only closes the dialog, and nothing is
                    // downloaded.
                    new AlertDialog.Builder(App.getInstance().mainActivity)
                            .setMessage(update.optString("content"))
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    FileDownloader.INSTANCE.start(apk);
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, null)
                            .show();
                } catch (JSONException e) {
                    LogUtil.debug("selfUpdate: " + e);
                }
            }

            @Override
            public void onNoUpdate() {
            }
        });
    }

    /**
     * 在后台线程中读取 selfUrl 上的更新信息,比较 versionCode,在主线程中告诉 listener
     */
    public static void getUpdateInfo(final String selfUrl, final int versionCode, final AppUpdateListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String info = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(selfUrl).openConnection();
                    // The "\A" delimiter makes the whole response body a single token, so next()
                    // returns the full text. An empty body throws, and the catch below turns that
                    // into "no update".
                    String text = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
                    connection.disconnect();
                    // An update is reported only when the remote versionCode is strictly greater.
                    // For example, remote 12 against local 11 is an update, while 11 against 11 is
                    // not. Any failure, whether network, parse or a missing key, leaves info null.
                    if (new JSONObject(text).getInt("versionCode") > versionCode) {
                        info = text;
                    }
                } catch (Exception e) {
                    LogUtil.debug("getUpdateInfo " + selfUrl + ": " + e);
                }
                // info is copied into a final local so the posted runnable can capture it.
                final String update = info;
                App.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (update != null) {
                            listener.onUpdate(update);
                        } else {
                            listener.onNoUpdate();
                        }
                    }
                });
            }
        }).start();
    }
}
