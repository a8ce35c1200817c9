package com.jalnoren.utils.device;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.jalnoren.app.AppConstants;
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
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = PreferenceHelper.getString(AppConstants.EventKeys.uuidKey, "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                PreferenceHelper.putString(AppConstants.EventKeys.uuidKey, id);
            }
        }
        return id;
    }
}
