/*
 * Represents a failure either as a wrapped cause or, for an HTTP reply, as the message "HTTP "
 * plus the status code, for example "HTTP 404". The reply itself is not kept.
 */
package com.jalnoren.aiolos.volley;

/**
 * 请求失败时的异常,服务器有回应时消息中带上其状态码.
 */
public class VolleyError extends Exception {

    public VolleyError(Throwable cause) {
        super(cause);
    }

    public VolleyError(NetworkResponse response) {
        super("HTTP " + response.statusCode);
    }
}
