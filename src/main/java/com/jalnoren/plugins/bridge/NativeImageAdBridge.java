/*
 * Shows the ad network's "native image" ad on the main activity, posted to its UI thread; callers
 * use the single INSTANCE.
 */
package com.jalnoren.plugins.bridge;

import android.app.Activity;

import com.ad.network.AdNetwork;
import com.jalnoren.app.App;

/**
 * 原生大图广告(第三方广告网络)
 */
public class NativeImageAdBridge {

    public static final NativeImageAdBridge INSTANCE = new NativeImageAdBridge();

    /**
     * 在主界面上显示原生大图广告
     */
    public void show() {
        final Activity activity = App.getInstance().mainActivity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdNetwork.showAd(activity, "native image");
            }
        });
    }
}
