package com.jalnoren.utils;

import android.content.Context;
import android.provider.Settings;

import com.jalnoren.app.App;
import com.jalnoren.app.AppConstants;

import java.util.Arrays;

/**
 * 网络、应用与渠道相关的工具类
 */
public class NetworkUtil2 {

    /**
     * 作弊模式:设备打开了开发者选项
     */
    public static boolean isCheatModeEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1;
    }

    /**
     * 统计是否关闭:当前渠道在不统计的渠道列表中
     */
    public static boolean isStatsDisabled() {
        return Arrays.asList(AppConstants.AppConfigKeys.categoryCodesKey).contains(App.getMetaData().getString("UMENG_CHANNEL"));
    }
}
