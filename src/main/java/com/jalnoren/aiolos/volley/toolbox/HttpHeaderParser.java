/*
 * Reads two things from response headers: the charset named in Content-Type, and a cache entry
 * whose expiry comes from the Cache-Control max-age. Headers are looked up by exact name, which
 * matches any letter case only when the map is case-insensitive, as the map in NetworkResponse is.
 */
package com.jalnoren.aiolos.volley.toolbox;

import com.jalnoren.aiolos.volley.Cache;
import com.jalnoren.aiolos.volley.NetworkResponse;

import java.util.Map;

/**
 * 解析 HTTP 响应头的工具类.
 */
public class HttpHeaderParser {

    /**
     * 从 Content-Type 里取 charset,没有时为 ISO-8859-1.
     */
    public static String parseCharset(Map<String, String> headers) {
        String contentType = headers == null ? null : headers.get("Content-Type");
        if (contentType != null) {
            // Example: "text/html; charset=UTF-8" splits into "text/html" and " charset=UTF-8".
            // Trimming and splitting the second part at '=' gives charset and UTF-8, so UTF-8 is
            // returned. A quoted value is returned with its quotes.
            for (String param : contentType.split(";")) {
                String[] pair = param.trim().split("=");
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1];
                }
            }
        }
        return "ISO-8859-1";
    }

    /**
     * 按 Cache-Control 的 max-age 算出缓存条目,no-cache/no-store 或没有 max-age 时为 null.
     */
    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        String cacheControl = response.headers == null ? null : response.headers.get("Cache-Control");
        if (cacheControl == null) {
            return null;
        }
        long maxAge = -1;
        // Example: "public, max-age=60" gives maxAge 60 and a ttl 60,000 ms from now. no-cache or
        // no-store anywhere in the list returns null, even after a max-age. Tokens are compared
        // case-sensitively, and a later max-age replaces an earlier one.
        for (String token : cacheControl.split(",")) {
            token = token.trim();
            if (token.equals("no-cache") || token.equals("no-store")) {
                return null;
            } else if (token.startsWith("max-age=")) {
                try {
                    maxAge = Long.parseLong(token.substring(8));
                } catch (NumberFormatException e) {
                    // A max-age that does not parse as a number yields no entry at all rather than
                    // being skipped.
                    return null;
                }
            }
        }
        // max-age=0 still passes this check and gives an entry that expires as soon as the clock
        // moves on.
        if (maxAge < 0) {
            return null;
        }
        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.ttl = System.currentTimeMillis() + maxAge * 1000;
        // The body and headers are stored by reference, not copied.
        entry.responseHeaders = response.headers;
        return entry;
    }
}
