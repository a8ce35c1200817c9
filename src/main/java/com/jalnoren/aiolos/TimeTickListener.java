/*
 * Single-method callback that receives a long time value, registered with EventLogic through
 * AiolosManager.setTimeCallback.
 */
package com.jalnoren.aiolos;

/**
 * 时间计时器回调
 */

public interface TimeTickListener {
    void onTick(long time);
}
