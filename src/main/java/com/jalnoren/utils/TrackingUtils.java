package com.jalnoren.utils;

/**
 * 统计追踪工具类
 */
public class TrackingUtils {

    /**
     * GA 追踪 ID:配置值(meta-data A8)本身就是 ID,没有配置时为空串
     */
    public static String getTrackingId(String configValue) {
        return configValue == null ? "" : configValue.trim();
    }
}
