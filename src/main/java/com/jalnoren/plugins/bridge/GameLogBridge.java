/*
 * Keeps every game log entry of the run in order in memory and passes entries to listeners
 * registered by name. addGameLog and addLogFunction share the class lock, so a newly registered
 * listener gets the backlog and then each later entry, with none missed or repeated.
 */
package com.jalnoren.plugins.bridge;

import android.text.TextUtils;

import com.jalnoren.listeners.LogFuncListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏日志:本次运行中游戏记下的每一条日志(键、值、类型)按顺序留在内存里。登记的日志函数先收到已有的日志,
 * 之后每记下一条就收到一条;同一个名字再登记时替换原来的日志函数
 */
public class GameLogBridge {

    /**
     * Entries are never removed, so the list grows for the life of the process.
     */
    private static final List<Log> logs = new ArrayList<Log>();

    /**
     * LinkedHashMap keeps listeners in order of first registration; replacing one under the same
     * name keeps its place.
     */
    private static final Map<String, LogFuncListener> functions = new LinkedHashMap<String, LogFuncListener>();

    /**
     * 记一条类型为 0 的日志:第一个参数是键,其余的参数用逗号连成值
     */
    public static void log(String... args) {
        // log("score", "10", "3") records key "score" and value "10,3"; a single argument gives
        // value "". At least one argument is needed, as args[0] is read.
        addGameLog(args[0], TextUtils.join(",", Arrays.asList(args).subList(1, args.length)), 0);
    }

    public static synchronized void addGameLog(String key, String value, int type) {
        logs.add(new Log(key, value, type));
        for (LogFuncListener function : functions.values()) {
            // Listeners run on the caller's thread while the class lock is held.
            function.onLog(key, value, type);
        }
    }

    /**
     * 以 gname 为名登记日志函数
     */
    public static synchronized void addLogFunction(String gname, LogFuncListener logCallback) {
        // A replaced listener gets no more entries; the new one is sent the whole backlog.
        functions.put(gname, logCallback);
        for (Log log : logs) {
            logCallback.onLog(log.key, log.value, log.type);
        }
    }

    private static class Log {
        final String key;
        final String value;
        final int type;

        Log(String key, String value, int type) {
            this.key = key;
            this.value = value;
            this.type = type;
        }
    }
}
