/*
 * Exposes a flat set of static entry points that hand requests for analytics, ads, sound,
 * recording, camera, sharing, downloads, files, dialogs and device details to the app's managers,
 * bridges and utilities. Most methods pass their arguments on unchanged and return the callee's
 * result. The class holds no fields of its own: shared state lives in the App singleton, whose
 * values such as startupAdFlag, deviceType, isFullScreen and isTabletSplash are read or written
 * here, and in preferences read through PreferenceHelper. Work tied to a thread is posted through
 * ActivityHelper to the game or UI thread, and one directory removal runs on a new thread.
 * Downloads are handed to four separate components (DownloadQueue, DownloadBridge, FileDownloader
 * and ResourceDownloadManager), and each pause or cancel method here forwards to just one of them.
 */
package com.jalnoren.bbmodule.system.jni;

import android.text.TextUtils;
import android.util.Log;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.app.App;
import com.jalnoren.manager.AdManager;
import com.jalnoren.manager.IntroductionManager;
import com.jalnoren.manager.OpenScreenManager;
import com.jalnoren.manager.PluginManager;
import com.jalnoren.plugins.bridge.AccountBridge;
import com.jalnoren.plugins.bridge.AdDataLocalBridge;
import com.jalnoren.plugins.bridge.AdDataOnlineBridge;
import com.jalnoren.plugins.bridge.AlbumBridge;
import com.jalnoren.plugins.bridge.CameraBridge;
import com.jalnoren.plugins.bridge.DialogBridge;
import com.jalnoren.plugins.bridge.DownloadBridge;
import com.jalnoren.plugins.bridge.GameLogBridge;
import com.jalnoren.plugins.bridge.LocalBoxBridge;
import com.jalnoren.plugins.bridge.MovieBridge;
import com.jalnoren.plugins.bridge.NativeImageAdBridge;
import com.jalnoren.plugins.bridge.NativePromotionBridge;
import com.jalnoren.plugins.bridge.NativeViewBridge;
import com.jalnoren.plugins.bridge.NaturalAdBridge;
import com.jalnoren.plugins.bridge.NotificationBridge;
import com.jalnoren.plugins.bridge.ParentCenterBridge;
import com.jalnoren.plugins.bridge.PauseSceneBridge;
import com.jalnoren.plugins.bridge.PushAdBridge;
import com.jalnoren.plugins.bridge.RecordBridge;
import com.jalnoren.plugins.bridge.RestBridge;
import com.jalnoren.plugins.bridge.RestPlayBridge;
import com.jalnoren.plugins.bridge.SelfUpdateBridge;
import com.jalnoren.plugins.bridge.ShareBridge;
import com.jalnoren.plugins.bridge.SoundBridge;
import com.jalnoren.plugins.bridge.VerifyBridge;
import com.jalnoren.plugins.bridge.VideoListBridge;
import com.jalnoren.plugins.bridge.WebNavigatorBridge;
import com.jalnoren.plugins.bridge.YouTubeBridge;
import com.jalnoren.utils.ActivityHelper;
import com.jalnoren.utils.AdMediaUtil;
import com.jalnoren.utils.AppUtil;
import com.jalnoren.utils.AssetUtil;
import com.jalnoren.utils.ChannelHelper;
import com.jalnoren.utils.ChannelUtils;
import com.jalnoren.utils.FileDownloader;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetworkUtil;
import com.jalnoren.utils.NoticeUtil;
import com.jalnoren.utils.PreferenceHelper;
import com.jalnoren.utils.PreloadUtils;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UserAgeUtil;
import com.jalnoren.utils.ZipUtil;
import com.jalnoren.utils.device.DeviceIdUtil;
import com.jalnoren.utils.download.ApkInstaller;
import com.jalnoren.utils.download.DownloadInfo;
import com.jalnoren.utils.download.DownloadQueue;
import com.jalnoren.utils.download.ResourceDownloadManager;
import com.jalnoren.listeners.AppUpdateListener;
import com.jalnoren.listeners.LogFuncListener;
import com.jalnoren.listeners.ShareListener;
import com.umeng.analytics.game.UMGameAgent;

import java.util.Locale;
import java.util.Map;

/**
 * Every method is static except sendEvent, so callers reach almost everything without creating an
 * instance; any value that must persist between calls is kept on App.getInstance(), not here.
 */
public class PlatformSystem {

    // 屏幕适配 -----------start
    public static float getScreenSizeOfDevice() {
        // Returns the constant 0 on every call; no display metrics are read here.
        return 0;
    }

    public static float getPointPressure() {
        // Returns the fixed value 0.5f on every call; nothing here reads a touch event or sensor.
        return 0.5f;
    }

    // 屏幕适配 -----------end

    // 这个方法注释 "test" 来区分是不是个测试方法
    public static void test() {
        // Writes the literal "Test" through LogUtil.e at error level and does nothing else.
        LogUtil.e("Test");
    }


	/****************************** 通用 start ******************************/

    /**
     * 进入游戏场景时，通知java层
     */
    public static void onGameplayScene() {
        // The Runnable is posted through ActivityHelper.runInGameThread, so PluginManager is
        // notified on the thread ActivityHelper uses for game work, whatever thread calls this
        // method.
        ActivityHelper.runInGameThread(new Runnable() {
            public void run() {

                PluginManager.get().onGameplayScene();
            }
        });
    }

    /**
     * 进入防沉迷系统
     */
    public static void showVerify(int type, int verifyType) {
        // Both arguments go to VerifyBridge unchanged; the one-argument overload further down
        // fills verifyType with the fixed value 9000.
        VerifyBridge.showVerify(type, verifyType);
    }

    /**
     * 安装APK
     */
    public static void installApkWithInfo(String sdcardPath, String saveName) {
        // Forwards the directory and file name to AppUtil; installApk(filePath) and
        // install(filePath) further down take one path and use AppUtil.installApk and ApkInstaller
        // instead.
        AppUtil.installApkWithInfo(sdcardPath, saveName);
    }


