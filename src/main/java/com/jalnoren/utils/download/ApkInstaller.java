/*
 * Hands an apk file to the system installer through an ACTION_VIEW intent started from the
 * application context, then tells an optional listener whether that happened.
 */
package com.jalnoren.utils.download;

import android.content.Intent;
import android.net.Uri;

import com.jalnoren.app.App;

import java.io.File;

/**
 * apk 的安装:交给系统的安装程序
 */
public class ApkInstaller {

    /**
     * 安装的结果:started 为是否打开了系统的安装界面(apk 文件不存在时为 false)
     */
    public interface InstallListener {
        void onInstall(String path, boolean started);
    }

    private static final ApkInstaller INSTANCE = new ApkInstaller();

    public static ApkInstaller get() {
        return INSTANCE;
    }

    /**
     * 安装 path 这个 apk 文件;listener 可以为 null
     */
    public void install(String path, InstallListener listener) {
        File apk = new File(path);
        // isFile is false for a missing path and for a directory; in both cases no intent is sent.
        boolean started = apk.isFile();
        if (started) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            // Needed because the intent is started from the application context, not from an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.getInstance().startActivity(intent);
        }
        if (listener != null) {
            listener.onInstall(path, started);
        }
    }
}
