package com.jalnoren.aiolos;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 事件处理类
 */
class EventManager {

    /**
     * 环境上下文
     */
    private Context context;
    private String appId;
    private String channel;
    /**
     * 事件缓存文件名
     */
    private String cacheFileName = "event.cache";
    /**
     * 事件缓存
     */
    private CopyOnWriteArrayList<EventRecord> eventCache;
    /**
     * 日志文件
     */
    private File cacheFile;

    /**
     * 单例模式，通过这个方法获取到的便是同一个对象
     */
    public static synchronized EventManager getInstance() {
        return EventManagerHolder.instance;
    }

    /**
     * 静态内部类
     */
    private static class EventManagerHolder {
        private static final EventManager instance = new EventManager();
    }

    /**
     * 防止其它自己new该类的实例
     */
    private EventManager() {

    }


    /**
     * 初始化方法
     */
    public void init(Context context, String appId, String channel) {
        // This must run before any event call. Until initCache creates eventCache, addRecord drops
        // events silently. EventTimer's map is created only by its own init.
        this.context = context;
        this.appId = appId;
        this.channel = channel;
        initCache();
        EventTimer.getInstance().init(this.context);
    }

    /**
     * 生命周期 - onPause
     */
    public void onPause() {
        EventTimer.getInstance().onPause();
    }

    /**
     * 生命周期 - onStop
     */
    public void onStop() {
        EventTimer.getInstance().onStop();
    }

    /**
     * 生命周期 - onResume
     */
    public void onResume() {
        EventTimer.getInstance().onResume();
        // This flushes after the timer restarts. onPause does not flush, so records stay in memory
        // until the next onResume or onDestroy.
        flushSafely();
    }

    /**
     * 生命周期 - onDestroy
     */
    public void onDestroy() {
        EventTimer.getInstance().onDestroy();
        flushSafely();
    }

    /**
     * 记录一个事件
     *
     * @param eventId 事件ID
     */
    public void recordEvent(String eventId) {

        EventRecord event = new EventRecord();
        event.setEventId(eventId);
        event.setUserData(AppGlobals.sessionId);
        event.setType("0");
        event.setValue("" + TimeUtil.getCurrentSeconds());
        event.setDuration("0");
        event.setVersion(AppGlobals.versionName);

        // The record is kept only in memory and reaches the cache file at the next flush.
        addRecord(event);
    }

    /**
     * 记录一个带两个标签的事件
     *
     * @param eventId 事件ID
     * @param args0   标签0
     * @param args1   标签1
     */
    public void recordEventWithParams(String eventId, String args0, String args1) {
        EventRecord event = new EventRecord();
        event.setEventId(eventId);
        event.setUserData(AppGlobals.sessionId);
        event.setType("0");
        event.setValue("" + TimeUtil.getCurrentSeconds());
        event.setDuration("0");
        event.setParam1(args0);
        event.setParam2(args1);
        event.setVersion(AppGlobals.versionName);

        addRecord(event);
    }

    /**
     * 开始一个计时事件
     *
     * @param eventId 事件ID
     */
    public void startEvent(String eventId) {

        EventTimer.getInstance().startEvent(eventId);
    }

    /**
     * 开始一个带两个标签的计时事件
     *
     * @param eventId 事件ID
     * @param args0   标签0
     * @param args1   标签1
     */
    public void startEventWithParams(String eventId, String args0, String args1) {

        EventTimer.getInstance().startEventWithParams(eventId, args0, args1);
    }

    /**
     * 这个函数和 startEvent 是成对出现的，用来结束一个事件的统计
     *
     * @param eventId 事件ID
     */
    public void endEvent(String eventId) {

        EventTimer.getInstance().endEvent(eventId);
    }


    /**
     * 获取所有的事件
     */
    public List<String> getEvents() {
        return loadEvents();
    }


    /**
     * 添加一条事件记录到缓存中
     */
    public void addRecord(EventRecord event) {
        // A null event, or a call made before init, is ignored without notice.
        if (event != null && eventCache != null) {
            //添加到事件缓存中
            eventCache.add(event);
        }
    }

    /**
     * 清空日志缓存文件
     */
    public void clearEvents(List<String> sentLines) {
        // Only the lines sent leave the file. Lines flushed meanwhile stay, and records still in
        // eventCache are written at the next flush.
        LogFileUtils.removeLines(cacheFile, sentLines);
    }

    /**
     * 初始化日志缓存文件
     */
    private void initCache() {
        if (eventCache == null) {
            eventCache = new CopyOnWriteArrayList<EventRecord>();
        }
        cacheFile = LogFileUtils.getLogFile(context, cacheFileName);
    }

    /**
     * 将事件日志缓存写入到日志文件中
     */
    public void writeEventsToCache() {
        try {
            if (eventCache != null && eventCache.size() > 0) {
                // Memory is cleared only after every record has been appended, and only of the
                // records appended, so one added meanwhile stays for the next flush. If appending
                // throws, all records stay in memory, and those already appended are written again
                // at the next flush.
                List<EventRecord> written = new ArrayList<EventRecord>(eventCache);
                for (EventRecord event : written) {
                    JSONObject jo = new JSONObject();
                    jo.put("eid", event.getEventId());
                    jo.put("eud", event.getUserData());
                    // etp holds the kind "0" or "10", eva holds the record or start time in
                    // seconds, and eex holds the duration ("0" for plain events). The getters fill
                    // empty ea1, ea2 and eud with defaults.
                    jo.put("etp", event.getType());
                    jo.put("eva", event.getValue());
                    jo.put("eex", event.getDuration());
                    jo.put("ea1", event.getParam1());
                    jo.put("ea2", event.getParam2());
                    jo.put("ave", event.getVersion());
                    String data = jo.toString();

                    LogFileUtils.appendLine(cacheFile, data, true);
                }
                //清空事件缓存
                eventCache.removeAll(written);
                if (AiolosFacade.getInstance().isLogEnabled()) {
                    Log.e("com.example.stats", "【stats-sdk】EventLogic writeDataEventToCache success!");
                }
            }
        } catch (Throwable e) {
            // Any Throwable is rethrown unchecked. flushSafely catches only Exception, so an Error
            // still reaches the lifecycle caller.
            throw sneakyThrow(e);
        }
    }

    /**
     * 读取事件日志
     */
    public List<String> loadEvents() {
        // Each line is one JSON object written by writeEventsToCache.
        return LogFileUtils.readLines(cacheFile);
    }


    /**
     * 将事件日志缓存写入到磁盘文件中，并捕获所有的异常，防止崩溃
     */
    private void flushSafely() {
        try {
            writeEventsToCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 不声明受检异常地重新抛出异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
