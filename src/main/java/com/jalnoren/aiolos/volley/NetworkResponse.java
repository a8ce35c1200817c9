/*
 * Holds one raw HTTP reply. Headers are copied into a case-insensitive TreeMap, so "content-type"
 * and "Content-Type" find the same entry, and a null map becomes an empty one. The body array is
 * stored as given.
 */
package com.jalnoren.aiolos.volley;

import java.util.Map;
import java.util.TreeMap;

/**
 * 网络返回的原始数据:状态码,内容和响应头(头名不分大小写).
 */
public class NetworkResponse {

    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        if (headers != null) {
            this.headers.putAll(headers);
        }
    }
}
