/*
 * Reports connectivity from ConnectivityManager's active network. getActiveNetwork returns that
 * network only while it is connected. Each public check tests the result for null and then for its
 * type.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalnoren.app.App;

/**
 * 当前网络的状态
 */
public class NetworkUtil {

    private static NetworkInfo getActiveNetwork() {
        ConnectivityManager manager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as none, so all three checks return
        // false.
        return info != null && info.isConnected() ? info : null;
    }

    /**
     * 是否连着网络
     */
    public static boolean isNetworkAvailable() {
        return getActiveNetwork() != null;
    }

    /**
     * 是否连着 WiFi
     */
    public static boolean isWifi() {
        NetworkInfo info = getActiveNetwork();
        // Other types, such as Ethernet, make isWifi and isMobileNetwork false while
        // isNetworkAvailable is true.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 是否连着移动网络
     */
    public static boolean isMobileNetwork() {
        NetworkInfo info = getActiveNetwork();
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
