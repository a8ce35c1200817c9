/*
 * Sends a request through its HttpStack and returns the reply only for status 200 to 299. A socket
 * timeout goes to the request's retry policy, which either lets the loop send again or throws. Any
 * other IOException fails at once.
 */
package com.jalnoren.aiolos.volley.toolbox;

import com.jalnoren.aiolos.volley.DefaultRetryPolicy;
import com.jalnoren.aiolos.volley.NetworkResponse;
import com.jalnoren.aiolos.volley.Request;
import com.jalnoren.aiolos.volley.VolleyError;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * 通过 {@link HttpStack} 执行请求,超时按重试策略重试,非 2xx 的响应作为错误.
 */
public class BasicNetwork {

    private final HttpStack httpStack;

    public BasicNetwork(HttpStack httpStack) {
        this.httpStack = httpStack;
    }

    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        DefaultRetryPolicy retryPolicy = request.getRetryPolicy();
        // The loop ends only by return or throw. With the default policy, the first timeout sends
        // again and the second throws.
        while (true) {
            try {
                NetworkResponse response = httpStack.performRequest(request);
                if (response.statusCode < 200 || response.statusCode > 299) {
                    // VolleyError is not an IOException, so neither catch below handles it and a
                    // non-2xx reply is never retried.
                    throw new VolleyError(response);
                }
                return response;
            } catch (SocketTimeoutException e) {
                retryPolicy.retry(new VolleyError(e));
            } catch (IOException e) {
                throw new VolleyError(e);
            }
        }
    }
}
