/*
 * Tracks timeout and retry state for one request. Each retry call grows the timeout, then throws
 * the given error once more retries have been made than allowed.
 */
package com.jalnoren.aiolos.volley;

/**
 * 请求的超时和重试策略:每次重试超时时间乘以退避系数.
 */
public class DefaultRetryPolicy {

    private int currentTimeoutMs;
    private int currentRetryCount;
    private final int maxNumRetries;
    private final float backoffMultiplier;

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.currentTimeoutMs = initialTimeoutMs;
        this.maxNumRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    public int getCurrentTimeout() {
        return currentTimeoutMs;
    }

    /**
     * 准备下一次重试,次数用完时抛出最后的错误.
     */
    public void retry(VolleyError error) throws VolleyError {
        currentRetryCount++;
        // Example with the defaults 2500 ms, 1 retry and multiplier 1: the first call raises the
        // timeout to 5000 ms and returns. The second call raises it to 10000 ms and throws. The
        // timeout grows even on the call that throws.
        currentTimeoutMs += (int) (currentTimeoutMs * backoffMultiplier);
        if (currentRetryCount > maxNumRetries) {
            throw error;
        }
    }
}
