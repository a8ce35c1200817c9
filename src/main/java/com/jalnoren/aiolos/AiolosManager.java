/*
 * Single shared entry point that passes SDK setup and Activity lifecycle callbacks to the other
 * managers, and forwards event, track and custom-value calls, logging each when logging is
 * enabled. init must run first, because it stores the context that handleFirstStartup and
 * initAndUpload read on every resume. A resume runs the first-launch check and then an upload
 * attempt. When the network is up and the device-id check passes but no area is known yet, it
 * queues one retry on RetryHandler a second later. Stop and exit hand off to the managers and then
 * cancel outstanding requests.
 */
package com.jalnoren.aiolos;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

/**
 * Aiolos对外管理类
 */

class AiolosManager {

    /**
     * Still null until init runs, so a lifecycle call made before init passes null to the
     * preference and network helpers.
     */
    private Context context;
    private String appKey;
    private String appChannel;

    /**
     * Created together with the singleton, and Handler's no-argument constructor binds to the
     * creating thread's Looper. The first getInstance call must therefore come from a thread that
     * has one, such as the main thread.
     */
    private final RetryHandler handler = new RetryHandler();

    private AiolosManager() {
    }

    /**
     * CoreHolder is loaded, and the instance and its handler built, on the first call; the JVM
     * runs that class initialisation only once.
     */
    public synchronized static AiolosManager getInstance() {
        return CoreHolder.instance;
    }

    private static class CoreHolder {
        private static final AiolosManager instance = new AiolosManager();
    }