    /**
     * 获取AndroidManifest中定义的渠道信息
     */
    public static String getMetaData(String key) {
        // Reads from App's appConfig with an empty string as the fallback, so a missing key and a
        // key stored as empty text look the same to the caller.
        return App.getInstance().appConfig.getString(key, "");
    }
    /**
     * 发送友盟数据统计
     */
    public static void startTrack(String name, String label, String aim) {
        // The three-argument form passes an empty string as the fourth value, so startTrack(n, l,
        // a) behaves like startTrack(n, l, a, "").
        AnalyticsManager.get().startTrack(name, label, aim, "");
    }

    public static void startTrack(String name, String label, String aim, String value) {
        AnalyticsManager.get().startTrack(name, label, aim, value);
    }


    /**
     * 发送Aiolos数据统计_四参
     */
    public static void sendEvent4Aiolos(String name, String label, String value) {
        AnalyticsManager.get().sendEvent4Aiolos(name, label, value);
    }


    /**
     * 发送Aiolos数据统计_一参
     */
    public static void sendEventAiolos(String name) {
        AnalyticsManager.get().sendEventAiolos(name);
    }

    public static String getStringForKey(String key) {
        // Missing keys come back as an empty string because that is the default passed to
        // PreferenceHelper; this reads preferences, unlike getKeyChain, which goes through
        // KeyChainUtil.
        return PreferenceHelper.getString(key, "");
    }

    public static void setKeyChain(String key, String value) {
        // setKeyChain, getKeyChain and deleteKeyChain all route to the same KeyChainUtil singleton
        // with the key unchanged; deleteKeyChain returns KeyChainUtil's boolean as is.
        KeyChainUtil.get().setKeyChain(key, value);
    }

    public static String getKeyChain(String key) {
        return KeyChainUtil.get().getKeyChain(key);
    }

    public static boolean deleteKeyChain(String key) {
        return KeyChainUtil.get().deleteKeyChain(key);

    }

    public static boolean getDebug() {
        // Reads the isDebug field on the App instance at call time, not the DEBUG constant in
        // BuildConfig, so the two values are independent.
        return App.getInstance().isDebug;
    }

    public static String getGUID() {
        return ActivityHelper.getGuid();
    }

    public static void exit() {
        // App.exitApp is posted to the UI thread through ActivityHelper, so a caller on a game or
        // worker thread does not touch the application's UI from its own thread.
        ActivityHelper.runOnUiThread(new Runnable() {
            public void run() {
                App.getInstance().exitApp();
            }
        });
    }

    public static String getDeviceInfo() {
        return DeviceIdUtil.getDeviceInfo();
    }

    public static String getVersionName() {
        return ActivityHelper.getVersionName();
    }


    public static String getPackageName() {
        // Returns App's channelPackage field, the same value getAppID returns, so the two methods
        // give identical results.
        return App.getInstance().channelPackage;
    }

    public static String getAppID() {
        return App.getInstance().channelPackage;
    }

    public static int getMemUnUsed() {
        return ActivityHelper.getMemUnused();
    }


    // 将资源目录下的文件复制到sd卡
    public static void copyAssets(String sPath, String dPath, String name) {
        // Copies through PreloadUtils with a source path, destination directory and name; nothing
        // is returned, so this method reports no success or failure.
        PreloadUtils.copyAssets(sPath, dPath, name);
    }

    public static String getLanguage() {
        return ActivityHelper.getLanguage();
    }


    public static String getCountry() {
        // Uses the JVM default Locale directly rather than ActivityHelper as getLanguage does;
        // Locale.getCountry returns an empty string when the default locale has no country.
        return Locale.getDefault().getCountry();
    }

    public static String getIP() {
        // Always returns an empty string; no network interface is queried.
        return "";
    }

    public static String getLocalMacAddress() {
        return DeviceIdUtil.getMacAddress();
    }

    public static void showDefaultDialog() {
        DialogBridge.showDefaultDialog();
    }

    public static void showDialogQuitConfirm() {
        DialogBridge.showQuitConfirm();
    }

    public static void showCustomDialogQuitConfirm(final String fTitle, final String fContent, final String fOkBtn, String fCancelBtn, String fBtnPre, int fTitleSize, int fContentSize) {
        // All seven values, including the two font sizes, pass straight to DialogBridge; the final
        // modifiers on the first three parameters have no effect because no inner class captures
        // them.
        DialogBridge.showCustomQuitConfirm(fTitle, fContent, fOkBtn, fCancelBtn, fBtnPre, fTitleSize, fContentSize);
    }


    public static String getSDCardPath() {
        return ChannelUtils.getSdCardPath();
    }

    public static boolean isAppInstalled(String packageName) {
        return AppUtil.isInstalled(packageName);

    }

    public static boolean isWXInstalled() {
        return AppUtil.isInstalled("com.tencent.mm");
    }

    public static boolean isQQInstalled() {
        // Returns true when either of the two fixed package names is installed; with short-circuit
        // ||, the second isInstalled call is skipped once the first returns true.
        return AppUtil.isInstalled("com.tencent.mobileqq") || AppUtil.isInstalled("com.tencent.mobileqqi");
    }

    public static void launchApp(String packageName) {
        // This is the same as launchApp(packageName, false).
        AppUtil.launchApp(packageName, false);
    }

    public static void launchApp(String packageName, boolean restart) {
        AppUtil.launchApp(packageName, restart);
    }

    /**
     * 友盟——页面统计
     */
    public static void onPageStart(String tag) {
        AnalyticsManager.get().onPageStart(tag);
    }

    public static void onPageEnd(String tag) {
        AnalyticsManager.get().onPageEnd(tag);
    }

    /**
     * 家长中心反馈按钮，已废弃
     */
    @Deprecated
    public static void feedback() {
    }

