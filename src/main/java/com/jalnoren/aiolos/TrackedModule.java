/*
 * Base for modules whose time in the foreground is measured. ModuleManager sets startTime when a
 * module starts, and sets endTime, duration and inForeground when it closes. It then calls
 * onBackground so the subclass can act on that state with the cache file. Subclasses decide,
 * through isTrackedEvent and isPersistentKey, which parameter keys a module accepts and which
 * carry over to later modules. The params map is created lazily by putParam or copyAllowedParams.
 */
package com.jalnoren.aiolos;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 跟踪模块缓存基类。
 * 管理模块的启动和后台。
 * 参数管理，放置模块共享的参数。
 *
 */
abstract class TrackedModule {
    /** 程序进入模块时的启动时间。 */
    protected long startTime;
    /** 程序进入模块结束时的时间。 */
    protected long endTime;
    /** 从启动到结束的时长。 */
    protected long duration;
    /** 模块是否处于前台 */
    protected boolean inForeground;
    /** 缓存参数 */
    protected HashMap<String, String> params;


    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Not derived here; ModuleManager computes endTime minus startTime and stores it through this
     * setter.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }


    public boolean getInForeground() {
        return inForeground;
    }

    public void setInForeground(final boolean value) {
        this.inForeground = value;
    }

    protected void putParam(String key, String value) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        params.put(key, value);
    }

    /**
     * Filters source through this module's isPersistentKey, so a key the subclass does not mark
     * persistent is dropped. Allocates params even when source is null or empty, and source values
     * overwrite existing keys.
     */
    protected void copyAllowedParams(HashMap<String, String> source) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        if (source != null && source.size() > 0) {
            String key;
            String value;
            for (Map.Entry<String, String> entry : source.entrySet()) {
                key = entry.getKey();
                value = entry.getValue();
                if (isPersistentKey(key)) {
                    this.params.put(key, value);
                }
            }
        }
    }

    /**
     * Keeps the map allocated, so a later putParam reuses it.
     */
    protected void clearParams() {
        if (params != null) {
            params.clear();
        }
    }


    /**
     * 模块回到背景的动作。
     * @param context         上下文
     * @param cacheDirectory  缓存文件
     */
    public abstract void onBackground(Context context, File cacheDirectory);

    /**
     * 模块中属于统计范围的事件
     *
     * @param eventKey 事件名称
     * @return 是否属于该模块的参数
     */
    protected abstract boolean isTrackedEvent(String eventKey);

    /**
     * 模块中属于长久保存的参数，后面的事件都继承该参数
     * @param paramKey 参数名称
     * @return 是否持久保存
     */
    protected abstract boolean isPersistentKey(String paramKey);
}
