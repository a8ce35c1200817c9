/*
 * Small file-system helpers around the external-storage root, plus a check for a debuggable
 * package. existsInSDCard and deleteDir append their path to getSdCardPath by plain string
 * concatenation. The other helpers take an absolute path or a dir and name pair.
 */
package com.jalnoren.utils;

import android.content.pm.ApplicationInfo;

import com.jalnoren.app.App;
import com.jalnoren.app.AppConstants;

import java.io.File;
import java.io.IOException;

/**
 * 渠道工具类
 */
public class ChannelUtils {

    /**
     * 是否调试渠道:安装包是可调试的(debuggable)包
     */
    public static boolean isDebugChannel() {
        // Reads FLAG_DEBUGGABLE from the installed ApplicationInfo, so the answer follows the
        // packaged manifest rather than BuildConfig.
        return (App.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * SD 卡中是否有 filepath(相对 SD 卡根目录的路径)
     */
    public static boolean existsInSDCard(String filepath) {
        // No separator is added: because the root ends with '/', "a/b.txt" becomes the root
        // followed by "a/b.txt".
        return new File(getSdCardPath() + filepath).exists();
    }

    /**
     * 删除 SD 卡中的 file 目录(相对 SD 卡根目录的路径)及其中的一切
     */
    public static void deleteDir(String file) {
        PreloadUtils.removeDirectory(getSdCardPath() + file);
    }

    /**
     * SD 卡根目录,以 / 结尾
     */
    public static String getSdCardPath() {
        return AppConstants.StoragePaths.externalStorageRoot;
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    public static boolean exists(String dir, String name) {
        return new File(dir, name).exists();
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    public static boolean deleteFile(String dir, String name) {
        return new File(dir, name).delete();
    }

    /**
     * 在 dir 中建立空文件 name,dir 不存在时先建立
     */
    public static File createFile(String dir, String name) throws IOException {
        File file = new File(dir, name);
        // Missing parent directories are created first so createNewFile can succeed. The results
        // of both calls are ignored, so an existing file is returned as it is.
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }
}
