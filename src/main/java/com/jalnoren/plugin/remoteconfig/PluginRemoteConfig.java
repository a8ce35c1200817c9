/*
 * Exposes remote configuration values to other modules and tells registered listeners when the
 * remote fetch finishes. initSDK starts the helper, loads defaults and fetches, and on completion
 * posts one pass over every stored callback through ThreadManager. A callback added after the
 * fetch has already finished is not missed: it gets its own posted result straight away. Value
 * getters simply delegate to RemoteConfigHelper.
 */
package com.jalnoren.plugin.remoteconfig;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.constants.ModuleName;
import com.jalnoren.managers.ThreadManager;
import com.jalnoren.plugins.interfaces.IRemoteConfig;
import com.ralbetec.jalnoren.base.MetaData;
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述	：远程配置组件
 */
public class PluginRemoteConfig extends BaseAppModule<IRemoteConfig>  implements IRemoteConfig{

    /**
     * 回调列表
     */
    Map<String, IRemoteConfig.Callback> callbackMap;

    public PluginRemoteConfig(Context context) {
        super(context);
    }

    @Override
    public void addRemoteConfigCallback(String key, IRemoteConfig.Callback callback) {

        // Empty keys and null callbacks are ignored; a repeated key replaces the earlier callback,
        // so each key holds at most one listener.
        if (TextUtils.isEmpty(key) || callback == null) {
            return;
        }

        // Created lazily, which is why removeRemoteConfigCallback and the fetch handler both check
        // for null.
        if (callbackMap == null) {
            callbackMap = new HashMap<>();
        }
        callbackMap.put(key, callback);

        //当前已经获取完了
        if (RemoteConfigHelper.get().isFetched()) {
            // A late registration receives true here, and unlike the fetch path this call is not
            // wrapped in a try.
            ThreadManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(true);
                }
            });
        }
    }

    @Override
    public boolean autoRegister() {
        // The module registers itself only when the manifest meta-data enables remote config.
        return MetaData.isRemoteConfigEnabled();
    }

    @Override
    public String desc() {
        return "Firebase RemoteConfig 组件";
    }

    @Override
    public Boolean getBooleanConfig(String s) {
        return RemoteConfigHelper.get().getBoolean(s);
    }

    @Override
    public Double getDoubleConfig(String s) {
        return RemoteConfigHelper.get().getDouble(s);
    }

    @Override
    public Long getLongConfig(String s) {
        return RemoteConfigHelper.get().getLong(s);
    }

    @Override
    protected IRemoteConfig getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return ModuleName.REMOTE_CONFIG;
    }

    @Override
    public String getStringConfig(String s) {
        return RemoteConfigHelper.get().getString(s);
    }

    @Override
    public void initSDK() {
        super.initSDK();
        try {

            // When the app may not yet initialise SDKs, nothing is fetched and no callback fires
            // from this path.
            if (App.get().canInitSdk()) {
                RemoteConfigHelper.get().init();
                RemoteConfigHelper.get().loadDefaults();
                RemoteConfigHelper.get().fetch(new FetchListener() {
                    @Override
                    public void onFetched(final boolean isSuccess) {

                        ThreadManager.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (callbackMap != null && callbackMap.size() > 0) {

                                    // Each callback is guarded on its own so one throwing listener
                                    // does not stop the rest from hearing the result. A copy is
                                    // walked, so a callback may remove itself.
                                    for (IRemoteConfig.Callback callback : new ArrayList<IRemoteConfig.Callback>(callbackMap.values())) {

                                        try {
                                            callback.onResult(isSuccess);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }
                            }
                        });

                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeRemoteConfigCallback(String key) {
        // No-op for an empty key or when nothing was ever added.
        if (TextUtils.isEmpty(key)||callbackMap==null) {
            return;
        }

        callbackMap.remove(key);
    }
}
