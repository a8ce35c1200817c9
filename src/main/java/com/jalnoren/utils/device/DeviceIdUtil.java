/*
 * Identifies the device. It prefers ANDROID_ID and otherwise uses a random UUID kept in
 * preferences under AppConstants.EventKeys.uuidKey, so the value stays the same across calls. It
 * also builds a model string, reads the Wi-Fi MAC and vibrates.
 */
package com.jalnoren.utils.device;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.AppConstants;
import com.jalnoren.utils.ActivityHelper;
import com.jalnoren.utils.PreferenceHelper;

import java.util.UUID;

/**
 * 设备标识
 */
public class DeviceIdUtil {

    /**
     * 设备的 ANDROID_ID;没有时为第一次调用时生成并保存的 UUID
     */
    public static String getDeviceId(Context context) {
        String id = ActivityHelper.getAndroidId();
        if (TextUtils.isEmpty(id)) {
            id = PreferenceHelper.getString(AppConstants.EventKeys.uuidKey, "");
            if (TextUtils.isEmpty(id)) {
                // Generated only when neither ANDROID_ID nor a stored UUID exists, then saved so
                // the next call reads it back instead.
                id = UUID.randomUUID().toString();
                PreferenceHelper.putString(AppConstants.EventKeys.uuidKey, id);
            }
        }
        return id;
    }

    /**
     * 设备信息:品牌_型号_系统版本
     */
    public static String getDeviceInfo() {
        // Example: brand "X", model "Y" and release "10" give "X_Y_10".
        return Build.BRAND + "_" + Build.MODEL + "_" + Build.VERSION.RELEASE;
    }

    /**
     * 无线网卡的 MAC 地址,系统给出的值
     */
    public static String getMacAddress() {
        WifiManager wifi = (WifiManager) App.getInstance().getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo().getMacAddress();
    }

    /**
     * 设备震动 300 毫秒
     */
    public static void vibrate() {
        ((Vibrator) App.getInstance().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(300);
    }
}
