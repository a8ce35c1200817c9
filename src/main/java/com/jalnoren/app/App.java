/*
 * Sets up process-wide state when the application starts and then follows activity lifecycle
 * events. onCreate runs a fixed sequence: initAppState stores the singleton, the main-thread
 * handles and the meta-data bundle; loadConfig derives debug, orientation and channel flags from
 * that bundle; initScreenSize then measures the display and computes the content area, letterbox
 * padding and design scale from those flags, so the order matters. The lifecycle callbacks forward
 * to analytics and the Aiolos facade, count started activities to detect foreground and background
 * switches, and add or remove a splash image in Unity builds. Static getters lazily build shared
 * screen and app helpers.
 */
package com.jalnoren.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.aiolos.AiolosFacade;
import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.analytics.StatsManager;
import com.jalnoren.device.AppInfo;
import com.jalnoren.device.ScreenLayout;
import com.jalnoren.device.ScreenMetrics;
import com.jalnoren.stats.page.PageTracker;
import com.jalnoren.utils.AdMediaUtil;
import com.jalnoren.utils.AppUtil;
import com.jalnoren.utils.ChannelUtils;
import com.jalnoren.utils.ConfigUtils;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetworkUtils;
import com.jalnoren.utils.PreferenceHelper;
import com.jalnoren.utils.PreloadUtils;
import com.jalnoren.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**
 * App类
 */
public class App extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {

    /**
     * 默认的缩放比例，为0.8
     */
    public final static float DEFAULT_SCALE = 0.8f;
    /**
     * App实例
     */
    private static App instance;
    /**
     * meta-data数据
     */
    private static Bundle metaData;
    /**
     * 屏幕布局信息
     */
    private static ScreenLayout screenConfig;
    /**
     * 上下文信息
     */
    private static ScreenMetrics contextHelper;
    /**
     * App设置
     */
    private static AppInfo appSettings;
    /**
     * 屏幕宽
     */
    public int screenWidth;
    /**
     * 屏幕高
     */
    public int screenHeight;
    /**
     * 内容高度
     */
    public int contentHeight;
    /**
     * 内容宽度
     */
    public int contentWidth;
    /**
     * 竖向填充
     */
    public int verticalPadding = 0;
    /**
     * 横向填充
     */
    public int horizontalPadding = 0;
    /**
     * 竖向设计填充
     */
    public int designVerticalPadding;
    /**
     * 横向设计填充
     */
    public int designHorizontalPadding;
    /**
     * 屏幕宽高比
     */
    public double screenAspectRatio = 1920.0 / 1080.0;

    /**
     * 字体缩放比例
     */
    public float fontScale = 0f;
    /**
     * 屏幕分辨率
     */
    public String screenResolution = "960*540";
    /**
     * 屏幕缩放比例
     */
    public float designScale;
    /**
     * 屏幕宽度相对1920的比例
     */
    public float scale = 0f;
    /**
     * 短边
     */
    public int shortSide;
    /**
     * 长边
     */
    public int longSide;
    /**
     * 分辨率比例
     */
    public double resolutionRatio;
    /**
     * 是否为540P
     */
    public boolean is540 = false;
    /**
     * 屏幕密度
     */
    public float density;

    public String deviceType = "0";

    /**
     * 是否竖屏
     */
    public boolean isPortrait = false;

    /**
     * 是否锁定竖屏
     */
    public boolean isPortraitLocked = false;
    /**
     * 是否禁用屏幕旋转
     */
    public boolean isRotationClosed = false;

    /**
     * 是否为Unity3D游戏
     */
    public boolean isUnity3d;

