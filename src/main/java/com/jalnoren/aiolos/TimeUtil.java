package com.jalnoren.aiolos;

class TimeUtil {
    /**
     * 获取当前时间戳（秒）
     */
    public static long getCurrentSeconds() {
        // Integer division truncates the milliseconds, e.g. 12345999 ms gives 12345.
        return System.currentTimeMillis() / 1000;
    }
}
