/*
 * Shared base for the shutdown screen: it checks that the main game activity still exists, reports
 * how long the screen took to load, and offers helpers that close the exit dialog, stop the
 * countdown and touch timers, and close the shutdown ad. Every finish marks
 * PluginShutdown.isDismiss true, and errors during creation are recorded as an analytics event
 * before finishing and notifying ShutdownManager.
 */
package com.jalnoren.plugin.shutdown.activity;

import android.os.Bundle;
import android.os.Process;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.managers.ExitDialogManager;
import com.jalnoren.plugin.shutdown.PluginShutdown;
import com.jalnoren.plugin.shutdown.analysis.ShutdownAnalysis;
import com.jalnoren.plugin.shutdown.manager.ShutdownManager;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.PreferenceUtil;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizTimer;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.SoundUtil;

public class BaseShutdownActivity extends BaseAppActivity {

    /**
     * 记录手动FINISH定时关机的错误
     *
     * @param message 错误信息
     */
    protected void recordShutdownErrorAndFinish(String message) {
        // The message is appended to a fixed prefix, so a null exception message produces the text
        // null in the event.
        AnalysisManager.recordEvent("N3B898D84_2D37_1F3F_3DD1_7228629173B8", "shutdown_activity_" + message);
        finish();
        ShutdownManager.getInstance().onActivityFinished();
    }

    @Override
    public void finish() {
        super.finish();
        // Set after the base finish, so every exit path, including recordShutdownErrorAndFinish
        // and onFoldChange, marks the dialog dismissed.
        PluginShutdown.isDismiss = true;
    }



    /**
     * 停止定时器
     */
    protected void stopShutdownTimers() {
        BizTimer.getInstance().stopTime();//倒计时器
        App.get().stopTouchTimer();//触屏定时器
    }

    /**
     * 销毁一些对象
     */
    protected void releaseShutdownResources() {
        ShutdownAnalysis.report();
        // Passes false so releasing resources never finishes the activity by itself.
        dismissShutdownDialog(false);//关闭弹窗
        stopShutdownTimers();//定时器停下来
    }

    @Override
    protected View initContentView() {
        return null;
    }

    @Override
    public boolean isAdaptFold() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // 主界面已不存在时直接结束进程
            if (App.get().mainActivity == null) {
                // Without a main activity there is nothing to return to, so the whole process ends
                // instead of showing the screen.
                Process.killProcess(Process.myPid());
                return;
            }

            //上报定时关机页面的加载耗时
            long shutdownSpentTime = System.currentTimeMillis() - PreferenceUtil.getLong("SHUT_DOWN_LOAD", 0L);
            // Elapsed time since the stored load start; a missing value defaults to zero, making
            // the difference the full current time, which lands in the last bucket. Buckets
            // include their upper bound: 1500 ms gives 1-2s, exactly 500 ms gives 0-0.5s.
            if (shutdownSpentTime > 0) {
                String timeType = "";
                if (shutdownSpentTime <= 500) {
                    timeType = "0-0.5s";
                } else if (shutdownSpentTime <= 1000) {
                    timeType = "0.6-1s";
                } else if (shutdownSpentTime <= 2000) {
                    timeType = "1-2s";
                } else if (shutdownSpentTime <= 3000) {
                    timeType = "2-3s";
                } else if (shutdownSpentTime <= 4000) {
                    timeType = "3-4s";
                } else {
                    timeType = "4s以上";
                }
                UmengAnalytics.get().sendEventWithMap("B31831BAB1CD0EA81E12D71A12B7FC59", NetUtil.getNetString(), timeType);
            }

        } catch (Exception e) {
            // Any failure in the checks or the report ends the screen through the error path
            // instead of leaving it half set up.
            recordShutdownErrorAndFinish(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes false for the dialog-showing flag, unlike closeAdOnExit where the caller supplies
        // it.
        com.jalnoren.plugins.ad.AdProxy.shutdownAd.close(App.get(), false);
    }

    @Override
    public void onFoldChange(boolean isTablet) {
        // Any fold change simply closes the screen.
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sound effects are released on every stop, and dismissShutdownDialog releases them as
        // well.
        SoundUtil.get().releaseEffect();
    }

    /**
     * 关闭弹窗
     *
     * @param needFinish 是否需要finish
     */
    protected void dismissShutdownDialog(boolean needFinish) {
        // The dialog is dismissed and the flag set before the optional finish, so the state is the
        // same whether or not needFinish is true.
        ExitDialogManager.dismiss();
        PluginShutdown.isDismiss = true;
        SoundUtil.get().releaseEffect();
        if (needFinish) {
            finish();
        }

        //打印广告退出弹窗关闭状态
        LogUtil.log("adExitDialog " + "dismiss");
    }

    /**
     * 关闭广告
     */
    public void closeAdOnExit(boolean dialogShowing) {
        com.jalnoren.plugins.ad.AdProxy.shutdownAd.close(App.get(), dialogShowing);
    }

}