    /**
     * 页面切换相关的属性
     */
    private List<Activity> activityStack = new LinkedList<Activity>();
    public Activity currentActivity;
    public Activity mainActivity;
    /**
     * 是否DEBUG
     */
    public boolean isDebug;
    /**
     * 是否使用严格模式
     */
    public boolean isStrictMode;
    public boolean isResumed;
    /**
     * 宏定义等配置信息
     */
    public Bundle appConfig;
    public int unusedCounter = 0;
    /**
     * 主线程ID
     */
    public static int mainThreadId;
    /**
     * 是否需要初始化
     */
    public static boolean needsInit;
    /**
     * 是否bug渠道
     */
    public static boolean isDebugChannel;
    /**
     * 主线程
     */
    public static Looper mainLooper;
    public boolean isFullScreen;
    public boolean isCurrentUnused;
    /**
     * 版本名
     */
    public String versionName;
    /**
     * 版本号
     */
    public int versionCode;
    /**
     * 主线程调度
     */
    public static Handler mainHandler;
    /**
     * 友盟的渠道
     */
    public String umengChannelId;
    /**
     * One of the two flags that let showSplash build the splash image; the other is isUnity3d.
     */
    public boolean isTabletSplash;
    /**
     * 渠道代号
     */
    public String channelCode;
    /**
     * 渠道代名称
     */
    public String channelName;
    /**
     * 统计来源
     */
    public String sourceFlag;
    public String extraInfo;
    /**
     * 当前包名
     */
    public String channelPackage;
    /**
     * 启动时间
     */
    public long startupTime;
    /**
     * 非跳转启动时主界面是否拦截返回键
     */
    public boolean interceptBackKey = true;
    /**
     * 是否推迟游戏初始化:为 true 时主界面创建时不调用 GameEventManager.init
     */
    public static boolean deferGameInit;
    /**
     * 启动广告标识:PlatformSystem.addAd 置位,removeAd 清除
     */
    public boolean startupAdFlag;
    /**
     * 开屏界面
     */
    private ImageView splashView;
    /**
     * 前台计数
     */
    private int foregroundCount;
    /**
     * 后台开始时间
     */
    private long backgroundStartTime;

    /**
     * Returns null until onCreate has run initAppState, so any call made before the application is
     * created gets nothing.
     */
    public static App getInstance() {

        return instance;
    }

    @Override
    public void onCreate() {
        // The calls below depend on one another: loadConfig reads appConfig set by initAppState,
        // initScreenSize reads isPortrait and isUnity3d set by loadConfig, and logBuildMode and
        // initAiolos read isDebug and umengChannelId set earlier.
        super.onCreate();
        // 初始化设置
        initAppState();
        // 载入配置
        loadConfig();
        // 初始化统计
        initAnalytics();
        // 载入版本信息
        loadVersionInfo();
        // 初始化屏幕信息
        initScreenSize();
        // 监听页面活动
        registerActivityLifecycleCallbacks(this);
        // 启动预加载线程
        startPreloadThread();
        // 每月流量清0
        trackMonthlyTraffic();
        // 打印调试模式
        logBuildMode();
        // 初始化Aiolos
        initAiolos();
    }

    private void initAppState() {
        // Set first so that the static helpers, and the App.getInstance() call in initAiolos, see
        // this instance.
        instance = this;
        mainThreadId = android.os.Process.myTid();
        // Created on the thread that runs onCreate, which is the main thread, so anything posted
        // to it runs on the main looper.
        mainHandler = new Handler();
        mainLooper = this.getMainLooper();
        appConfig = ConfigUtils.getMetaData();
        channelPackage = getChannelPackage();
    }

