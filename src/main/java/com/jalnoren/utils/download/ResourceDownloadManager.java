/*
 * Forwards resource and apk downloads to FileDownloader.INSTANCE. It starts downloads either by
 * address or from a prepared DownloadInfo, cancels them by target directory, deletes a stored apk
 * and turns download state into a percent string.
 */
package com.jalnoren.utils.download;

import com.jalnoren.app.AppConstants;
import com.jalnoren.utils.FileDownloader;
import com.jalnoren.utils.UrlUtil;

import java.io.File;

/**
 * 资源与 apk 的下载、取消、删除和进度(下载由 FileDownloader 进行)
 */
public class ResourceDownloadManager {

    private static final ResourceDownloadManager INSTANCE = new ResourceDownloadManager();

    public static ResourceDownloadManager get() {
        return INSTANCE;
    }

    /**
     * 把 url 下载为 filePath 目录中的 fileName;type 是下载的类型("resouse"、"apk"),只作说明
     */
    public void download(String url, String type, String fileName, String filePath) {
        // type does not reach FileDownloader.
        FileDownloader.INSTANCE.download(url, fileName, filePath);
    }

    public void dlApk(String pkgUrl, String fileName, String filePath) {
        download(pkgUrl, "apk", fileName, filePath);
    }

    /**
     * 下载服务器 apk 目录中的 fileName,存为 apk 目录中的 包名.apk;appPlay 时下载完成后安装它。
     * appChName 是应用的名字,只作说明
     */
    public void dlApk(String fileName, String appChName, String packageName, boolean appPlay) {
        // Example: packageName a.b is stored in AppConstants.StoragePaths.apksDir as a.b followed
        // by AppConstants.FileSuffix.apkSuffix; fileName only picks the file on the server.
        DownloadInfo info = new DownloadInfo(UrlUtil.getApkUrl(fileName),
                packageName + AppConstants.FileSuffix.apkSuffix, AppConstants.StoragePaths.apksDir);
        info.install = appPlay;
        // Unlike download, this passes the whole DownloadInfo, so its install flag travels with
        // it.
        FileDownloader.INSTANCE.start(info);
    }

    /**
     * 取消所有存到 filePath 目录中的下载
     */
    public void cancel(String filePath) {
        for (DownloadInfo info : FileDownloader.INSTANCE.getInfos()) {
            // Plain string equality, so a path written with and without a trailing slash counts as
            // two directories.
            if (info.path.equals(filePath)) {
                FileDownloader.INSTANCE.cancel(info.url, filePath);
            }
        }
    }

    public void removeApk(String packageName) {
        new File(AppConstants.StoragePaths.apksDir, packageName + AppConstants.FileSuffix.apkSuffix).delete();
    }

    /**
     * pkgUrl 的下载进度(见 DownloadInfo.getProgress),没有这个下载时为 "0"
     */
    public String getApkDlProgress(String pkgUrl, String filePath) {
        DownloadInfo info = FileDownloader.INSTANCE.getInfo(pkgUrl);
        return info == null ? "0" : info.getProgress();
    }

    /**
     * 同上;没有这个下载,但 filePath 目录中已有文件 name 时为 "100"
     */
    public String getApkDlProgress(String name, String pkgUrl, String filePath) {
        // A known download takes precedence: the file counts as finished only when FileDownloader
        // has no info for pkgUrl.
        if (FileDownloader.INSTANCE.getInfo(pkgUrl) == null && new File(filePath, name).isFile()) {
            return "100";
        }
        return getApkDlProgress(pkgUrl, filePath);
    }
}
