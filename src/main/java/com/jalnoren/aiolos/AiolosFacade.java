/*
 * Singleton front end for the aiolos statistics code. The host app sets excluded process prefixes,
 * calls init, then forwards lifecycle callbacks and event records. Each of these reaches
 * AiolosManager only when the current process is not excluded and a non-empty app key was given.
 * start moves ActivityCounter up and resume moves it down. The user-id, global-parameter and
 * listener setters go straight through without these checks. The channel name lands in
 * AppGlobals.platformCode, and the log flag set here is read back by ModuleManager to gate its
 * error-level logs.
 */
package com.jalnoren.aiolos;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.Map;

/**
 * Aiolos 数据收集入口类，单例模式。
 */
public class AiolosFacade {
    public interface EventKeys {
        String KEY_1 = "bsx";
        String KEY_2 = "nst";
        String KEY_3 = "net";
        String KEY_4 = "pay";
        String KEY_5 = "cls";
        String KEY_6 = "pap";
        String KEY_7 = "pat";
        String KEY_8 = "tcs";
        String KEY_9 = "pow";
        String KEY_10 = "uct";
        String KEY_11 = "pho";
        String KEY_12 = "uco";
        String KEY_13 = "ret";
        String KEY_14 = "sex";
        String KEY_15 = "eut";
        String KEY_16 = "bym";
        String KEY_17 = "ert";
        String KEY_18 = "bna";
    }


    public interface EventCodes {
        int CODE_1 = 1;
        int CODE_2 = 2;
        int CODE_3 = 3;
        int CODE_4 = 4;
        int CODE_5 = 5;
        int CODE_6 = 6;
        int CODE_7 = 7;
        int CODE_8 = 8;
        int CODE_9 = 9;
        int CODE_10 = 10;
        int CODE_11 = 11;
        int CODE_12 = 12;
    }

    public interface PairFlags {
        int FLAG_ONE = 1;
        int FLAG_TWO = 2;
    }


    public interface LevelFlags {
        int LEVEL_ONE = 1;
        int LEVEL_TWO = 2;
        int LEVEL_THREE = 3;
    }



    public interface ErrorCodes{
        String VALUE_0="0";
        String VALUE_10="10";
    }

    /**
     * ResultCodes and StatusCodes both hold "2" and "3", so a bare string value cannot tell which
     * group it came from.
     */
    public interface ResultCodes{
        String VALUE_1="1";
        String VALUE_2="2";
        String VALUE_3="3";
    }

    public interface StatusCodes{
        String VALUE_2="2";
        String VALUE_3="3";
    }

    public interface ModuleNames{
        String PARENT_MODULE="parent";
    }

    /**
     * Kept from init; report uses it for its Toast.
     */
    private Context context;
    /** 日志开关，默认关闭。*/
    private boolean logEnabled;
    /** 排除进程的配置参数 */
    private String[] excludedProcessPrefixes;
    /** 接入时需要提供的AppKey */
    private String appKey;
    /** 当前进程名称 */
    private String processName;
    /** 缓存文件 */
    private File cacheDirectory;

    private AiolosFacade() {}

    public static synchronized AiolosFacade getInstance() {
        return AiolosHolder.INSTANCE;
    }

    /**
     * 设置渠道名字
     * */
    public void setChannelName(String channelName){
        AppGlobals.platformCode=channelName;
    }

    /**
     * Call setExcludedProcessPrefixes before this, because isAllowedProcess is evaluated here with
     * whatever prefixes are set at that moment. The fields are stored even when the process is
     * excluded or the key is empty, but AiolosManager is initialized only when both checks pass.
     */
    public void init(Application applicationContext, String appKey,String processName) {
        this.context = applicationContext;
        this.appKey = appKey;
        this.processName = processName;
        if (this.appKey != null) {
            // A key made only of spaces trims to "" and is then treated as missing by every
            // guarded method below.
            this.appKey = this.appKey.trim();
        }
        if (null!=this.processName){
            this.processName = this.processName.trim();
        }
        if (isAllowedProcess()){
            if (null != this.appKey && !"".equals(this.appKey)){
                AiolosManager.getInstance().init(this.context,this.appKey,this.processName);
            }
        }
    }

