/*
 * Wall-clock time in whole seconds, truncated; 1999 ms gives 1.
 */
package com.jalnoren.aiolos;

class TimeUtil {
    /**
     * 获取当前时间戳（秒）
     */
    public static long getCurrentSeconds() {
        return System.currentTimeMillis() / 1000;
    }
}
