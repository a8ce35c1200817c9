/*
 * Singleton that, once init has stored a context, fills a fresh DeviceInfo on each buildDeviceInfo
 * call. It reads screen, locale and build values from the platform at that moment, so a rotation
 * or locale change between uploads shows in the next one. The device id is always
 * AppGlobals.fallbackCode.
 */
package com.jalnoren.aiolos;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Locale;

class DeviceInfoProvider {

    private DeviceInfoProvider() {
    }

    public static synchronized DeviceInfoProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private Context context;

    /**
     * Parameters here come as source id then tag, the reverse of AreaManager.init and
     * EventLogic.init. init must run before buildDeviceInfo, since the helpers below dereference
     * context.
     */
    public void init(Context context, String sourceId, String sourceTag) {
        this.context = context;
        this.sourceId = sourceId;
        this.sourceTag = sourceTag;
    }

    private String sourceTag;
    private String sourceId;

    /**
     * 构建设备信息
     */
    public DeviceInfo buildDeviceInfo() {

        String brandModel = Build.BRAND + "_" + Build.MODEL;
        String deviceId = AppGlobals.fallbackCode;

        String deviceType = getScreenType();
        String platformType = AppGlobals.platformCode;
        String osVersion = Build.VERSION.RELEASE;
        String resolution = getResolution();
        String language = getLanguageTag();

        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceId(deviceId);
        deviceInfo.setBrandModel(brandModel);
        deviceInfo.setDeviceType(deviceType);
        deviceInfo.setPlatformType(platformType);
        deviceInfo.setOsVersion(osVersion);
        deviceInfo.setResolution(resolution);
        deviceInfo.setLanguage(language);
        return deviceInfo;
    }

    private String getResolution() {
        int width;
        int height;
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
        // Swaps the sides so the text does not depend on rotation. A portrait 1080 by 1920 screen
        // reports 1920x1080.
        if (dm.widthPixels < dm.heightPixels) {
            width = dm.heightPixels;
            height = dm.widthPixels;
        }
        return width + "x" + height;
    }

    private String getLanguageTag() {
        // Language then country, so US English yields "en-US".
        return Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
    }

    private boolean isLargeScreen() {
        // Masks the size bits of screenLayout. Large (3) and extra large (4) pass, while
        // undefined, small and normal do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= 3;
    }

    /**
     * 获得屏幕类型
     */
    private String getScreenType() {
        // Large screens give "2" and all others "1". buildJson's comment documents these as pad
        // and phone.
        if (isLargeScreen()) {
            return "2";
        } else {
            return "1";
        }
    }

    private static class InstanceHolder {
        private static final DeviceInfoProvider INSTANCE = new DeviceInfoProvider();
    }
}