    /**
     * 发送友盟数据统计
     */
    public static void sendEventUMeng(String event_name) {
        // The sendEventUMeng overloads differ only in the arguments handed to AnalyticsManager;
        // the Map form also passes the App instance and the duration du.
        AnalyticsManager.get().sendEventUMeng(event_name);
    }

    public static void sendEventUMeng(String event_name, String label_name) {
        AnalyticsManager.get().sendEventUMeng(event_name, label_name);
    }

    public static void sendEventUMeng(String event_name, String label_name, boolean bSendPeriod) {
        AnalyticsManager.get().sendEventUMeng(event_name, label_name, bSendPeriod);
    }

    public static void sendEventUMeng(String event_name, Map<String, String> map, int du) {
        AnalyticsManager.get().sendEventUMeng(App.getInstance(), event_name, map, du);
    }

    public static void sendEventUMengWithAge(String event_name, String label_name) {
        AnalyticsManager.get().sendEventUMengWithAge(event_name, label_name);
    }

    public static void sendDurationUMeng(String event_name, String key, int du) {
        AnalyticsManager.get().sendDurationUMeng(event_name, key, du);
    }

    public static void sendEventWithMap(String event_name, String key, String value) {
        AnalyticsManager.get().sendEventWithMap(event_name, key, value);
    }

    public static void sendEventWithMap(String event_name, String key, String value, boolean bSendPeriod) {
        AnalyticsManager.get().sendEventWithMap(event_name, key, value, bSendPeriod);
    }

    /**
     * Unlike the methods around it this one is not static, so it needs a PlatformSystem instance;
     * the raw Map is passed through without type checks.
     */
    public void sendEvent(String eventType, Map map) {
        AnalyticsManager.get().sendEvent(eventType, map);
    }

    /**
     * 调用系统默认的应用来打开一个指定路径的文件
     */
    public static void open(String fullPath) {
        PreloadUtils.open(fullPath);
    }

    public static boolean removeFile(String filePath) {
        return PreloadUtils.removeFile(filePath);
    }

    public static boolean removeDirectory(String filePath) {
        return PreloadUtils.removeDirectory(filePath);
    }

