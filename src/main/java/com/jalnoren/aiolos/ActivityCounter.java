/*
 * Keeps one static count of active screens; isForeground ignores its context and reports true
 * while increment calls outnumber decrement calls.
 */
package com.jalnoren.aiolos;

import android.content.Context;

/**
 * 根据计数方案来判断前后台状态
 */
class ActivityCounter {

    private static int activeCount = 0;

    public static boolean isForeground(Context context){
        return (activeCount>0);
    }

    public static void increment(){
        activeCount++;
    }

    public static void decrement(){
        activeCount--;
    }
}
