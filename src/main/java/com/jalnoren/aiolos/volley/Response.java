/*
 * Holds one parse outcome: either a result with an optional cache entry, or a VolleyError.
 * isSuccess tests only that error is null, so success(null, null) still counts as a success. The
 * constructor is private, so only the two factory methods build instances.
 */
package com.jalnoren.aiolos.volley;

/**
 * 解析后的响应,成功时带结果和缓存条目,失败时带错误.
 */
public class Response<T> {

    /**
     * 接收解析后响应的回调.
     */
    public interface Listener<T> {
        void onResponse(T response);
    }

    /**
     * 接收错误的回调.
     */
    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    public final T result;
    public final Cache.Entry cacheEntry;
    public final VolleyError error;

    private Response(T result, Cache.Entry cacheEntry, VolleyError error) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = error;
    }

    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<T>(result, cacheEntry, null);
    }

    public static <T> Response<T> error(VolleyError error) {
        return new Response<T>(null, null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
