package com.jalnoren.aiolos.volley.toolbox;

import android.net.http.AndroidHttpClient;

import java.net.HttpURLConnection;

/**
 * API 9 以下使用的 {@link HttpStack}:以 AndroidHttpClient 的 User-Agent 发请求.
 */
public class HttpClientStack extends HurlStack {

    private final AndroidHttpClient client;

    public HttpClientStack(AndroidHttpClient client) {
        this.client = client;
    }

    @Override
    protected void addHeaders(HttpURLConnection connection) {
        connection.setRequestProperty("User-Agent", client.getUserAgent());
    }
}
