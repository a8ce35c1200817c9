/*
 * Tracks timed events by ID and subtracts, from each event's length, the time counted inside
 * timing windows. startEvent and startEventWithParams store a TimedEvent keyed by ID. onResume
 * opens a window when ActivityCounter.isForeground returns false, and onPause closes it and adds
 * the window's length to the duration field of each open event. endEvent takes the seconds elapsed
 * since the start, subtracts that accumulated duration, builds a type "10" EventRecord and passes
 * it to EventManager.addRecord. init must run before either start method, because those
 * dereference eventMap without a null check.
 */
package com.jalnoren.aiolos;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件计时管理类
 */
class EventTimer {

    /**
     * 上下文对象
     */
    private Context context;
    /**
     * 事件开始时间对象
     */
    private Map<String, TimedEvent> eventMap;

    /**
     * 启动时间
     */
    private long startTime;
    /**
     * 暂停时间
     */
    private long pauseTime;
    /**
     * 是否在计时
     */
    private boolean isTiming;

    /**
     * 单例模式，通过这个方法获取到的便是同一个对象
     */
    public static synchronized EventTimer getInstance() {
        return EventTimerHolder.instance;
    }

    /**
     * 静态内部类
     */
    private static class EventTimerHolder {
        private static final EventTimer instance = new EventTimer();
    }

    /**
     * 防止其它自己new该类的实例
     */
    private EventTimer() {

    }

    /**
     * 初始化
     */
    public void init(Context context) {
        this.context = context;
        // Each init call replaces the map, dropping any event still open.
        eventMap = new HashMap<String, TimedEvent>();
    }

    /**
     * 各种操作类型
     */
    public void onPause() {
        // Only a window opened by onResume is closed here; repeated onPause calls without an
        // onResume add nothing.
        if (isTiming) {
            pauseTime = TimeUtil.getCurrentSeconds();
            accumulatePausedTime();
            isTiming = false;
        }
    }

    public void onStop() {

    }

    public void onResume() {
        // Zeroing startTime means a later onPause adds nothing unless this call opened a new
        // window, even when isTiming is still true from an earlier resume.
        startTime = 0;
        if (!ActivityCounter.isForeground(context)) {
            startTime = TimeUtil.getCurrentSeconds();
            isTiming = true;
        }
    }

    public void onDestroy() {

    }

    /**
     * 将本次计时期间的时长累加到各个事件上
     */
    private void accumulatePausedTime() {
        // Example: timing started at 110 and paused at 130 adds 20 to every event open since then,
        // and 10 to one started at 120.
        if (startTime > 0) {
            // pausedTime is the whole window length. The Math.min below gives an event started
            // inside the window only the part after its own start.
            long pausedTime = pauseTime - startTime;
            if (eventMap != null && eventMap.size() > 0) {
                for (Map.Entry<String, TimedEvent> timedEvent : eventMap
                        .entrySet()) {
                    TimedEvent ev = timedEvent.getValue();
                    ev.setDuration(ev.getDuration() + Math.min(pausedTime, pauseTime - ev.getStartTime()));
                }
            }
        }
    }

    /**
     * 开始计时
     */
    public void startEvent(String eventId) {
        // This local startTime shadows the field: it is the event's own start, not the window
        // start.
        long startTime = TimeUtil.getCurrentSeconds();
        TimedEvent timedEvent = new TimedEvent();
        timedEvent.setEventId(eventId);
        timedEvent.setStartTime(startTime);

        // put replaces any open event with the same ID, discarding its start and its accumulated
        // duration.
        eventMap.put(eventId, timedEvent);
    }

    public void startEventWithParams(String eventId, String args0, String args1) {
        long startTime = TimeUtil.getCurrentSeconds();
        TimedEvent timedEvent = new TimedEvent();
        timedEvent.setEventId(eventId);
        timedEvent.setStartTime(startTime);
        timedEvent.setParam1(args0);
        timedEvent.setParam2(args1);

        eventMap.put(eventId, timedEvent);
    }

    /**
     * 结束计时
     */
    public void endEvent(String eventId) {
        // An unknown ID, or a timer with no events, is ignored and nothing is recorded.
        if (eventMap != null && eventMap.size() > 0) {
            TimedEvent timedEvent = eventMap.get(eventId);
            if (timedEvent != null) {
                // Example: an event started at 100 and ended at 160, with 20 accumulated, gives
                // 40.
                long duration = TimeUtil.getCurrentSeconds()
                        - timedEvent.getStartTime() - timedEvent.getDuration();
                timedEvent.setPausedTime(duration);

                EventRecord event = new EventRecord();
                event.setEventId(timedEvent.getEventId());
                event.setUserData(AppGlobals.sessionId);
                event.setType("10");
                // value holds the start second and duration the computed length, as EventRecord's
                // field docs describe for timed events.
                event.setValue(timedEvent.getStartTime() + "");
                event.setDuration(timedEvent.getPausedTime() + "");

                if (AiolosFacade.getInstance().isLogEnabled()) {
                    Log.e("com.example.stats", "【stats-sdk】endEvent:[eventid:" + eventId + "][duration: + " + timedEvent.getPausedTime() + " +]");
                }
                event.setParam1(timedEvent.getParam1());
                event.setParam2(timedEvent.getParam2());
                event.setVersion(AppGlobals.versionName);

                EventManager.getInstance().addRecord(event);
                // Removing the entry means a second endEvent for the same ID records nothing.
                eventMap.remove(eventId);
            }
        }
    }

    /**
     * 事件类
     */
    class TimedEvent {
        /**
         * 事件id
         */
        private String eventId;
        /**
         * 开始记录时间，单位：秒
         */
        private long startTime;
        /**
         * 结束时计算出的时长，单位：秒
         */
        private long pausedTime;
        /**
         * onPause时累加的时长，单位：秒
         */
        private long duration;
        /**
         * 辅助字段1
         */
        private String param1;
        /**
         * 辅助字段2
         */
        private String param2;

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        /**
         * Holds the final length computed by endEvent. The time accumulated from windows is kept
         * in duration.
         */
        public long getPausedTime() {
            return pausedTime;
        }

        public void setPausedTime(long pausedTime) {
            this.pausedTime = pausedTime;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public String getParam1() {
            return param1;
        }

        public void setParam1(String param1) {
            this.param1 = param1;
        }

        public String getParam2() {
            return param2;
        }

        public void setParam2(String param2) {
            this.param2 = param2;
        }

    }

}
