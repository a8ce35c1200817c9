/*
 * Stores responses keyed by request URL. Each Entry carries the body, the headers and an absolute
 * expiry time in milliseconds.
 */
package com.jalnoren.aiolos.volley;

import java.util.Map;

/**
 * 按请求地址保存响应的缓存.
 */
public interface Cache {

    Entry get(String key);

    void put(String key, Entry entry);

    void initialize();

    class Entry {
        public byte[] data;
        /** 过期时间点(毫秒) */
        public long ttl;
        public Map<String, String> responseHeaders;

        public boolean isExpired() {
            // An entry whose ttl equals the current time is still fresh; it expires only once the
            // clock passes ttl.
            return ttl < System.currentTimeMillis();
        }
    }
}