    /**
     * 设置软件是否处于严格模式，用于软件排错 在调试模式运行 A policy violation will cause a StrictMode violation crash dialog to appear.
     */
    private void setStrictMode() {
        // Only applies when isDebug is true; the thread policy shows a dialog for each violation,
        // while the VM policy only logs.
        if (isDebug) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder() // 设置线程策略
                    .detectAll() // 检测所有
                    .penaltyLog() // 根据检测，打印logcat
                    .penaltyDialog() // 根据检测，弹出对话框
                    .build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder() // 设置虚拟机策略
                    .detectAll() // 检测所有
                    .penaltyLog() // 根据检测，打印logcat
                    .build());
        }
    }

    private void logBuildMode() {
        String message = "this is ";
        // Compares the meta-data DEBUG value with the effective isDebug. In cheat mode a mismatch
        // means the stored preference changed it, giving the toast "this is cheat debug mode" or
        // "this is cheat release mode"; when they agree it reads "this is debug mode" or "this is
        // release mode".
        boolean debug = appConfig.getBoolean("DEBUG");
        if (AppUtil.isCheatModeEnabled(this)) {
            if (this.isDebug != debug) {
                message += "cheat ";
            }
            message += this.isDebug ? "debug" : "release";
            message += " mode";

            ToastUtil.showToast(message);
        } else if (this.isDebug) {
            ToastUtil.showToast("this is cheat debug mode");
        }
    }

    public String getChannelPackage() {
        String packageName = getPackageName();
        // Cuts the name at the first occurrence of the suffix tested here; for example,
        // "com.x.app" followed by that suffix yields "com.x.app". Other package names are returned
        // unchanged.
        if (packageName.endsWith(".huawei")) {
            packageName = packageName.substring(0, packageName.indexOf(".huawei"));
        }
        return packageName;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the secondary dex files so that classes outside the main dex can be resolved; this
        // runs before onCreate.
        MultiDex.install(this);
    }

    /**
     * 初始化统计
     */
    private void initAnalytics() {
        if (!AppUtil.isStatsDisabled()) {
            // This is the only place needsInit is set: it becomes true on a debug channel, and
            // only when stats are enabled. It gates the asset copy in startPreloadThread.
            needsInit = ChannelUtils.isDebugChannel();
            StatsManager.getInstance().init();
        }
    }

    /**
     * 加载配置
     */
    private void loadConfig() {
        // 判断是否debug
        initDebugFlag();
        // 初始化友盟渠道
        umengChannelId = appConfig.getString("UMENG_CHANNEL");
        // 当前是否为U3D游戏
        isUnity3d = appConfig.getBoolean("U3D");
        // 当前屏幕方向
        isPortrait = appConfig.getBoolean("SCREEN_PROTRAIT");
        // 当前是否锁定竖屏
        isPortraitLocked = isPortrait;
        // 禁用横竖屏切换
        isRotationClosed = appConfig.getBoolean("CLOSE_SCREEN_ROTATE");
        // 屏幕分辨率
        String resolution = appConfig.getString("SCREEN_RESOLUTION");
        // An empty or missing SCREEN_RESOLUTION keeps the default "960*540". computeResolution
        // later parses whichever value is kept, so the value must have the form width*height.
        if (!TextUtils.isEmpty(resolution)) {
            screenResolution = resolution;
        }
        // 获取渠道
        channelCode = AdMediaUtil.getChannelCode();
        channelName = AdMediaUtil.getChannelName();

        sourceFlag = "0";

    }

    /**
     * 初始化debug标签
     */
    public void initDebugFlag() {
        boolean debug = appConfig.getBoolean("DEBUG");
        // 作弊模式调试这个值
        if (AppUtil.isCheatModeEnabled(this)) {
            // In cheat mode a stored CHEAT_DEBUG preference overrides the meta-data flag, which
            // serves only as the default when nothing is stored.
            isDebug = PreferenceHelper.getBoolean("CHEAT_DEBUG", debug);
        } else {
            if (ChannelUtils.isDebugChannel()) {
                // On a debug channel, debug mode is also switched on when NetworkUtils reports a
                // debug environment; other channels use the meta-data value as it is.
                isDebug = debug || NetworkUtils.hasDebugEnvironment();
            } else {
                isDebug = debug;
            }
        }
    }

    /**
     * 加载版本信息
     */
    private void loadVersionInfo() {
        try {
            PackageInfo packInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packInfo.versionName;
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // On failure, versionName stays null and versionCode stays 0.
            e.printStackTrace();
        }
    }

    /**
     * 初始化屏幕信息
     */
    private void initScreenSize() {
        measureDisplay();
        // 按屏幕方向调整宽高
        swapIfPortrait();
        // 按16:9的屏幕考虑
        scale = screenWidth / 1920f;
        // scale is the width ratio to 1920, so a 1280-wide landscape screen gives about 0.667. The
        // two calls here must follow swapIfPortrait because they rely on the width and height
        // being in their final orientation.
        computeResolution();
        computeScale();
    }

    private void measureDisplay() {
        // API 17 and later read the full physical size with getRealMetrics; older versions use
        // getSize, which can leave out system decor such as a navigation bar.
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // 获得屏幕宽度
            Display d = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            d.getRealMetrics(displayMetrics);

            if (isUnity3d) {
                screenHeight = displayMetrics.heightPixels;
                screenWidth = displayMetrics.widthPixels;
            } else {
                // For non-Unity builds the raw width and height are exchanged when isPortrait is
                // true. swapIfPortrait then orders them again, so the final values depend only on
                // which side is longer.
                screenHeight = isPortrait ? displayMetrics.widthPixels : displayMetrics.heightPixels;
                screenWidth = isPortrait ? displayMetrics.heightPixels : displayMetrics.widthPixels;
            }
            density = displayMetrics.density;
        } else {
            // 获得屏幕宽度
            Point realSize = new Point();
            Display d = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            d.getSize(realSize);

            if (isUnity3d) {
                screenHeight = realSize.y;
                screenWidth = realSize.x;
            } else {
                screenHeight = isPortrait ? realSize.x : realSize.y;
                screenWidth = isPortrait ? realSize.y : realSize.x;
            }
            density = getResources().getDisplayMetrics().density;
        }
    }

    private void swapIfPortrait() {
        if (isPortrait) {
            // In portrait, height is made the longer side; in landscape, width is. For example,
            // 1080x1920 measured for a landscape app becomes width 1920 and height 1080.
            if (screenHeight < screenWidth) {
                int temp = screenHeight;
                screenHeight = screenWidth;
                screenWidth = temp;
            }
        } else {
            if (screenHeight > screenWidth) {
                int temp = screenHeight;
                screenHeight = screenWidth;
                screenWidth = temp;
            }
        }
    }

    /**
     * 渠道常量
     */
    public static Bundle getMetaData() {
        // Built on the first call and cached. It is separate from appConfig, which initAppState
        // fills from the same ConfigUtils call.
        if (metaData == null) {
            // 获取App配置信息
            metaData = ConfigUtils.getMetaData();
        }
        return metaData;
    }

    /**
     * 屏幕配置
     */
    public static ScreenLayout getScreenConfig() {
        if (screenConfig == null) {
            // The orientation flags are read from meta-data rather than from the instance fields,
            // so later changes to isPortraitLocked do not reach the layout, which is built only
            // once.
            boolean isPortrait = getMetaData().getBoolean("SCREEN_PROTRAIT"); // 自动获取App配置信息
            boolean isRotationClosed = getMetaData().getBoolean("CLOSE_SCREEN_ROTATE"); // 自动获取App配置信息
            screenConfig = new ScreenLayout(getContextHelper(), isPortrait, isRotationClosed);
        }
        return screenConfig;
    }

    /**
     * Context辅助类
     */
    public static ScreenMetrics getContextHelper() {
        if (contextHelper == null) {
            // Relies on getInstance, so the helper must not be requested before onCreate has set
            // the instance.
            contextHelper = new ScreenMetrics(getInstance());
        }
        return contextHelper;
    }

    /**
     * App设置
     */
    public static AppInfo getAppSettings() {
        if (appSettings == null) {
            appSettings = new AppInfo(getInstance());
        }
        return appSettings;
    }

    /**
     * 根据设计分辨率计算长短边及其比值，并计算实际屏幕宽高比
     */
    private void computeResolution() {
        // Splits on a literal '*', so "960*540" gives width 960 and height 540. A value without
        // '*' throws ArrayIndexOutOfBoundsException and a non-numeric part throws
        // NumberFormatException, either of which happens during onCreate.
        String[] dimen = screenResolution.split("\\*");
        int width = Integer.parseInt(dimen[0].trim());
        int height = Integer.parseInt(dimen[1].trim());
        is540 = height == 540;

        // In portrait the first number is taken as the short side. For "960*540" in landscape,
        // shortSide is 540, longSide is 960 and resolutionRatio is about 1.778; is540 depends only
        // on the second number.
        shortSide = isPortrait ? width : height;
        longSide = isPortrait ? height : width;

        resolutionRatio = longSide * 1.0 / shortSide;
        // 实际的屏幕宽高比
        screenAspectRatio = screenWidth * 1.0 / screenHeight;
    }

    /**
     * 按照1920*1080分辨率的ui界面计算内容区域、灰边和缩放比例
     */
    private void computeScale() {
        // 按照所有横屏游戏/软件的标准,制作1920*1080分辨率的ui界面
        double resolutionRatio = isPortrait ? 0.5625 : 1920.0 / 1080.0;// 1.7777777777777777
        // 内容宽高与手机真实宽高一致
        if (resolutionRatio == screenAspectRatio) {
            // Uses exact double equality: a 1920x1080 landscape screen gives 1920.0/1080.0 on both
            // sides, so the content fills the screen and both paddings stay 0.
            contentWidth = screenWidth;
            contentHeight = screenHeight;
        } else if (resolutionRatio > screenAspectRatio) {
            // 当比例大于标准比例 按照宽的比例
            contentWidth = screenWidth;
            // The screen is narrower than the design ratio. For example, 1920x1200 (1.6) gives
            // content 1920x1080 and verticalPadding (1200-1080)/2 = 60; a portrait 1080x2340 gives
            // content 1080x1920 and padding 210.
            contentHeight = (int) (screenWidth / resolutionRatio);
            // 上下灰边
            verticalPadding = (screenHeight - contentHeight) / 2;
        } else {
            // 当比例小于标准比例 按照高的比例
            contentHeight = screenHeight;
            // The screen is wider than the design ratio. For example, 2340x1080 (about 2.167)
            // gives contentWidth (int)(1.7778*1080) = 1920 and horizontalPadding (2340-1920)/2 =
            // 210.
            contentWidth = (int) (resolutionRatio * screenHeight);
            // 左右灰边
            horizontalPadding = (screenWidth - contentWidth) / 2;
        }
        // 竖版
        designScale = isPortrait ? contentHeight * 1f / 1920 : contentWidth * 1f / 1920;
        // designScale maps the 1920-unit design edge to pixels, using content width in landscape
        // and content height in portrait. The padding is then converted back to design units,
        // rounded to the nearest unit: 60px at designScale 1.0 is 60, and at 0.5 it is 120.
        designVerticalPadding = (int) (verticalPadding / designScale + 0.5);
        designHorizontalPadding = (int) (horizontalPadding / designScale + 0.5);
        // fontScale is three times designScale, so a content width of 1920 in landscape gives 3.0.
        fontScale = designScale * 3;
    }

    private void startPreloadThread() {
        // 启动一个线程，用来处理一些需要放在后台运行的线程。
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // needsInit was set by initAnalytics before this thread starts. The copies run
                    // off the main thread, and any exception is only logged, so a failed copy does
                    // not stop startup.
                    if (needsInit) {
                        PreloadUtils.copyAssetApks(AppConstants.StoragePaths.apksDir);
                        PreloadUtils.copyAssetFiles(AppConstants.StoragePaths.adsDir);
                        PreloadUtils.copyAssetFiles(AppConstants.StoragePaths.filesDirPath);
                    }
                } catch (Exception e) {
                    Log.e("App", e.toString());
                }
            }
        }).start();
    }

    private void trackMonthlyTraffic() {
        // 流量统计
        String lastYM = PreferenceHelper.getString("LAST_YM", "");
        Calendar calendar = Calendar.getInstance();
        // The key is the year, a dash and the month counted from 1 without padding, because
        // Calendar.MONTH starts at 0.
        String thisYM = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);
        // The first launch in a new month, or the first launch with no stored key, resets the
        // stored traffic counter to "0".
        if (!thisYM.equals(lastYM)) {
            PreferenceHelper.putString("LAST_YM", thisYM);
            PreferenceHelper.putString("THIS_MONTH_TRAFFIC", "0");
        }
    }

    /**
     * app退出
     */
    public void exitApp() {
        MobclickAgent.onKillProcess(getInstance());

        // Finishes every tracked activity, stops the Aiolos facade and then ends the process with
        // status 0, so no code after System.exit runs.
        for (Activity activity : activityStack) {
            activity.finish();
        }
        AiolosFacade.getInstance().stop();
        System.exit(0);
    }

    /**
     * 添加Activity到容器中
     */
    public void addActivity(Activity activity) {
        // Entries are appended in call order; getPreviousActivity returns the second-to-last one
        // added.
        activityStack.add(activity);
    }

    /**
     * 删除Activity的队列数据
     */
    public void removeActivity(Activity activity) {
        // Removes the first matching entry; removing an activity that is not in the list leaves
        // the list unchanged.
        activityStack.remove(activity);
    }

    /**
     * 获得当前Activity
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * 获取之前的activity
     */
    public Activity getPreviousActivity() {
        // Returns null with fewer than two entries, for example when only one activity has been
        // added.
        if (activityStack == null || activityStack.size() < 2) {
            return null;
        }
        return activityStack.get(activityStack.size() - 2);
    }

    private void initAiolos() {
        // 初始化App信息
        AiolosFacade.getInstance().setLogEnabled(App.getInstance().isDebug);
        AiolosFacade.getInstance().setExcludedProcessPrefixes(AppConstants.AppConfigKeys.categoryCodesKey);
        // When stats are disabled, the channel name is set to "3" before init runs.
        if (AppUtil.isStatsDisabled()) {
            AiolosFacade.getInstance().setChannelName("3");
        }
        AiolosFacade.getInstance().init(this, appConfig.getString("and_aiolos_appkey"), umengChannelId);
    }

    /**
     * 设置是否锁定竖屏
     */
    public void setPortraitLocked(boolean isPortraitLocked) {
        // 设置为竖屏锁定
        this.isPortraitLocked = isPortraitLocked;
    }

    /**
     * 恢复竖屏锁定到最原始状态
     */
    public void resetPortraitLock() {
        // Restores the lock to the orientation read from meta-data in loadConfig.
        isPortraitLocked = isPortrait;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Each start increments foregroundCount through onAppForeground and each stop decrements
        // it, so the count equals the number of activities that have started but not yet stopped.
        AiolosFacade.getInstance().start();
        // 前后台切换
        onAppForeground();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        AiolosFacade.getInstance().resume();
        // 前后台切换
        onAppBackground();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (isUnity3d) {
            // Splash handling matches on class-name strings, so renaming either activity class
            // silently turns it off.
            if (activity.getClass().getName().equals("com.ralbetec.jalnoren.Main")) {
                // 添加启动界面图
                showSplash(activity);
            } else if (activity.getClass().getName().equals("com.jalnoren.plugin.videoview.activity.BoxVideoActivity")) {
                // 移除启动图
                removeSplash();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        isResumed = false;
        String activityName = activity.getClass().getName();
        // The Main activity is left out of page timing both here and in onActivityPaused, which
        // keeps the start and end calls paired.
        if (!("com.ralbetec.jalnoren.Main".equals(activityName))) {
            // 友盟计算时间
            MobclickAgent.onPageStart(activityName);
        }
        // 页面统计
        PageTracker.trackPage(activityName);

        MobclickAgent.onResume(activity);

        AiolosFacade.getInstance().report();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // 因为Main的生命周期和其他界面不同，所以在这里根据判断，不计算数据
        if (!activity.getClass().getName().equals("com.ralbetec.jalnoren.Main")) {
            // 友盟计算时间
            MobclickAgent.onPageEnd(activity.getClass().getName());
        }

        MobclickAgent.onPause(activity);

        AiolosFacade.getInstance().pause();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * 显示启动图
     *
     * @param activity 要显示启动图的界面
     */
    private void showSplash(Activity activity) {
        // At most one splash exists at a time: while one is shown, further calls do nothing until
        // removeSplash clears splashView.
        if (splashView == null) {
            if (isUnity3d || isTabletSplash) {
                final ViewGroup activityRoot = (ViewGroup) activity.getWindow().getDecorView();
                Context mContext = activityRoot.getContext();
                RelativeLayout mLayout = new RelativeLayout(activityRoot.getContext());

                //获取屏幕长宽
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // The layout params are twice the display width and height, and CENTER_CROP scales
                // the image to fill that area.
                int screenWidth = displayMetrics.widthPixels * 2;
                int screenHeight = displayMetrics.heightPixels * 2;

                RelativeLayout.LayoutParams LP_MM = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                LP_MM.leftMargin = 0;
                LP_MM.topMargin = 0;

                splashView = new ImageView(mContext);
                // The image is looked up by name as a raw resource called splash; getIdentifier
                // returns 0 if no such resource exists.
                splashView.setImageResource(mContext.getResources().getIdentifier("splash", "raw", mContext.getPackageName()));
                splashView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mLayout.addView(splashView, LP_MM);
                activityRoot.addView(mLayout);
            }
        }
    }

    public void removeSplash() {
        if (splashView != null) {
            ViewGroup parent = ((ViewGroup) splashView.getParent());
            // The parent is the RelativeLayout added in showSplash, so only the image is removed
            // and that layout stays on the decor view.
            parent.removeView(splashView);
            splashView.destroyDrawingCache();
            splashView = null;
        }
    }

    /**
     * 从后台切换到前台时调用
     */
    private void onAppForeground() {
        if (foregroundCount == 0) {
            // backgroundStartTime is 0 on the very first start, so the foreground event and the
            // background-time record happen only after a real trip to the background.
            if (backgroundStartTime != 0) {
                // 上报切到前台事件
                AnalyticsManager.get().sendEvent("E4717A039C3842C673AA3765421E0414");
                LogUtil.debug("======切到前台 = " + backgroundStartTime);
                // 计算在后台停留的时长
                long totalTime = System.currentTimeMillis() - backgroundStartTime;
                // A clock set backwards gives a non-positive duration, and that duration is
                // skipped.
                if (totalTime > 0) {
                    StatsManager.getInstance().recordBackgroundTime(totalTime);
                }
                // Reset so that a later start with no new background period reports nothing.
                backgroundStartTime = 0;
            }
        }
        foregroundCount++;
    }

    /**
     * 从前台切换到后台时调用
     */
    private void onAppBackground() {
        --foregroundCount;
        // Zero means the last started activity has stopped. Switching between two activities
        // starts the new one before stopping the old, so the count goes 1, 2, 1 and no event is
        // sent.
        if (foregroundCount == 0) {
            // 上报切到后台事件
            AnalyticsManager.get().sendEvent("2EE576B9EFBE04CE6C951F814659D87C");
            // 当app前切换到后台时记录时间戳
            backgroundStartTime = System.currentTimeMillis();
            LogUtil.debug("======切到后台 = " + backgroundStartTime);
        }

    }
}
