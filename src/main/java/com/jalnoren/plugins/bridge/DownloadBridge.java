/*
 * Thin entry points onto the downloaders. apk downloads go to FileDownloader or
 * ResourceDownloadManager; unZip finds a finished download by its URL and extracts it beside the
 * archive; pauseDownload flags each known download as paused.
 */
package com.jalnoren.plugins.bridge;

import com.jalnoren.app.AppConstants;
import com.jalnoren.utils.FileDownloader;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ZipUtil;
import com.jalnoren.utils.download.DownloadInfo;
import com.jalnoren.utils.download.ResourceDownloadManager;

import java.io.File;
import java.io.IOException;

/**
 * 下载:应用的 apk、下载好的压缩包的解压、暂停全部下载
 */
public class DownloadBridge {

    /**
     * 把 pkgUrl 下载为 apk 目录中的 包名.apk;fileName 是它在服务器上的文件名,只作说明
     */
    public static void downloadFromServer(String pkgUrl, String fileName, String packageName) {
        // Naming the file after packageName is what LocalBoxBridge relies on to turn apk files
        // back into package names.
        FileDownloader.INSTANCE.download(pkgUrl, packageName + AppConstants.FileSuffix.apkSuffix, AppConstants.StoragePaths.apksDir);
    }

    /**
     * 下载介绍中的应用,见 ResourceDownloadManager.dlApk
     */
    public static void dlApk4Introduction(String fileName, String appChName, String packageName, boolean appPlay) {
        ResourceDownloadManager.get().dlApk(fileName, appChName, packageName, appPlay);
    }

    /**
     * 把从 url 下载完的压缩包解压到它所在的目录
     */
    public static void unZip(String url) {
        DownloadInfo info = FileDownloader.INSTANCE.getInfo(url);
        // An unknown URL or an unfinished download does nothing, so the caller must call again
        // after completion.
        if (info == null || !info.finished) {
            return;
        }
        try {
            // The archive at path/fileName is extracted into path; failures are only logged at
            // debug level.
            ZipUtil.unzip(new File(info.path, info.fileName).getPath(), info.path);
        } catch (IOException e) {
            LogUtil.debug("unZip " + url + ": " + e);
        }
    }

    /**
     * 暂停全部下载
     */
    public static void pauseDownload() {
        for (DownloadInfo info : FileDownloader.INSTANCE.getInfos()) {
            // Only sets each info's paused flag; downloads added afterwards are not affected.
            info.paused = true;
        }
    }
}
