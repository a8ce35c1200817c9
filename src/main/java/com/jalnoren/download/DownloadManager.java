/*
 * Hands an apk file already stored in the app's apk directory to ApkInstaller, locating it by
 * package name.
 */
package com.jalnoren.download;

import com.jalnoren.app.AppConstants;
import com.jalnoren.utils.download.ApkInstaller;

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
        // The path is apksDir joined with packageName followed by apkSuffix. adType and the
        // installer's second argument play no part here.
        ApkInstaller.get().install(new File(AppConstants.StoragePaths.apksDir, packageName + AppConstants.FileSuffix.apkSuffix).getPath(), null);
    }
}
