package com.jalnoren.aiolos;

/**
 * 定义接口，成功、失败两个状态实现
 */
interface Callback {
    /**
     * 成功的回调
     */
    void onSuccess();

    /**
     * 失败的回调
     */
    void onFailure();
}
