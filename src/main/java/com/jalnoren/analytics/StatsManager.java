/*
 * Keeps run-level usage stats. init stamps App's startup time and zeroes the background total,
 * which callers then grow through recordBackgroundTime.
 */
package com.jalnoren.analytics;

import com.jalnoren.app.App;

/**
 * App 自己的使用统计:启动时间与在后台停留的总时长
 */
public class StatsManager {

    private static final StatsManager INSTANCE = new StatsManager();

    /**
     * 本次运行在后台停留的总时长(毫秒)
     */
    private long backgroundTime;

    public static StatsManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        App.getInstance().startupTime = System.currentTimeMillis();
        backgroundTime = 0;
    }

    /**
     * Synchronized so concurrent additions and reads see one consistent sum.
     */
    public synchronized void recordBackgroundTime(long time) {
        backgroundTime += time;
    }

    public synchronized long getBackgroundTime() {
        return backgroundTime;
    }
}
