/*
 * Contract for running one Request over HTTP and returning its NetworkResponse; transport failures
 * are thrown as IOException.
 */
package com.jalnoren.aiolos.volley.toolbox;

import com.jalnoren.aiolos.volley.NetworkResponse;
import com.jalnoren.aiolos.volley.Request;

import java.io.IOException;

/**
 * 执行一次 HTTP 请求.
 */
public interface HttpStack {

    NetworkResponse performRequest(Request<?> request) throws IOException;
}
