package com.jalnoren.download;

import android.content.Intent;
import android.net.Uri;

import com.jalnoren.app.App;
import com.jalnoren.app.AppConstants;

import java.io.File;

/**
 * 推荐应用的安装:apk 目录中已有的 包名.apk 交给系统安装
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * 安装 packageName 的 apk;adType 是推荐它的广告,只作说明
     */
    public void addTask(String packageName, String adType) {
        File apk = new File(AppConstants.StoragePaths.apksDir, packageName + AppConstants.FileSuffix.apkSuffix);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getInstance().startActivity(intent);
    }
}
