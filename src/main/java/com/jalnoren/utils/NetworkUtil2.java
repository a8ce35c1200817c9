package com.jalnoren.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.AppConstants;

import java.io.File;
import java.util.Arrays;

/**
 * 网络、应用与渠道相关的工具类
 */
public class NetworkUtil2 {

    /**
     * 作弊模式:设备打开了开发者选项
     */
    public static boolean isCheatModeEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1;
    }

    /**
     * 统计是否关闭:当前渠道在不统计的渠道列表中
     */
    public static boolean isStatsDisabled() {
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
    public static void setLaunched(String packageName, boolean restart) {
        Intent intent = App.getInstance().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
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
        return info != null && info.getDetailedState() == NetworkInfo.DetailedState.BLOCKED;
    }
}