    public static void removeDirectoryThread(final String dirPath) {
        // A new Thread is started on every call and the method returns at once; the boolean from
        // removeDirectory is discarded, so use removeDirectory when the caller needs to know
        // whether removal succeeded.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PreloadUtils.removeDirectory(dirPath);
            }
        }).start();
    }

    public static boolean isCompletePng(String filePath) {
        return PreloadUtils.isCompletePng(filePath);
    }

	/*
     * 检查assets中资源是否存在
	 */

    public static boolean existsAssets(String fileName) {
        // Checks assets with the App instance as the context, while filepathes below passes only
        // the string to AssetUtil.
        return AssetUtil.exists(App.getInstance(), fileName);

    }

    public static String filepathes(String string) {
        return AssetUtil.filepathes(string);
    }

    public static boolean existsApk(String packageName) {
        // Returns AppUtil.isInstallable for the given package name, not a file lookup.
        return AppUtil.isInstallable(packageName);
    }
    /****************************   相机相关  start    *********************************/

    public static boolean hasCamera() {
        // All camera methods here forward to static CameraBridge calls and add no checks, so the
        // order of open, switch, photograph and close is left to CameraBridge and the caller.
        return CameraBridge.hasCamera();
    }

    public static boolean canSwitchCamera() {
        return CameraBridge.canSwitchCamera();
    }

    public static void switchCamera(int position) {
        CameraBridge.switchCamera(position);
    }

    public static int getCamarePosition() {
        return CameraBridge.getPosition();
    }

    public static boolean isCameraOpen() {
        return CameraBridge.isOpen();
    }

    public static void openCamera(int taskid, int width, int height) {
        CameraBridge.open(taskid);
    }

    public static void closeCamera() {
        CameraBridge.close();
    }

    public static void photograph(int seq, int type, String filepath) {
        LogUtil.e("photograph:");
        CameraBridge.photograph();
    }


	/****************************   相机相关  end    *********************************/


	/****************************   启动广告相关  start    *********************************/

    public static void addAd(int category) {
        // 第一步，切换广告
        int nType = AdManager.get().switchAd(category);

        // 第二步，设置启动广告标识
        App.getInstance().startupAdFlag = true;

        // 第三步，将广告添加到VIEW上
        AdManager.get().addAd(nType);
    }

    /**
     * startupAdFlag is true only between addAd and removeAd. Here it is cleared before AdManager
     * removes the ad, the reverse of addAd, which sets it after switching and before adding.
     */
    public static void removeAd() {
        // 第一步，清除启动广告标识
        App.getInstance().startupAdFlag = false;
        // 第二步，让广告删除
        AdManager.get().removeAd();

    }


	/****************************   启动广告相关  end    *********************************/


	/****************************   分享相关  start    *********************************/

    public static void shareOne(int index, String text, String imgPath, String url, String filePath, int listener, int callback) {
        ShareBridge.shareOne(index, text, imgPath, url, filePath);
    }

    public static void directShare(String text, String imgPath, String type, String filePath, int listener, ShareListener shareListener) {
        // Unlike shareOne, this overload also passes the int listener and a ShareListener object
        // on to ShareBridge.
        ShareBridge.directShare(text, imgPath, type, filePath, listener, shareListener);

    }

    public static void openShareWithImagePath(int[] indexs, String defaultString, final String imgPath, String type, String filePath, ShareListener shareListener) {
        ShareBridge.openShareWithImagePath(indexs, defaultString, imgPath, type, filePath, shareListener);
    }

	/****************************   分享相关  end    *********************************/


    /**
     * 震动 ==> 使设备震动
     */
    public static void vibrate() {
        // Vibration goes through DeviceIdUtil, the same utility that supplies getDeviceInfo and
        // getLocalMacAddress.
        DeviceIdUtil.vibrate();
    }


	/****************************** 通用 end ******************************/


	/****************************** 音效相关 start ******************************/

    /**
     * 播放音频
     *
     * @param filename 文件名称
     * @param bLoop    是否循环播放
     * @return 返回播放文件ID
     */
    public static int playSound(String filename, boolean bLoop) {
        // Returns SoundBridge's id for the new playback; pauseSound, resumeSound, stopSound and
        // londSoundIsPlaying take that int, and changeAudioVolume takes it as text.
        return SoundBridge.playSound(filename, bLoop);
    }


    /**
     * 音频时长
     */
    public static float soundDuration(String filename) {
        return SoundBridge.getDuration(filename);

    }


    /**
     * 暂停播放音频
     *
     * @param nSoundId 播放音频的事例ID
     */
    public static void pauseSound(int nSoundId) {
        SoundBridge.pauseSound(nSoundId);
    }

    /**
     * 恢复播放的声音
     *
     * @param nSoundId 播放音频的事例ID
     */
    public static void resumeSound(int nSoundId) {
        SoundBridge.resumeSound(nSoundId);
    }

    /**
     * 停止播放的声音
     *
     * @param nSoundId 播放音频的事例ID
     */
    public static void stopSound(int nSoundId) {
        SoundBridge.stopSound(nSoundId);

    }

    public static void resumeAllSound() {
        // resumeAllSound, pauseAllSound and stopAllSound take no id and leave the choice of
        // affected sounds to SoundBridge.
        SoundBridge.resumeAllSound();
    }

    public static void pauseAllSound() {
        SoundBridge.pauseAllSound();
    }

    /**
     * 停止播放的声音
     */
    public static void stopAllSound() {
        SoundBridge.stopAllSound();
    }

    public static void changeAudioVolume(String soundId, float volume) {
        // The id arrives as text and is trimmed before parsing, so " 12 " gives 12; a null string
        // throws NullPointerException and text such as "abc" throws NumberFormatException, neither
        // of which is caught here.
        int nSoundId = Integer.parseInt(soundId.trim());
        SoundBridge.setVolume(nSoundId, volume);

    }

    public static boolean londSoundIsPlaying(int nSoundId) {
        return SoundBridge.isPlaying(nSoundId);
    }

	/****************************** 音效相关 end ******************************/


	/****************************** 用户录音,录音播放 start ******************************/

    /**
     * 是否开启用户录音功能
     */
    public static boolean canRecord() {
        return RecordBridge.canRecord();
    }

    /**
     * 开启用户录音
     */
    public static void startRecord(String path, int format, int fidelity, float aimactive, float silentTime, float timeout) {
        LogUtil.e("startRecord path:" + path);
        // Logs the path at error level, then passes the path and the floats aimactive, silentTime
        // and timeout to RecordBridge in that order.
        RecordBridge.startRecord(path, aimactive, silentTime, timeout);
    }

    /**
     * 关闭用户录音
     */
    public static void stopRecord() {
        LogUtil.e("stopRecord");
        RecordBridge.stopRecord();
    }

    /**
     * 播放用户录音 (只播放一次)
     */
    public static void playRecord(String funString) {
        LogUtil.e("playRecord");
        // funString goes to RecordBridge as given; this method neither parses nor checks it.
        RecordBridge.playRecord(funString);
    }

    /*
     * 停止播放用户录音
     */
    public static void stopPlayRecord() {
        LogUtil.e("stopPlayRecord");
        RecordBridge.stopPlayRecord();
    }

    // 获取录音文件的时长，固定返回-1
    public static float getEasyRecordSoundDuration(String file) {
        return -1;
    }

    /**
     * @return 当前录音平均功率
     */
    public static float recordAveragePower() {
        return RecordBridge.getAveragePower();
    }

    /****************************** 用户录音,录音播放 end ******************************/

    /****************************** 静音功能的开启撤销接口 start ******************************/
    public static void startMuteListen() {
        // startMuteListen, onlyMicVolumeListen and stopMuteListen change RecordBridge's listening
        // mode and isMuteListen reads it back; none of them checks the current mode first.
        RecordBridge.startMuteListen();
    }

    public static boolean isMuteListen() {
        return RecordBridge.isMuteListen();
    }

    public static void onlyMicVolumeListen() {
        RecordBridge.onlyMicVolumeListen();
    }

    public static void stopMuteListen() {
        RecordBridge.stopMuteListen();
    }
    /****************************** 静音功能的开启撤销接口 end ******************************/

	/****************************** 链接打开功能 start ******************************/

    // 打开本地连接（空实现）
    public static void openLocalLink(String url, boolean sandbox) {
    }

    // 外网链接打开（空实现）
    public static void openLink(String url, boolean sandbox) {
    }


    /**
     * 给我好评按钮
     */
    public static void giveMePraise(String appID) {
        ChannelHelper.giveMePraise(appID);
    }


    // 打开外网连接
    public static void openLink(String url, boolean exclusive, String filePath, String title, String content, int option) {
        // Routes through ChannelHelper with the file path, title, content and option; the
        // two-argument openLink(url, sandbox) overload above has an empty body.
        ChannelHelper.openLink(url, filePath, title, content, option);
    }


	/****************************** 链接打开功能 end ******************************/

    public static void downloadApp(String appName, String pkgUrl) {
        // Queues a DownloadInfo with appName in both the second and third positions, where
        // downloadApk below passes a file name and an SD card path.
        DownloadQueue.get().add(new DownloadInfo(pkgUrl, appName, appName));
    }

    public static void downloadApk(String pkgUrl, String fileName, String sdcardPath) {
        DownloadQueue.get().add(new DownloadInfo(pkgUrl, fileName, sdcardPath));
    }

    public static void downloadFromServer(String pkgUrl, String fileName, String packageName) {
        // downloadFromServer, dlApk4Introduction and unZip go to DownloadBridge, as does
        // pauseDownload further down.
        DownloadBridge.downloadFromServer(pkgUrl, fileName, packageName);
    }

    /**
     * 下载APK
     */
    public static void dlApk4Introduction(String fileName, String appChName, String packageName, boolean appPlay) {
        DownloadBridge.dlApk4Introduction(fileName, appChName, packageName, appPlay);
    }

    public static void unZip(String url) {
        // Returns nothing, unlike unzip below, which calls ZipUtil directly and reports success as
        // a boolean.
        DownloadBridge.unZip(url);
    }

    public static boolean unzip(String zipFile, String unZipTo) {
        // Starts false so that when ZipUtil throws, the stack trace is printed and false is
        // returned; otherwise the result is ZipUtil's own return value. Example: if ZipUtil.unzip
        // throws an IOException, the caller gets false instead of the exception.
        boolean unzipped = false;
        try {
            unzipped = ZipUtil.unzip(zipFile, unZipTo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unzipped;
    }

    // 开始下载
    public static void downloadFile(String url, String fileName, String filePath) {
        // pauseDownloadFile and cancelDownloadFile below take the URL given here (cancel also the
        // path) and go to the same FileDownloader.INSTANCE; cancel(filePath) and pauseDownload go
        // to other components.
        FileDownloader.INSTANCE.download(url, fileName, filePath);
    }


    // 暂停下载
    public static void pauseDownloadFile(String url) {
        FileDownloader.INSTANCE.pause(url);
    }

    // 取消下载
    public static void cancelDownloadFile(String url, String filePath) {
        FileDownloader.INSTANCE.cancel(url, filePath);
    }

    public static void pauseDownload() {
        DownloadBridge.pauseDownload();
    }

    // 取消download
    public static void cancel(String filePath) {
        ResourceDownloadManager.get().cancel(filePath);
    }


	/*
     * 下载file
	 * pkgUrl : 安装包网址
	 * fileName : 资源名称
	 * filePath : 资源保存目录
	 */

    public static void download(String pkgUrl, String fileName, String filePath) {
        LogUtil.log("");
        // Logs an empty string, then hands the download to ResourceDownloadManager with the fixed
        // literal "resouse" as the second argument, ahead of the name and directory.
        ResourceDownloadManager.get().download(pkgUrl, "resouse", fileName, filePath);
    }

    /*
     * 下载apk
	 */

    public static void dlApk(String fileName, String appChName, String packageName, boolean appPlay) {
        // The two dlApk overloads reach different ResourceDownloadManager methods: this one by
        // file name, display name, package and play flag, the next by URL, file name and path.
        ResourceDownloadManager.get().dlApk(fileName, appChName, packageName, appPlay);
    }

    public static void dlApk(String pkgUrl, String fileName, String filePath) {
        ResourceDownloadManager.get().dlApk(pkgUrl, fileName, filePath);
    }

    /*
     * 安装APK
	 * filePath : 安装包目录
	 */
    public static void install(String filePath) {
        // Passes null as ApkInstaller's second argument; installApk(filePath) further down uses
        // AppUtil instead and returns a String.
        ApkInstaller.get().install(filePath, null);
    }

    /**
     * 删除APK文件
     */
    public static void removeApk(String packageName) {
        ResourceDownloadManager.get().removeApk(packageName);
    }

    /*
     * 根据网址获取下载进度
	 * pkgUrl : 下载网址
	 * @return 下载进度
	 */

    public static String getApkDlProgress(String pkgUrl, String filePath) {
        // Progress comes back as a String from ResourceDownloadManager; a three-argument overload
        // near the end also takes a name.
        return ResourceDownloadManager.get().getApkDlProgress(pkgUrl, filePath);
    }

    /**
     * 打开网页导航
     */
    public static void openWebNavigator(String openUrl, int sppUrlId) {
        LogUtil.e("openWebNavigator:" + sppUrlId);
        // Logs only the numeric id and opens the navigator through WebNavigatorBridge by sppUrlId.
        WebNavigatorBridge.open(sppUrlId);
    }

    /**
     * 从相册选择图片
     */
    public static void openAlbum() {
        AlbumBridge.openAlbum();
    }

    /**
     * 个性选择后的图片保存到相册
     */
    public static void saveImageToAlbum(String imagePath) {
        AlbumBridge.saveImage(imagePath);
    }

    /**
     * 播放魔盒影片
     */
    public static void playBoxMovie(String url) {
        MovieBridge.playBoxMovie(url);
    }

    /**
     * 获取对应位置的开机广告数据
     */
    public static String getADData(int position) {
        // 分有网和无网的情况去获取数据
        String result = "";
        // Network availability is checked on each call, so the same position can return online
        // data now and local data after the connection drops; the empty initial value is always
        // replaced by one of the two branches.
        if (NetworkUtil.isNetworkAvailable()) {
            result = AdDataOnlineBridge.getAdData(position);
        } else {
            result = AdDataLocalBridge.getAdData(position);
        }
        return result;
    }

    /**
     * 显示Toast,短
     */
    public static void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * 显示Toast,长
     */
    public static void showToastLong(String msg) {
        LogUtil.e("showToastLong:" + msg);
        // Logs the message at error level before showing the long toast; showToast above does not
        // log.
        ToastUtil.showLong(msg);
    }

    /**
     * 页面开始
     */
    public static void beginPage(String pageName) {
        // Makes the same AnalyticsManager call as onPageStart, as endPage does with onPageEnd, so
        // either pair of names reaches the same page tracking.
        AnalyticsManager.get().onPageStart(pageName);
    }

    /**
     * 页面结束
     */
    public static void endPage(String pageName) {
        AnalyticsManager.get().onPageEnd(pageName);
    }

    /**
     * 创建通知
     */
    public static void createNotification() {
        NotificationBridge.create();
    }

    /**
     * 发送Aiolos数据统计_四参时长
     */
    public static void onEventBegin(String name, String label, String value) {
        AnalyticsManager.get().onEventBegin(name, label, value);
    }
    /**
     * 发送Aiolos数据统计_四参时长结束
     */
    public static void onEventEnd(String name, String label, String value) {
        // onEventEnd passes the App instance as an extra first argument, which onEventBegin does
        // not.
        AnalyticsManager.get().onEventEnd(App.getInstance(), name, label, value);
    }

    /**
     * 显示原生推广
     */
    public static void showNative() {
        // Shows through NativeViewBridge first and NativePromotionBridge second, two separate
        // calls with no check between them.
        NativeViewBridge.show();
        NativePromotionBridge.show();
    }


    /**
     * 小米平台商城是否存在
     */
    public static boolean checkXiaoMiMarket() {
        // The market checks return ChannelHelper's booleans unchanged; checkDownloadMarket uses
        // ChannelHelper.isUseChannelJump.
        return ChannelHelper.checkXiaoMiMarket();
    }

    /**
     * 下载商店是否存在
     */
    public static boolean checkDownloadMarket() {
        return ChannelHelper.isUseChannelJump();
    }

    /**
     * 查询三星商城是否存在
     */
    public static boolean checkSamsungMarket() {
        return ChannelHelper.checkSamsungMarket();
    }

    /**
     * 播放视频列表
     */
    public static void playVideoList(String appId, String className, String title, String address, String videoType) {
        VideoListBridge.playVideoList(appId, className, title, address, videoType);
    }

    /**
     * 播放本地视频
     */
    public static void playLocalVideo(String filepath) {
        // Local files and box movies both go to MovieBridge, through playLocalVideo and
        // playBoxMovie respectively.
        MovieBridge.playLocalVideo(filepath);
    }

    /**
     * 是否来自世界动画
     */
    public static boolean isFromeWonderland() {
        // Logs and returns App's isFullScreen flag; isFromWonderland below returns the separate
        // flag isTabletSplash, so the two methods can disagree.
        Log.e("Test", "isWonderland = " + App.getInstance().isFullScreen);
        return App.getInstance().isFullScreen;
    }

    /**
     * 离开宝宝巴士的欢迎界面
     */
    public static void leaveWelcomeScene() {
    }

    /**
     * 显示返回宝宝巴士欢迎界面的提示UI
     */
    public static void backToWelcomeScence() {
    }

    /**
     * 安装apk
     */
    public static String installApk(String filePath) {
        return AppUtil.installApk(filePath);
    }

    /**
     * 获取APK的versionCode
     */
    public static int getApkVersionCode(String filePath) {
        return AppUtil.getApkVersionCode(filePath);
    }

    /**
     * 判断SDCard中是否存在指定路径
     */
    public static boolean isExistInSDCard(String filepath) {
        return ChannelUtils.existsInSDCard(filepath);
    }

    /**
     * 从世界中启动App
     */
    public static void launchApp4wonderland(String pkgName, boolean isJalnoRenApp) {
        Log.e("Test", pkgName + "--" + isJalnoRenApp);
        // Logs the package and flag, then leaves the launch to AppUtil.launchApp4wonderland.
        AppUtil.launchApp4wonderland(pkgName, isJalnoRenApp);
    }

	/****************************** （用于标识是否为第一次初始化）判断初始化数据显示设置 start ******************************/

    /**
     * 得到原始数据标识
     */
    public static String getInitStatus() {
        // getInitStatus and setInitStatus share App's deviceType field: the getter returns
        // whatever it holds, and the setter overwrites it with "0", with no way here to restore
        // the earlier value.
        return App.getInstance().deviceType;
    }

    /**
     * 将数据变为播放过的状态标识
     */
    public static void setInitStatus() {
        // Writes the literal "0"; calling it again leaves the same value.
        App.getInstance().deviceType = "0";
    }

	/****************************** （用于标识是否为第一次初始化）判断初始化数据显示设置 end ******************************/

    /****************************** 写入实时数据 **********************************/
    public static void writeRealTime(String type, String data) {
        // writeRealTime and readRealTime both go to the KeyChainUtil singleton with the type
        // argument passed through unchanged.
        KeyChainUtil.get().writeRealTime(type, data);
    }

    /****************************** 读取实时数据 **********************************/
    public static String readRealTime(String type) {
        return KeyChainUtil.get().readRealTime(type);
    }

    /**
     * 判断设备是否是平板
     */
    public static boolean isTablet() {
        return ActivityHelper.isTablet();
    }

    /**
     * 删除文件夹
     */
    public static void deleteDir4SDCard(String file) {
        ChannelUtils.deleteDir(file);
    }


    public static boolean isFromWonderland() {
        Log.e("Test", "PlatformSystem isFromWonderland:" + App.getInstance().isTabletSplash);

        return App.getInstance().isTabletSplash;
    }

    /**
     * 显示自然状态原生广告
     */
    public static void showNativeAd() {
        //先判断开关,自然状态广告由开关控制，自然状态广告开关 natural_state
        if (NetworkUtil.isNetworkAvailable()
                && "1".equals(PreferenceHelper.getString("natural_state", "0").trim())) {
            // Reached only when the network is available and the natural_state preference,
            // trimmed, equals "1"; the default "0" keeps it off when the key is missing, and a
            // stored " 1 " still counts as on.
            NaturalAdBridge.showNativeAd();
        }
    }

    /**
     * 播放Youtube的list
     */
    public static void playYouTuBeList(String watchID) {
        // playYouTuBeList does not call isYouTubeInstalled itself, so that check is left to the
        // caller.
        YouTubeBridge.playList(watchID);
    }

    /**
     * 当前设备是否安装了YouTube，没有安装不能调用播放方法
     */
    public static boolean isYouTubeInstalled() {
        return YouTubeBridge.isInstalled();
    }

    /**
     * 打开Youtube的官方频道
     */
    public static void jumpYouTubeChannel() {
        YouTubeBridge.jumpChannel();
    }

    /**
     * 显示原生大图广告
     */
    public static void showNativeAdImage() {
        //目前只有原生大图,先判断是否是a023国,再加上开关控制
        LogUtil.e("platformsystem showNativeAdImage");
        // Same switch as showNativeAd; when it is on, NativeImageAdBridge always shows, and a
        // country code equal to "A023" first adds a natural ad. Example: network up, switch "1"
        // and code "A023" give two show calls; any other code gives one.
        if (NetworkUtil.isNetworkAvailable() && "1".equals(PreferenceHelper.getString("natural_state", "0").trim())) {
            if (TextUtils.equals(App.getAppSettings().getCountryCode(), "A023")) {
                NaturalAdBridge.showNativeAd();
            }
            LogUtil.e("native switch open");
            NativeImageAdBridge.INSTANCE.show();
        }
    }

    /**
     * 自定义原生大图广告
     */
    public static void showCustomNativeAdImage(String name, String logoUrl, String mainImageUrl, String describe) {
        //只有原生大图有
        //先判断是否是a023国,再加上开关控制
        if (NetworkUtil.isNetworkAvailable() && "1".equals(PreferenceHelper.getString("natural_state", "0").trim())) {
            // Same gating as showNativeAdImage, but the "A023" branch passes the four custom
            // fields to showCustomNativeAd; the NativeImageAdBridge call that follows receives
            // none of them.
            if (TextUtils.equals(App.getAppSettings().getCountryCode(), "A023")) {
                NaturalAdBridge.showCustomNativeAd(name, logoUrl, mainImageUrl, describe);
            }
            NativeImageAdBridge.INSTANCE.show();
        }
    }

    /**
     * 停顿界面
     */
    public static void showPauseScene() {
        Log.e("Test", "PlatformSystem showPauseScene");
        PauseSceneBridge.show();
    }

    /**
     * 添加前贴片广告
     */
    public static void addAdWebView(int position) {
        AdDataLocalBridge.addAdWebView(position);
    }

    @Deprecated
    public static void addWelfareWebView(int top, int bottom, int left, int right) {
    }

    @Deprecated
    public static void removeWelfareWebView() {
    }

    /**
     * 附属游戏通知宝宝世界启动这个游戏   附属游戏 --> 宝宝世界 --> 附属游戏
     *
     * @param pkgName：需要启动的游戏包名
     */
    public static void launchSubPackage(String pkgName) {
        LogUtil.log("Test", "launchSubPackage:" + pkgName);
        AppUtil.launchSubPackage(pkgName);
    }

    public static void showVungle() {
    }

    public static boolean isVunglePrepare() {
        // Always false, and showVungle has an empty body, so a caller that checks this first never
        // shows anything through these two methods.
        return false;
    }

    /**
     * 通知宝宝世界某个app被删除
     *
     * @param pkgName：被删除的app包名
     */
    public static void uninstallApp(String pkgName) {
        LogUtil.e("uninstallApp:" + pkgName);
        AppUtil.uninstallApp(pkgName);
    }

    /**
     * 通知宝宝世界获取已经安装的appInfo
     *
     * @return ：返回已经安装的appInfo
     */
    public static String getInstalledAppInfo() {
        LogUtil.e("PlatfomSystem getInstalledAppInfo");
        return AppUtil.getInstalledAppInfo();
    }


    /**
     * 删除开屏动画
     */
    public static void removeSplashView() {
        LogUtil.e("removeSplashView");
        // App.removeSplash runs on the UI thread via ActivityHelper, as in exit above; the log
        // line is written right away on the calling thread.
        ActivityHelper.runOnUiThread(new Runnable() {
            public void run() {

                App.getInstance().removeSplash();
            }
        });
    }

    /**
     * 通知宝宝世界自动刷新已经安装的appInfo
     */
    public static void refreshInstalledAppInfo() {
        AppUtil.refreshInstalledAppInfo();
    }

    /************************************** UGame *************************************************/

    public static void ugStartLevel(String level) {
        // Each ug method writes its event to GameLogBridge and LogUtil before calling UMGameAgent;
        // numbers become text through concatenation with an empty string, so amount 3 and price
        // 1.5f are logged as "3" and "1.5".
        GameLogBridge.log("ugStartLevel", level);
        LogUtil.e("ugStartLevel:" + level);
        UMGameAgent.startLevel(level);
    }

    public static void ugFinishLevel(String level) {
        GameLogBridge.log("ugFinishLevel", level);
        LogUtil.e("ugFinishLevel:" + level);
        UMGameAgent.finishLevel(level);
    }

    public static void ugFailLevel(String level) {
        GameLogBridge.log("ugFailLevel", level);
        LogUtil.e("ugFailLevel:" + level);
        UMGameAgent.failLevel(level);
    }

    public static void ugBuy(String item, int amount, float price) {
        GameLogBridge.log("ugBuy", item, "" + amount, "" + price);
        LogUtil.e("ugBuy:" + item + " " + amount + " " + price);
        UMGameAgent.buy(item, amount, price);
    }

    public static void ugUse(String item, int amount, float price) {
        GameLogBridge.log("ugUse", item, "" + amount, "" + price);
        LogUtil.e("ugUse:" + item + " " + price);
        UMGameAgent.use(item, amount, price);
    }

    public static void ugBonus(float amount, int coinType) {
        GameLogBridge.log("ugBonus", "" + amount, "" + coinType);
        LogUtil.e("ugBonus:" + amount + " " + coinType);
        UMGameAgent.bonus(amount, coinType);
    }

    /**
     * The two ugBonus overloads differ by parameter types: (float, int) above and (String, int,
     * float, int) here, each passed to the matching UMGameAgent.bonus.
     */
    public static void ugBonus(String item, int amount, float price, int coinType) {
        GameLogBridge.log("ugBonus", "" + item, "" + amount, "" + price, "" + coinType);
        LogUtil.e("ugBonus:" + item + " " + amount + " " + price + " " + coinType);
        UMGameAgent.bonus(item, amount, price, coinType);
    }

    public static void ugOnProfileSignIn(String userID) {
        GameLogBridge.log("ugOnProfileSignIn", userID);
        LogUtil.e("ugOnProfileSignIn:" + userID);
        UMGameAgent.onProfileSignIn(userID);
    }

    public static void ugSetPlayerLevel(int level) {
        GameLogBridge.log("ugSetPlayerLevel", "" + level);
        LogUtil.e("ugSetPlayerLevel:" + level);
        UMGameAgent.setPlayerLevel(level);
    }

    public static void showJalnorenPushAd(String link, String title, String content, String fileName) {
        PushAdBridge.show(link, title, content, fileName);
    }

    public static void showVerify(int type) {
        // Fills verifyType with the fixed value 9000 before delegating to VerifyBridge.
        VerifyBridge.showVerify(type, 9000);
    }

    public static void showRest() {
        RestBridge.showRest();
    }

    public static String getAge4Umeng() {
        return UserAgeUtil.getAge4Umeng();
    }

    public static String getDeviceModel() {
        return ActivityHelper.getDeviceModel();
    }

    public static void showParentCenter() {
        // Opens the parent center with the fixed argument "1".
        ParentCenterBridge.show("1");
    }

    public static String getAppAge() {
        // Reads APP_AGE as an int with default 0 and turns it into text, so a missing key gives
        // "0" and a stored 6 gives "6".
        return "" + App.getInstance().appConfig.getInt("APP_AGE", 0);
    }

    public static void writeShowTime(String position, String pkg, String date) {
        // The write target depends on AdMediaUtil.isMediaMode, while getShowTime below reads from
        // AdDataLocalBridge in every case.
        if (AdMediaUtil.isMediaMode()) {
            AdDataOnlineBridge.writeShowTime(position, pkg, date);
        } else {
            AdDataLocalBridge.writeShowTime(position, pkg, date);
        }
    }

    public static String getShowTime(String position) {
        return AdDataLocalBridge.getShowTime(position);
    }

    public static void openBrowser(String url) {
        // Passes 0 as AppUtil.openBrowser's second argument.
        AppUtil.openBrowser(url, 0);
    }

    public static void showNotice(String text, String noticeId, String type) {
        NoticeUtil.showNotice(text, noticeId, type);
    }

    /**
     * 询问用户授予SDCard权限回调
     */
    public static boolean getSDCardPermission() {
        // Returns App's static needsInit flag directly.
        return App.needsInit;
    }

    /**
     * android获取运营商名称
     */
    public static String getCarrier() {
        // Passes the App instance as the context for the carrier lookup.
        return ActivityHelper.getCarrier(App.getInstance());
    }

    /**
     * Adr的Andriod_ID
     */
    public static String getAndroidId() {
        return ActivityHelper.getAndroidId();
    }

    /**
     * 获取DL进度
     */
    public static String getApkDlProgress(String name, String pkgUrl, String filePath) {
        return ResourceDownloadManager.get().getApkDlProgress(name, pkgUrl, filePath);
    }

    /**
     * 获取before+pkg+after字符串数据
     */
    public static String getUninstallApkData() {
        return LocalBoxBridge.getUninstallApkData();
    }

    /**
     * 是否开启本地魔盒
     */
    public static boolean isOpenLocalBox() {
        return LocalBoxBridge.isOpen();
    }

    /**
     * 开启本地魔盒
     */
    public static void openLocalBox() {
        LocalBoxBridge.open();
    }

    /**
     * 测试分渠道
     */
    public static String getTestType(int type) {
        // Concatenating with an empty string turns ActivityHelper's result into text; an int
        // result of 2, for example, becomes "2".
        return ActivityHelper.getTestType(type) + "";
    }

    /**
     * 开启休息播片
     */
    public static void intoRest() {
        RestPlayBridge.intoRest();
    }

    public static void selfUpdate(boolean openDataLayer) {
        // selfUpdate and getUpdateInfo both go to SelfUpdateBridge; getUpdateInfo returns nothing
        // and hands appUpdateListener on with the URL and version code.
        SelfUpdateBridge.selfUpdate(openDataLayer);
    }

    public static void getUpdateInfo(String selfUrl, int versionCode, AppUpdateListener appUpdateListener) {
        SelfUpdateBridge.getUpdateInfo(selfUrl, versionCode, appUpdateListener);
    }

    public static boolean gdtIsExits() {
        // Checks PluginManager for a plugin registered under the exact literal name "Gdt".
        return PluginManager.get().hasPlugin("Gdt");
    }

    public static void accountSignIn() {
        AccountBridge.signIn();
    }

    public static void accountSignOut() {
        AccountBridge.signOut();
    }

    public static void addGameLog(String key, String value, int type) {
        GameLogBridge.addGameLog(key, value, type);
    }

    //增加logCallback
    public static void addLogFunction(String gname, LogFuncListener logCallback) {
        GameLogBridge.addLogFunction(gname, logCallback);
    }

    public static byte[] readFromSdcardDir(String fileName) {
        // The three read methods return raw bytes from the SD card directory, the app's files
        // directory and the assets respectively; the first two use PreloadUtils and the last
        // AssetUtil.
        return PreloadUtils.readFromSdcardDir(fileName);
    }

    public static byte[] readFromFilesDir(String fileName) {
        return PreloadUtils.readFromFilesDir(fileName);
    }

    public static byte[] readFromAssets(String fileName) {
        return AssetUtil.read(fileName);
    }

    public static String getDefaultData(int nType) {
        // Makes the same network-based choice as getADData, written as a conditional expression.
        return NetworkUtil.isNetworkAvailable() ? AdDataOnlineBridge.getDefaultData(nType) : AdDataLocalBridge.getDefaultData(nType);
    }

    public static String getLangGroup() {

        return ActivityHelper.getLangGroup();
    }

    public static String getIntroduction() {
        return IntroductionManager.get().getIntroduction();
    }

    public static void showOpenScreen() {
        // prepare is called before show on every call, so OpenScreenManager is prepared again
        // right before each showing.
        OpenScreenManager.prepare();
        OpenScreenManager.show();
    }


}
