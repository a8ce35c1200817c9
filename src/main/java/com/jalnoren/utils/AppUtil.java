/*
 * Groups static helpers for developer settings, channel flags, installing, launching and
 * uninstalling apps, and network state. It also holds a lazily built JSON cache of installed
 * packages that getInstalledAppInfo fills on first use and refreshInstalledAppInfo rebuilds.
 * Launch and uninstall intents are started from the application context with
 * FLAG_ACTIVITY_NEW_TASK.
 */
package com.jalnoren.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.AppConstants;
import com.jalnoren.utils.download.ApkInstaller;

import org.json.JSONArray;

import java.io.File;
import java.util.Arrays;

/**
 * 网络、应用与渠道相关的工具类
 */
public class AppUtil {

    /**
     * 作弊模式:设备打开了开发者选项
     */
    public static boolean isCheatModeEnabled(Context context) {
        // A missing setting reads as 0, which means disabled.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1;
    }

    /**
     * 统计是否关闭:当前渠道在不统计的渠道列表中
     */
    public static boolean isStatsDisabled() {
        // This is true only when the UMENG_CHANNEL meta-data value equals one entry of the
        // categoryCodesKey array.
        return Arrays.asList(AppConstants.AppConfigKeys.categoryCodesKey).contains(App.getMetaData().getString("UMENG_CHANNEL"));
    }

    /**
     * 是否内部版本:安装包是可调试的(debuggable)包
     */
    public static boolean isInternalBuild() {
        return ChannelUtils.isDebugChannel();
    }

    /**
     * 显示一个带确定、取消两个按钮的对话框
     */
    public static void showDialog(Context context, int iconId, String title, String message,
                                  DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        // The dialog cannot be dismissed with back, so one of the two buttons must be pressed. A
        // null listener just closes it.
        new AlertDialog.Builder(context)
                .setIcon(iconId)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, okListener)
                .setNegativeButton(android.R.string.cancel, cancelListener)
                .show();
    }

    /**
     * 设备上是否装有 packageName 这个应用
     */
    public static boolean isInstalled(String packageName) {
        // An empty or null name returns false without asking the package manager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            App.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开已安装的应用;restart 为 true 时清掉它原有的界面重新开始
     */
    public static void launchApp(String packageName, boolean restart) {
        // This is null when the package is missing or has no launcher activity, and then nothing
        // happens.
        Intent intent = App.getInstance().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK is needed because the activity is started from the application context.
            // Adding CLEAR_TASK on top of it wipes the target's existing task first.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (restart) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            App.getInstance().startActivity(intent);
        }
    }

    /**
     * 是否可以安装:apk 目录中已有 包名.apk(预置或下载完成的)
     */
    public static boolean isInstallable(String packageName) {
        // The apk must be a regular file named package name plus apk suffix inside apksDir.
        return !TextUtils.isEmpty(packageName)
                && new File(AppConstants.StoragePaths.apksDir, packageName + AppConstants.FileSuffix.apkSuffix).isFile();
    }

    public static boolean hasApp(String packageName) {
        return isInstalled(packageName);
    }

    /**
     * 网络对本应用是否被阻止(如省流量模式、后台数据限制):当前网络的状态为 BLOCKED
     */
    public static boolean isBlocked() {
        NetworkInfo info = ((ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network is not treated as blocked; only the BLOCKED detailed state gives true.
        return info != null && info.getDetailedState() == NetworkInfo.DetailedState.BLOCKED;
    }

    /**
     * 安装 sdcardPath 目录中的 apk 文件 saveName
     */
    public static void installApkWithInfo(String sdcardPath, String saveName) {
        ApkInstaller.get().install(new File(sdcardPath, saveName).getPath(), null);
    }

    /**
     * 安装 apk 文件 filePath,返回它的包名;不是可读的 apk 时不安装,返回 ""
     */
    public static String installApk(String filePath) {
        // A file the package manager cannot parse gives null, and then install is not called.
        PackageInfo info = App.getInstance().getPackageManager().getPackageArchiveInfo(filePath, 0);
        if (info == null) {
            return "";
        }
        ApkInstaller.get().install(filePath, null);
        return info.packageName;
    }

    /**
     * apk 文件 filePath 的 versionCode,不是可读的 apk 时为 -1
     */
    public static int getApkVersionCode(String filePath) {
        PackageInfo info = App.getInstance().getPackageManager().getPackageArchiveInfo(filePath, 0);
        return info == null ? -1 : info.versionCode;
    }

    /**
     * 从宝宝世界打开已安装的应用;本公司的应用(isJalnoRenApp)会收到 IS_FROM_WONDERLAND,知道自己是从宝宝世界打开的
     */
    public static void launchApp4wonderland(String pkgName, boolean isJalnoRenApp) {
        // This matches launchApp without restart, apart from the marker extra for isJalnoRenApp.
        Intent intent = App.getInstance().getPackageManager().getLaunchIntentForPackage(pkgName);
        if (intent != null) {
            if (isJalnoRenApp) {
                intent.putExtra(AppConstants.WonderlandKeys.fromWonderlandKey, true);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.getInstance().startActivity(intent);
        }
    }

    /**
     * 附属游戏请宝宝世界打开它:像从宝宝世界中一样打开 pkgName
     */
    public static void launchSubPackage(String pkgName) {
        launchApp4wonderland(pkgName, true);
    }

    private static String installedAppInfo;

    /**
     * 已安装的(非系统)应用的包名,JSON 数组;第一次取时读出,refreshInstalledAppInfo 时重读
     */
    public static String getInstalledAppInfo() {
        // This is built on first read, and later reads return the cached string until
        // refreshInstalledAppInfo is called. The result looks like ["com.a","com.b"].
        if (installedAppInfo == null) {
            refreshInstalledAppInfo();
        }
        return installedAppInfo;
    }

    public static void refreshInstalledAppInfo() {
        installedAppInfo = new JSONArray(AdMediaUtil.getInstalledList()).toString();
    }

    /**
     * 请系统卸载 pkgName
     */
    public static void uninstallApp(String pkgName) {
        // The system uninstall screen needs the "package:" scheme URI, and the user still has to
        // confirm.
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + pkgName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getInstance().startActivity(intent);
    }

    /**
     * 用浏览器打开 url;from 是打开的来源,只作说明
     */
    public static void openBrowser(String url, int from) {
        // Only url and from are passed on; the package, app name and link id arguments are null.
        ChannelHelper.openLink(url, null, null, null, from);
    }
}
