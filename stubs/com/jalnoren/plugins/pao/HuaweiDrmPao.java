package com.jalnoren.plugins.pao;

import android.app.Activity;

import com.jalnoren.app.App;

/**
 * Stand-in for the Huawei DRM licence check (Huawei's DRM service is not to be had here). The
 * check always refuses, and a refusal closes the main screen, so with IS_HUAWEI_DRM on the app
 * does not run.
 */
public class HuaweiDrmPao {

    public static void start() {
        Activity activity = App.getInstance().mainActivity;
        if (activity != null) {
            activity.finish();
        }
    }
}
