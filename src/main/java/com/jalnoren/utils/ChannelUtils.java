package com.jalnoren.utils;

import android.content.pm.ApplicationInfo;

import com.jalnoren.app.App;
import com.jalnoren.app.AppConstants;

import java.io.File;

/**
 * 渠道工具类
 */
public class ChannelUtils {

    /**
     * 是否调试渠道:安装包是可调试的(debuggable)包
     */
    public static boolean isDebugChannel() {
        return (App.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * SD 卡中是否有 filepath(相对 SD 卡根目录的路径)
     */
    public static boolean existsInSDCard(String filepath) {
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
}
