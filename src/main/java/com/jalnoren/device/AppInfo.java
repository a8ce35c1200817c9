/*
 * Collects app identity once at construction: the debug flag from DebugHelper, the channel from
 * the app config, the package name with a fixed suffix stripped, and the version name and code
 * from PackageManager.
 */
package com.jalnoren.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jalnoren.app.App;
import com.jalnoren.utils.DebugHelper;

public class AppInfo {
    private String channel;
    private String versionName;
    private int versionCode;
    private String packageName;
    private boolean debugEnabled;


    public AppInfo(Context context) {
        debugEnabled = DebugHelper.isDebugBuild();
        channel = App.getInstance().appConfig.getString("UMENG_CHANNEL");
        packageName = resolvePackageName(context);

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public String getChannel() {
        return channel;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getPackageName() {
        return packageName;
    }

    private String resolvePackageName(Context context) {
        String originPackageName = context.getPackageName();
        // indexOf finds the first occurrence of the suffix, so a name that also contains it
        // earlier is cut at that earlier point, dropping more than the trailing suffix.
        if (originPackageName.endsWith(".huawei")) {
            originPackageName = originPackageName.substring(0, originPackageName.indexOf(".huawei"));
        }
        return originPackageName;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    /**
     * 国家(地区)代号:渠道代号即发行的国家或地区,例如 A023
     */
    public String getCountryCode() {
        // Returns the same value as getChannel; there is no separate country field.
        return channel;
    }
}
