/*
 * Base for requests whose reply is parsed into T. Subclasses supply form parameters, parsing and
 * delivery. RequestQueue calls parseNetworkResponse on a worker thread, then deliverResponse or
 * deliverError on the main thread.
 */
package com.jalnoren.aiolos.volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 所有请求的基类,T 为解析后的响应类型.
 */
public abstract class Request<T> {

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;
    /**
     * Each request gets its own policy object because the retry count and timeout are kept inside
     * it. The defaults are 2500 ms, one retry and multiplier 1.
     */
    private DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 1, 1f);
    /**
     * RequestQueue.cancelAll compares this tag by identity; while it is null, cancelAll(null)
     * cancels the request.
     */
    private Object tag;
    /**
     * volatile so that a cancel made on any thread is seen by the worker-thread and main-thread
     * checks in RequestQueue.
     */
    private volatile boolean canceled;

    /**
     * @param method 0 为 GET, 1 为 POST
     */
    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public void setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public DefaultRetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * POST 的表单参数,子类覆盖.
     */
    protected Map<String, String> getParams() {
        return null;
    }

    /**
     * 把参数编码为 application/x-www-form-urlencoded 的请求体,没有参数时为 null.
     */
    public byte[] getBody() {
        Map<String, String> params = getParams();
        if (params == null || params.isEmpty()) {
            return null;
        }
        try {
            StringBuilder encoded = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (encoded.length() > 0) {
                    encoded.append('&');
                }
                // Example: {"a b": "x&y", "k": null} encodes as "a+b=x%26y&k=". Pairs follow the
                // map's iteration order, and a null value becomes an empty one.
                encoded.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
            return encoded.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this wrapper is not expected to run.
            throw new RuntimeException(e);
        }
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    protected abstract void deliverResponse(T response);

    /**
     * Without an error listener the error is dropped.
     */
    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
