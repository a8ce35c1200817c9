/*
 * Lazily created singleton that remembers the app key and channel given to init. It packs them,
 * with the package and version names from AppGlobals, into a new ParamBean for each upload.
 */
package com.jalnoren.aiolos;

import android.content.Context;

class AppInfoProvider {
    private AppInfoProvider() {
    }

    public static synchronized AppInfoProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private String appKey;
    private String channel;
    private Context context;

    public void init(Context context, String appKey, String channel) {
        this.context = context;
        this.appKey = appKey;
        this.channel = channel;
    }

    /**
     * 构建基本的app信息
     *
     * @return 基本的app信息
     */
    public ParamBean buildAppInfo() {

        // ParamBean's general slots are reused here: key holds the app key, value the package
        // name, type the version name and extra the channel. EventLogic.buildJson writes these out
        // as aky, apk, ave and ach.
        String key = appKey;
        String value = AppGlobals.packageName;
        String type = AppGlobals.versionName;
        String extra = channel;

        ParamBean param = new ParamBean();
        param.setKey(key);
        param.setValue(value);
        param.setType(type);
        param.setExtra(extra);
        return param;
    }

    private static class InstanceHolder {
        private static final AppInfoProvider INSTANCE = new AppInfoProvider();
    }
}
