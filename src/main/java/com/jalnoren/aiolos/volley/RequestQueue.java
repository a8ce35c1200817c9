/*
 * Runs requests on a fixed pool of four threads and posts results to the main thread. start must
 * come before add, because add uses the executor that start creates; the first task start queues
 * is cache initialization. A GET (method 0) with a fresh cache entry is parsed without touching
 * the network. Any other request goes through BasicNetwork, and a successful GET that yields a
 * cache entry is stored. currentRequests holds each request from add until delivery so that
 * cancelAll can reach it.
 */
package com.jalnoren.aiolos.volley;

import android.os.Handler;
import android.os.Looper;

import com.jalnoren.aiolos.volley.toolbox.BasicNetwork;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求队列:在工作线程上执行请求(GET 先查缓存),在主线程上回调结果.
 */
public class RequestQueue {

    private static final int THREAD_POOL_SIZE = 4;

    private final Cache cache;
    private final BasicNetwork network;
    /**
     * Bound to the main looper, so delivery always runs on the main thread, whichever worker
     * finished the request.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Guarded by synchronizing on the set itself, because add and cancelAll may run on any thread
     * and deliver runs on the main thread.
     */
    private final Set<Request<?>> currentRequests = new HashSet<Request<?>>();
    private ExecutorService executor;

    public RequestQueue(Cache cache, BasicNetwork network) {
        this.cache = cache;
        this.network = network;
    }

    public void start() {
        // Once the pool exists, further start calls do nothing.
        if (executor == null) {
            executor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    cache.initialize();
                }
            });
        }
    }

    public <T> Request<T> add(final Request<T> request) {
        synchronized (currentRequests) {
            currentRequests.add(request);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                dispatch(request);
            }
        });
        return request;
    }

    /**
     * 取消所有标签与 tag 相同的请求,已取消的请求不再回调.
     */
    public void cancelAll(Object tag) {
        synchronized (currentRequests) {
            for (Request<?> request : currentRequests) {
                // Identity comparison: an equal but distinct tag object does not match.
                if (request.getTag() == tag) {
                    request.cancel();
                }
            }
        }
    }

    private <T> void dispatch(Request<T> request) {
        try {
            // A request cancelled before a worker reaches it skips both the cache and the network.
            if (request.isCanceled()) {
                return;
            }
            Response<T> response = null;
            // Only GET reads the cache. An expired entry falls through to the network and is left
            // on disk until a new put replaces it.
            if (request.getMethod() == 0) {
                Cache.Entry entry = cache.get(request.getUrl());
                if (entry != null && !entry.isExpired()) {
                    // A cached body is parsed as if it were a 200 reply carrying the stored
                    // headers.
                    response = request.parseNetworkResponse(new NetworkResponse(200, entry.data, entry.responseHeaders));
                }
            }
            if (response == null) {
                NetworkResponse networkResponse = network.performRequest(request);
                response = request.parseNetworkResponse(networkResponse);
                // POST replies are never cached. A GET is stored only when parsing succeeded and
                // produced a cache entry, for example one built by
                // HttpHeaderParser.parseCacheHeaders from a max-age.
                if (request.getMethod() == 0 && response.isSuccess() && response.cacheEntry != null) {
                    cache.put(request.getUrl(), response.cacheEntry);
                }
            }
            deliver(request, response);
        } catch (VolleyError error) {
            // Network failures and runtime exceptions from parsing both become error responses, so
            // the caller always gets a callback unless the request is cancelled.
            deliver(request, Response.<T>error(error));
        } catch (RuntimeException e) {
            deliver(request, Response.<T>error(new VolleyError(e)));
        }
    }

    private <T> void deliver(final Request<T> request, final Response<T> response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The request is removed from the set before the cancel check, so a cancelled
                // request is still dropped from tracking.
                synchronized (currentRequests) {
                    currentRequests.remove(request);
                }
                // Checked again here because a cancel can arrive after the worker has finished but
                // before this main-thread task runs.
                if (request.isCanceled()) {
                    return;
                }
                if (response.isSuccess()) {
                    request.deliverResponse(response.result);
                } else {
                    request.deliverError(response.error);
                }
            }
        });
    }
}
