package com.jalnoren.aiolos.volley.toolbox;

import com.jalnoren.aiolos.volley.Request;
import com.jalnoren.aiolos.volley.Response.ErrorListener;
import com.jalnoren.aiolos.volley.Response.Listener;
import com.jalnoren.aiolos.volley.VolleyError;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A Future that represents a Volley request.
 *
 * Used by providing as your response and error listeners. For example:
 *
 * <pre>
 * RequestFuture<JSONObject> future = RequestFuture.create();
 * MyRequest request = new MyRequest(URL, future, future);
 *
 * // If you want to be able to cancel the request:
 * future.setRequest(
 * requestQueue.add(request));
 *
 * // Otherwise:
 * // requestQueue.add(request);
 *
 * try {
 * JSONObject response = future.get();
 * // do something with response
 * } catch (InterruptedException e) {
 * // handle the error
 * } catch (ExecutionException e) {
 * // handle the error
 * }
 * </pre>
 * <p>
 * 代表一个异步请求,它可以设置为该请求的回调接口,如下例:<br/>
 *
 * <pre>
 * RequestFuture<JSONObject> future = RequestFuture.create();
 * MyRequest request = new MyRequest(URL, future, future);
 * //如果你需要取消该请求:
 * future.setRequest(requestQueue.add(request));
 *
 * // 否则:
 * requestQueue.add(request);
 *
 * try {
 * JSONObject response = future.get();
 * // 处理返回结果
 * } catch (InterruptedException e) {
 * // 处理异常
 * } catch (ExecutionException e) {
 * // 处理异常
 * }
 * </pre>
 *
 */
public class RequestFuture<T> implements Listener<T>, ErrorListener, Future<T> {

    private Request<?> task;
    private boolean done = false;
    private T result;
    private VolleyError error;

    private RequestFuture() {

    }

    /**
     * 创建新的{@link RequestFuture}.
     */
    public static <E> RequestFuture<E> create() {
        return new RequestFuture<E>();
    }

    public void setRequest(Request<?> request) {
        this.task = request;
    }

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        // Without a request from setRequest there is nothing to cancel, so this returns false.
        // mayInterruptIfRunning is ignored.
        if (task == null) {
            return false;
        }

        if (!isDone()) {
            task.cancel();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        try {
            // Passing null means no time limit, so any TimeoutException that still surfaces is
            // rethrown as an AssertionError.
            return waitForResult(null);
        } catch (TimeoutException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // The timeout is converted to milliseconds, so 2 SECONDS becomes 2000. Anything under one
        // millisecond truncates to 0, which does not wait.
        return waitForResult(TimeUnit.MILLISECONDS.convert(timeout, unit));
    }

    /**
     * Errors take precedence over a result. A null timeout waits with no limit, and a timeout of
     * zero or less does not wait at all. If neither a result nor an error is present after the
     * wait, TimeoutException is thrown.
     */
    private synchronized T waitForResult(Long timeoutMs)
            throws InterruptedException, ExecutionException, TimeoutException {
        if (error != null) {
            throw new ExecutionException(error);
        } else if (done) {
            return result;
        } else {
            if (timeoutMs == null) {
                wait(0);
            } else if (timeoutMs > 0) {
                wait(timeoutMs);
            }

            if (error != null) {
                throw new ExecutionException(error);
            } else if (!done) {
                throw new TimeoutException();
            }

            return result;
        }
    }

    @Override
    public boolean isCancelled() {
        // A future that has no request set never reports itself as cancelled.
        if (task == null) {
            return false;
        }
        return task.isCanceled();
    }

    @Override
    public synchronized boolean isDone() {
        // A delivered error or a cancelled request also counts as done, not only a delivered
        // response.
        return done || error != null || isCancelled();
    }

    @Override
    public synchronized void onResponse(T response) {
        done = true;
        result = response;
        // notifyAll wakes every thread blocked in waitForResult, so several callers of get all see
        // the result.
        notifyAll();
    }

    @Override
    public synchronized void onErrorResponse(VolleyError error) {
        this.error = error;
        notifyAll();
    }

}
