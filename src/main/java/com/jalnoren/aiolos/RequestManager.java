/*
 * Sends string GET and POST requests through the bundled Volley copy, with one request queue per
 * context class name, created on first use. Each send makes that class's queue the currentQueue,
 * so cancelAll acts only on the queue used last. Every request gets a retry policy with a 30000 ms
 * timeout and no retries. The POST variant sends the caller's map through an overridden getParams.
 */
package com.jalnoren.aiolos;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import com.jalnoren.aiolos.volley.DefaultRetryPolicy;
import com.jalnoren.aiolos.volley.RequestQueue;
import com.jalnoren.aiolos.volley.Response;
import com.jalnoren.aiolos.volley.toolbox.StringRequest;
import com.jalnoren.aiolos.volley.toolbox.Volley;

/**
 * 网络请求管理类
 */
class RequestManager {

    /**
     * 对应上下文的请求队列
     */
    private Map<String, RequestQueue> queuesByContext = new HashMap<>();
    /**
     * 当前的请求队列
     */
    private RequestQueue currentQueue;

    /**
     * 单例模式，通过这个方法获取到的便是同一个对象
     */
    public static synchronized RequestManager getInstance() {
        return RequestManagerHolder.instance;
    }

    /**
     * 静态内部类
     */
    private static class RequestManagerHolder {
        private static final RequestManager instance = new RequestManager();
    }

    /**
     * 防止其它自己new该类的实例
     */
    private RequestManager() {

    }


    /**
     * 发送GET请求
     */
    public void sendGetRequest(Context context, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {

        // The key is the runtime class name, so all instances of one class share a queue, and that
        // queue is built from the first context of that class seen here.
        String className = context.getClass().getName();
        if (!queuesByContext.containsKey(className)) {
            queuesByContext.put(className, Volley.newRequestQueue(context));
        }
        // After the put above this check always passes, so currentQueue becomes this class's queue
        // on every send.
        if (queuesByContext.containsKey(className)) {
            currentQueue = queuesByContext.get(className);
        }

        if (currentQueue != null) {
            // 0: GET
            StringRequest stringRequest = new StringRequest(0, url, listener, errorListener);
            // The arguments follow Volley's DefaultRetryPolicy order: a 30000 ms initial timeout,
            // 0 retries and a backoff multiplier of 1.0.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(30000, 0, 1.0f);

            stringRequest.setRetryPolicy(retryPolicy);

            currentQueue.add(stringRequest);
        }
    }

    /**
     * 发送POST请求
     */
    public void sendPostRequest(Context context, String url, final Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {

        String className = context.getClass().getName();
        if (!queuesByContext.containsKey(className)) {
            queuesByContext.put(className, Volley.newRequestQueue(context));
        }
        if (queuesByContext.containsKey(className)) {
            currentQueue = queuesByContext.get(className);
        }

        if (currentQueue != null) {
            // 1: POST
            StringRequest stringRequest = new StringRequest(1, url, listener, errorListener) {
                @Override
                protected Map<String, String> getParams() {

                    // The caller's map is returned directly rather than copied.
                    return params;
                }
            };
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(30000, 0, 1.0f);

            stringRequest.setRetryPolicy(retryPolicy);

            currentQueue.add(stringRequest);
        }
    }

    /**
     * 取消所有的请求
     */
    public void cancelAll() {
        // Cancels by tag, passing each stored class name to the last-used queue only; the other
        // queues are not touched.
        if (currentQueue != null && queuesByContext != null && queuesByContext.size() > 0) {
            for (String className : queuesByContext.keySet()) {
                currentQueue.cancelAll(className);
            }
        }
        // The cached queues stay in the map, so the next send sets currentQueue again from them.
        currentQueue = null;
    }
}