    public void start(){
        // Same guard as every event method: an excluded process, or a null or empty key after
        // trimming, makes the call a no-op.
        if (!isAllowedProcess() || null == appKey || "".equals(appKey)) return;
        ActivityCounter.increment();
        AiolosManager.getInstance().onActivityStarted();
    }

    /**
     * 主动上报所有数据
     */
    public void report() {
        if (!isAllowedProcess()){
            return;
        }
        if (null != appKey && !"".equals(appKey)) {
            AiolosManager.getInstance().onActivityResumed();
        }else{
            // Unlike the other entry points, a missing key here is reported with an error log and
            // a long Toast instead of being ignored silently.
            Log.e("com.jalnoren.aiolos", "【aiolos】appkey 不能为空！！！");
            Toast.makeText(context,"appkey 不能为空！！！",Toast.LENGTH_LONG).show();
        }
    }

    public void pause(){
        if (!isAllowedProcess() || null == appKey || "".equals(appKey)) return;
        AiolosManager.getInstance().onActivityPaused();
    }

    public void resume(){
        if (!isAllowedProcess() || null == appKey || "".equals(appKey)) return;
        ActivityCounter.decrement();
        AiolosManager.getInstance().onActivityStopped();
    }

    public void stop(){
        if (!isAllowedProcess() || null == appKey || "".equals(appKey)) return;
        AiolosManager.getInstance().onAppExit();
    }

    /**
     * Returns "-1" when no network is available. Otherwise it returns the active network's
     * ConnectivityManager type, e.g. "1" for Wi-Fi.
     */
    public String getNetworkType(Context context) {
        boolean isItNet = NetworkUtils.isNetworkAvailable(context);
        String networkType = "-1";
        if (isItNet) {
            networkType = "" + ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo().getType();
        }
        return networkType;
    }

    public long getCurrentTime() {
        // Same clock ModuleManager uses for module start and end times, so values from here can be
        // compared with those.
        return TimeUtil.getCurrentSeconds();
    }

    /**
     * 添加事件监听器。
     */
    public void addEventListener(final TimeTickListener tickListener){
        // No process or key check, so the callback is registered even in an excluded process or
        // before init.
        AiolosManager.getInstance().setTimeCallback(tickListener);
    }

    /**
     * 保存全局参数
     */
    public void setGlobalParam(String name, String value) {
        AiolosManager.getInstance().setCustomValue(name, value);
    }


    /**
     * 记录一个事件
     *
     * @param name 事件名称
     */
    public synchronized void logEvent(String name) {
        // Synchronized on the facade, so event calls from different threads reach AiolosManager
        // one at a time.
        if (!isAllowedProcess() || null == appKey || "".equals(appKey)) return;
        AiolosManager.getInstance().recordEvent(name);
    }

    /**
     * 记录一个事件
     *
     * @param name 事件名称
     * @param value 事件的value参数
     */
    public synchronized void logEventValue(String name,
                                           String value) {
        if (!isAllowedProcess() || null == appKey || "".equals(appKey)) return;
        // The two-argument form is recordEventWithArgs with an empty label.
        AiolosManager.getInstance().recordEventWithArgs(name,"",value);
    }


    /**
     * 记录一个事件
     *
     * @param name 事件名字
     * @param label 事件的label值
     * @param value 事件的value值
     */
    public synchronized void logEventFull(String name, String label,
                                          String value) {
        if (!isAllowedProcess() || null == appKey || "".equals(appKey)) return;
        AiolosManager.getInstance().recordEventWithArgs(name,label,value);
    }

    /**
     * 记录某个事件开始
     *
     * @param name 事件名称
     */
    public synchronized void logEventName(final String name) {
        if (!isAllowedProcess() || null == appKey || "".equals(appKey)) return;
        AiolosManager.getInstance().startEvent(name);
    }

