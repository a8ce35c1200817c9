package com.jalnoren.plugin.parentcenter.g;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalnoren.app.App;

/**
 * 家长中心的网络和 QQ 群工具
 */
public class NetworkHelper {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    /**
     * 当前是否连着网络
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 加群:装了 QQ 时打开 QQ,没装时什么也不做
     */
    public static void joinQqGroup() {
        Intent intent = App.getInstance().getPackageManager().getLaunchIntentForPackage(QQ_PACKAGE);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.getInstance().startActivity(intent);
        }
    }
}
