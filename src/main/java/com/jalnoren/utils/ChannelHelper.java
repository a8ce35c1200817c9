/*
 * Sends the user to an app-store page or a link, or downloads an APK, and prefers the store that
 * installed this app. getChannelStore asks the PackageManager for that installer, and
 * isUseChannelJump checks whether it is still installed. That choice decides whether jumpChannel
 * pins the market intent to that store or downloadChannel falls back to the system
 * DownloadManager. Each activity launch goes through start, which adds FLAG_ACTIVITY_NEW_TASK and
 * shows a network toast instead of throwing when the launch fails.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosFacade;
import com.jalnoren.app.App;
import com.jalnoren.app.AppConstants;

import java.io.File;

/**
 * 渠道:安装本应用的应用商店。推荐的应用在渠道商店中打开,或者直接下载
 */
public class ChannelHelper {

    /**
     * 渠道商店的包名,即安装本应用的应用商店,没有时为 null
     */
    private static String getChannelStore() {
        App app = App.getInstance();
        // Passing this app's own package name asks who installed this app, not any other package.
        return app.getPackageManager().getInstallerPackageName(app.getPackageName());
    }

    /**
     * 是否跳转渠道:安装本应用的应用商店还在设备上
     */
    public static boolean isUseChannelJump() {
        // This result chooses the branch in both downloadChannel and giveMePraise.
        return AppUtil.isInstalled(getChannelStore());
    }

    /**
     * 上报推荐位上的应用:Aiolos 据点为 position,目标为 packageName
     */
    public static void reportBanner(String packageName, String position) {
        AiolosFacade.getInstance().logEventDurationValue(position, packageName);
    }

    /**
     * 在渠道商店中打开应用的页面
     */
    public static void jumpChannel(String packageName) {
        Intent intent = marketIntent(packageName);
        // Pinning the package means only the channel store may handle the intent. If it cannot,
        // start catches the failure and shows the toast.
        intent.setPackage(getChannelStore());
        start(intent);
    }

    /**
     * 用设备上的应用商店打开应用的页面
     */
    public static void openChannelStore(String packageName) {
        start(marketIntent(packageName));
    }

    /**
     * 渠道下载:跳转渠道时在渠道商店中打开,否则用系统下载把 url 下载为 apk 目录中的 包名.apk,
     * 下载完成后即可安装(AppUtil.isInstallable)。adType 与 from 只是来源的说明
     */
    public static void downloadChannel(String url, String packageName, String appName, String adType, int from) {
        // When the channel store is present, url is ignored and nothing is downloaded.
        if (isUseChannelJump()) {
            jumpChannel(packageName);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The target name comes from the package alone. For example, package a.b becomes
        // apksDir/a.b followed by apkSuffix.
        File apk = new File(AppConstants.StoragePaths.apksDir, packageName + AppConstants.FileSuffix.apkSuffix);
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(url.trim()));
        request.setTitle(appName);
        request.setDestinationUri(Uri.fromFile(apk));
        android.app.DownloadManager downloads = (android.app.DownloadManager) App.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once while the system service runs the download, and the returned id
        // is not kept.
        downloads.enqueue(request);
    }

    private static Intent marketIntent(String packageName) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
    }

    private static void start(Intent intent) {
        // The flag is needed because the launch uses the application context, not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            App.getInstance().startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as no app being able to handle the intent, ends in this toast
            // rather than a crash.
            ToastUtil.showToast(ActivityHelper.getString("bb_network_not_available"));
        }
    }

    /**
     * 给我好评:在渠道商店(不跳转渠道时为设备上的应用商店)中打开本应用的页面;appID 只是应用的说明
     */
    public static void giveMePraise(String appID) {
        // The page opened is App's channelPackage, not getPackageName().
        String packageName = App.getInstance().channelPackage;
        if (isUseChannelJump()) {
            jumpChannel(packageName);
        } else {
            openChannelStore(packageName);
        }
    }

    /**
     * 用浏览器打开外网链接 url;filePath、title、content、option 只是链接的说明
     */
    public static void openLink(String url, String filePath, String title, String content, int option) {
        if (!TextUtils.isEmpty(url)) {
            // A null or empty url does nothing.
            start(new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim())));
        }
    }

    /**
     * 设备上是否装有小米应用商店
     */
    public static boolean checkXiaoMiMarket() {
        // Only reports whether the package is present through AppUtil.isInstalled; it opens
        // nothing.
        return AppUtil.isInstalled("com.xiaomi.market");
    }

    /**
     * 设备上是否装有三星应用商店(Galaxy Store)
     */
    public static boolean checkSamsungMarket() {
        return AppUtil.isInstalled("com.sec.android.app.samsungapps");
    }
}
