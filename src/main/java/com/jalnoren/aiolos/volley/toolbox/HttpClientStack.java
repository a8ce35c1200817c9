package com.jalnoren.aiolos.volley.toolbox;

import android.net.http.AndroidHttpClient;

/**
 * API 9 以下使用的 {@link HttpStack}:与 {@link HurlStack} 一样发请求.
 */
public class HttpClientStack extends HurlStack {

    public HttpClientStack(AndroidHttpClient client) {
    }
}
