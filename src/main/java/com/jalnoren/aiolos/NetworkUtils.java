/*
 * Reports whether the device has a usable network: false when there is no active network,
 * otherwise the active network's isAvailable result; AiolosFacade.getNetworkType checks it before
 * reading the network type.
 */
package com.jalnoren.aiolos;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {

        // 获取连接管理对象
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取当前活动的网络信息
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null) {
            // 判断当前网络是否可用
            return manager.getActiveNetworkInfo().isAvailable();
        } else {
            return false;
        }
    }
}