    /**
     * Initialises AppGlobals and then each manager in the listed order with the same context, key
     * and channel. An exception from any step is printed, and the managers after it are left
     * uninitialised.
     */
    public void init(Context context, String appKey, String appChannel) {
        this.context = context;
        this.appKey = appKey;
        this.appChannel = appChannel;
        try {
            AppGlobals.initAppInfo(this.context);
            AreaManager.getInstance().init(this.context, this.appKey, this.appChannel);
            EventManager.getInstance().init(this.context, this.appKey, this.appChannel);
            DeviceInfoProvider.getInstance().init(this.context, this.appKey, this.appChannel);
            AppInfoProvider.getInstance().init(this.context, this.appKey, this.appChannel);
            TrackManager.getInstance().init(this.context, this.appKey, this.appChannel);
            ModuleManager.getInstance().init(this.context, this.appKey, this.appChannel);
            EventLogic.getInstance().init(this.context, this.appKey, this.appChannel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onActivityStarted() {
    }

    /**
     * handleFirstStartup runs before initAndUpload so that, on the first launch, TrackManager has
     * already stored the first-launch time when sendPending builds the activation record. In the
     * other order, the first activation would send "0" as dac.
     */
    public void onActivityResumed() {
        EventManager.getInstance().onPause();
        TrackManager.getInstance().onActivityResumed();
        ModuleManager.getInstance().onFrontView();
        EventLogic.getInstance().startSession();
        handleFirstStartup();
        initAndUpload();
    }

    /**
     * TrackManager writes its buffered track points to track.cache and empties the buffer before
     * the other managers are notified.
     */
    public void onActivityPaused() {
        TrackManager.getInstance().flushAndClear();
        EventManager.getInstance().onStop();
        ModuleManager.getInstance().onAppStart();
        EventLogic.getInstance().onPause();
    }

    /**
     * sendPending runs after the managers are notified and cancels every request queued in
     * RequestManager.
     */
    public void onActivityStopped() {
        EventManager.getInstance().onResume();
        TrackManager.getInstance().onActivityStopped();
        ModuleManager.getInstance().onBackground();
        EventLogic.getInstance().onAppBackground();
        sendPending();
    }

    /**
     * Buffered points are written to the file before requests are cancelled. A cancelled upload
     * loses nothing, since lines leave track.cache only on a status "1" reply.
     */
    public void onAppExit() {
        EventManager.getInstance().onDestroy();
        TrackManager.getInstance().saveOnExit();
        EventLogic.getInstance().onAppExit();
        sendPending();
    }

    public void setUserId(String userid) {
        ModuleManager.getInstance().registerParentModule(userid);
    }

    public void clearUserId(String userid) {
        ModuleManager.getInstance().backgroundModules(userid);
    }

    /**
     * The key and value go to ModuleManager, and both are logged when logging is enabled.
     */
    public void setCustomValue(String key, String value) {
        ModuleManager.getInstance().recordParam(key, value);
        if (AiolosFacade.getInstance().isLogEnabled()) {
            Log.e("com.ralbetec.jalnoren", "\u3010babybus-aiolos\u3011setCS:[key:" + key + ", value:" + value + "]");
        }
    }


    /**
     * Starts no upload; it cancels every request RequestManager holds.
     */
    private void sendPending() {
        RequestManager.getInstance().cancelAll();
    }

    public void setTimeCallback(TimeTickListener listener) {
        EventLogic.getInstance().setListener(listener);
    }

    /**
     * fallbackCode is set first because TrackManager sends it as "did" in both payloads. Uploads
     * start only with network, a valid MAC check and a known area. Without an area, one retry is
     * queued 1000 ms later. With no network or no valid MAC, nothing is sent or retried until the
     * next resume.
     */
    private void initAndUpload() {
        try {
            AppGlobals.fallbackCode = DeviceIdStore.getDeviceId(context);
            boolean hasMacAddress = DeviceIdStore.isMacAddressValid();
            if (NetworkUtils.isNetworkAvailable(context)) {
                if (hasMacAddress) {
                    if (AreaManager.getInstance().hasArea()) {
                        EventLogic.getInstance().uploadIfDue();
                        TrackManager.getInstance().sendPending();
                    } else {
                        // The message carries no data, and the retry does not recheck network, MAC
                        // or area before uploading.
                        handler.sendMessageDelayed(new Message(), 1000L);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleFirstStartup() {
        // The default true sends a fresh install through the branch, and the false written
        // afterwards makes every later resume skip it.
        boolean isFirstLaunch = AiolosPrefs.getBoolean(context, "firststartup", true);
        if (isFirstLaunch) {
            EventLogic.getInstance().markUploadPending();
            TrackManager.getInstance().markFirstStartup();
            AiolosPrefs.putBoolean(context, "firststartup", false);
        }
    }

    /**
     * Every event and track entry point synchronizes on this manager, so calls from different
     * threads reach EventManager and TrackManager one at a time.
     */
    public synchronized void recordEvent(String eid) {
        EventManager.getInstance().recordEvent(eid);
        if (AiolosFacade.getInstance().isLogEnabled()) {
            Log.e("com.ralbetec.jalnoren", "\u3010babybus-aiolos\u3011recordEvent:[eventid:" + eid + "]");
        }
    }

    public synchronized void recordEventWithArgs(String eid, String arg1, String arg2) {
        EventManager.getInstance().recordEventWithParams(eid, arg1, arg2);
        if (AiolosFacade.getInstance().isLogEnabled()) {
            Log.e("com.ralbetec.jalnoren", "\u3010babybus-aiolos\u3011recordEvent:[eventid:" + eid + ",arg1:" + arg1 + ",arg2:" + arg2 + "]");
        }
    }

    public synchronized void startEvent(String eid) {
        EventManager.getInstance().startEvent(eid);
        if (AiolosFacade.getInstance().isLogEnabled()) {
            Log.e("com.ralbetec.jalnoren", "\u3010babybus-aiolos\u3011startEvent:[eventid:" + eid + "]");
        }
    }

    public synchronized void startEventWithArgs(String eid, String arg1, String arg2) {
        EventManager.getInstance().startEventWithParams(eid, arg1, arg2);
        if (AiolosFacade.getInstance().isLogEnabled()) {
            Log.e("com.ralbetec.jalnoren", "\u3010babybus-aiolos\u3011startEvent:[eventid:" + eid + ",arg1:" + arg1 + ",arg2:" + arg2 + "]");
        }
    }

    /**
     * Unlike the other entry points, this one writes no log line.
     */
    public synchronized void endEvent(String eid) {
        EventManager.getInstance().endEvent(eid);
    }

    public synchronized void startTrack(String arg1, String arg2, String aim) {
        TrackManager.getInstance().addTrack(arg1, arg2, aim);
        if (AiolosFacade.getInstance().isLogEnabled()) {
            Log.e("com.ralbetec.jalnoren", "\u3010babybus-aiolos\u3011startTrack:[trackArg1:" + arg1 + ",trackArg2:" + arg2 + ",aims:" + aim + "]");
        }
    }

    public synchronized void startTrackWithAims(String arg1, String arg2, Map<String, String> aims) {
        TrackManager.getInstance().addTrackWithMap(arg1, arg2, aims);
        if (AiolosFacade.getInstance().isLogEnabled()) {
            // Each entry is appended as "(key:k,value:v)" in map iteration order. For example,
            // {"tcs":"5"} logs "aims:(key:tcs,value:5)", and a null or empty map logs just
            // "aims:".
            StringBuffer sb = new StringBuffer();
            sb.append("aims:");
            if (aims != null && aims.size() > 0) {
                for (Map.Entry<String, String> entry : aims.entrySet()) {
                    sb.append("(key:" + entry.getKey() + ",value:" + entry.getValue() + ")");
                }
            }
            Log.e("com.ralbetec.jalnoren", "\u3010babybus-aiolos\u3011startTrack:[trackArg1:" + arg1 + ",trackArg2:" + arg2 + "," + sb.toString() + "]");
        }
    }

    /**
     * Static, so it keeps no reference to the manager and reaches EventLogic and TrackManager
     * through their singletons. Exceptions from either upload are printed.
     */
    private static class RetryHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                EventLogic.getInstance().uploadIfDue();
                TrackManager.getInstance().sendPending();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