    /**
     * 记录某个事件开始
     *
     * @param name 事件名称
     */
    public synchronized void logEventWithLabel(final String name,
                                               final String label) {
        if (!isAllowedProcess() || null == appKey || "".equals(appKey)) return;
        // Passes an empty value.
        AiolosManager.getInstance().startEventWithArgs(name,label,"");
    }
    /**
     * 记录某个事件开始
     *
     * @param name 事件名称
     * @param value 事件的value属性
     */
    public synchronized void logEventWithLabelFull(final String name,
                                                   final String label,
                                                   final String value) {
        if (!isAllowedProcess() || null == appKey || "".equals(appKey)) return;
        AiolosManager.getInstance().startEventWithArgs(name,label,value);
    }

    public synchronized void logEventEnd(final String name) {
        if (!isAllowedProcess() || null == appKey || "".equals(appKey)) return;
        AiolosManager.getInstance().endEvent(name);
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    /**
     * 记录某个事件持续时间
     *
     * @param name 事件名称
     */
    public synchronized void logEventDuration(final String name, final String label,
                                              final String value) {
        if (!isAllowedProcess() || null == appKey || "".equals(appKey)) return;
        // The facade only passes the three strings through; it keeps no start time of its own.
        AiolosManager.getInstance().startTrack(name,label,value);
    }

    /**
     * 记录某个事件持续时间
     *
     * @param name 事件名称
     */
    public synchronized void logEventDurationValue(final String name,
                                              final String value) {
        if (!isAllowedProcess() || null == appKey || "".equals(appKey)) return;
        AiolosManager.getInstance().startTrack(name,"",value);
    }


    /**
     * 记录事件，携带附加数据。
     */
    public synchronized void logEventWithMap(final String name,
                                             final String label,
                                             final Map<String, String> kvs) {
        if (!isAllowedProcess() || null == appKey || "".equals(appKey)) return;

        // This form passes the caller's label, while logEventMap passes an empty one.
        AiolosManager.getInstance().startTrackWithAims(name,label,kvs);
    }

    /**
     * 记录事件，携带附加数据。
     */
    public synchronized void logEventMap(final String name,
                                         final Map<String, String> kvs) {
        if (!isAllowedProcess() || null == appKey || "".equals(appKey)) return;

        AiolosManager.getInstance().startTrackWithAims(name,"",kvs);
    }

    /*
    * 设置用户id
    */
    public void setUserId(final String userId){
        // Like setGlobalParam and addEventListener, this reaches AiolosManager without the process
        // and app-key guard.
        AiolosManager.getInstance().setUserId(userId);
    }

    public void setSessionTag(final String sessionTag){
        AiolosManager.getInstance().clearUserId(sessionTag);
    }

    /**
     * An entry matches when processName starts with the entry after trimming. Null entries, a null
     * process name, or a null or empty array all allow the process. Example: the entry " app:push
     * " trims to "app:push", so "app:push" and "app:pushx" are excluded while "app" is allowed. An
     * entry that trims to "" matches every non-null name.
     */
    private boolean isAllowedProcess() {
        if (excludedProcessPrefixes != null && excludedProcessPrefixes.length > 0) {
            for (String prefix : excludedProcessPrefixes) {
                if (prefix != null && processName != null && processName.startsWith(prefix.trim())) {
                    return false;
                }
            }
        }
        return true;
    }

    public void setExcludedProcessPrefixes(final String[] prefixes) {
        // Stores the array reference itself, so changing its elements later changes which
        // processes are excluded.
        this.excludedProcessPrefixes = prefixes;
    }

    /**
     * Holder idiom: INSTANCE is created when this class is first initialized on the first
     * getInstance call, and class initialization runs once, so every caller gets the same object.
     */
    private static class AiolosHolder {
        private static final AiolosFacade INSTANCE = new AiolosFacade();
    }
}
