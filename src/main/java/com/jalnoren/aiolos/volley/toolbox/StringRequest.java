/*
 * Turns an HTTP response body into a String and hands it to a listener. parseNetworkResponse
 * decodes the raw bytes with the charset named in the response headers and attaches cache metadata
 * taken from the same headers. deliverResponse then passes the decoded string on through
 * notifyListener, so a subclass can change delivery by overriding notifyListener alone.
 */
package com.jalnoren.aiolos.volley.toolbox;

import com.jalnoren.aiolos.volley.NetworkResponse;
import com.jalnoren.aiolos.volley.Request;
import com.jalnoren.aiolos.volley.Response;
import com.jalnoren.aiolos.volley.Response.ErrorListener;
import com.jalnoren.aiolos.volley.Response.Listener;

import java.io.UnsupportedEncodingException;

/**
 * 一个根据URL返回字符串响应的请求.
 */
public class StringRequest extends Request<String> {

    /**
     * Set once in the constructor; notifyListener calls it directly, so it must be non-null by the
     * time a response is delivered.
     */
    private final Listener<String> listener;

    /**
     * 创建一个新的GET请求.
     *
     * @param url              URL
     * @param listener         接收响应的监听器
     * @param errorListener    错误的监听器
     */
    public StringRequest(String url, Listener<String> listener, ErrorListener errorListener) {
        // 0 为 GET 请求
        this(0, url, listener, errorListener);
    }

    /**
     * 创建一个指定请求方式的请求.
     *
     * @param method           请求方式
     * @param url              URL
     * @param listener         接收响应的监听器
     * @param errorListener    错误的监听器
     */
    public StringRequest(int method, String url, Listener<String> listener,
                         ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected void deliverResponse(String response) {
        notifyListener(response);
    }

    /**
     * 将响应交给监听器,子类可覆盖该方法.
     * @param response 响应字符串
     */
    protected void notifyListener(String response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // The charset name comes from HttpHeaderParser.parseCharset, which reads it from the
            // response headers.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // If that charset name is not supported, the body is decoded with the platform default
            // charset instead, so an odd header does not fail the request.
            parsed = new String(response.data);
        }
        // The cache entry is built from the same response so the string can be stored and served
        // again.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
