/*
 * Runs a Request over HttpURLConnection and packs the reply into a NetworkResponse. The connection
 * uses the retry policy's current timeout for both connect and read. A POST writes the request
 * body as a form-encoded payload. The status code, the first value of each named header and the
 * whole body are then gathered. The connection is disconnected in finally, whether the call
 * returns or throws.
 */
package com.jalnoren.aiolos.volley.toolbox;

import com.jalnoren.aiolos.volley.NetworkResponse;
import com.jalnoren.aiolos.volley.Request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基于 {@link HttpURLConnection} 的 {@link HttpStack}.
 */
public class HurlStack implements HttpStack {

    @Override
    public NetworkResponse performRequest(Request<?> request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            // One value bounds both the connect phase and each blocking read, so the whole
            // exchange can take longer than this.
            int timeoutMs = request.getRetryPolicy().getCurrentTimeout();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setUseCaches(false);
            byte[] body = request.getBody();
            // Method code 1 is sent as POST. Any other code keeps HttpURLConnection's default,
            // GET, and no body is written.
            if (request.getMethod() == 1) {
                connection.setRequestMethod("POST");
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(body);
                    out.close();
                }
            }
            int statusCode = connection.getResponseCode();
            Map<String, String> headers = new HashMap<String, String>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // The status line appears in the header map under a null key, so it is skipped.
                // For repeated headers, only the first value is kept.
                if (header.getKey() != null) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            // Status 400 and above reads the error stream, which can be null when there is no
            // body. The response body then stays an empty array.
            InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    data.write(buffer, 0, count);
                }
                in.close();
            }
            return new NetworkResponse(statusCode, data.toByteArray(), headers);
        } finally {
            connection.disconnect();
        }
    }
}
