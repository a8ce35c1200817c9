/*
 * Times a single "parent" module across foreground and background and queues the results in a
 * cache file for upload. registerParentModule or onFrontView starts a ParentModuleCache at the
 * current time. onBackground or backgroundModules then stamps the end time and duration and copies
 * persistent parameters into it. The module is handed to its own onBackground with the context and
 * cache file, then dropped from the map. getPendingData reads the cache lines as JSON and
 * remembers them so clearCacheFile can remove the lines that were sent. init must run first; until
 * then modules is null and most calls do nothing.
 */
package com.jalnoren.aiolos;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一级界面的管理类,用于跟踪页面的启动和停留。
 *
 */
public class ModuleManager {
    private String processName;
    private String appKey;
    private File cacheFile;
    private Context context;
    /**
     * Keyed by module name; only the key "parent" is ever put here, so the map holds at most one
     * entry.
     */
    private HashMap<String, TrackedModule> modules;
    /**
     * 父模块的临时缓存字段。
     */
    private String currentModule;
    /** 事件中长久保存的参数键值对  */
    private HashMap<String, String> persistentParams;
    private String cacheFileName = "module_parent.cache";
    /** Lines the last getPendingData handed to the upload. */
    private ArrayList<String> pendingLines;

    private ModuleManager() {
    }

    public static synchronized ModuleManager getInstance() {
        return ModuleManagerHolder.INSTANCE;
    }

    public void init(Context applicationContext, String appKey,String processName) {
        this.context = applicationContext;
        this.appKey = appKey;
        this.processName = processName;
        this.modules = new HashMap<String, TrackedModule>();
        // A failure here is printed and swallowed, leaving cacheFile null while modules is already
        // set up.
        try {
            loadCacheFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadCacheFile() {
        cacheFile = LogFileUtils.getLogFile(context, cacheFileName);
    }

    public void onFrontView()
    {
        // currentModule is set only by onBackground, so this restarts the module most recently
        // sent to the background, and only once, because it is cleared below.
        if (currentModule == null || modules == null) return;
        if ("parent".equals(currentModule)) {
            if (AiolosFacade.getInstance().isLogEnabled()) {
                Log.e("com.ralbetec.jalnoren", "【jalnoren-aiolos】ModuleLogic " + currentModule + " onFrontView");
            }

            TrackedModule cache = new ParentModuleCache();
            cache.setStartTime(TimeUtil.getCurrentSeconds());
            cache.setInForeground(true);
            this.modules.put(currentModule, cache);
            currentModule = null;
        }
    }

    public void onAppStart() {
    }

    public void onBackground() {
        // Nothing is closed while ActivityCounter still reports the app as in the foreground.
        if (ActivityCounter.isForeground(this.context)) return;
        long currentTime = TimeUtil.getCurrentSeconds();
        if (this.modules != null && this.modules.size() > 0)
        {
            Iterator<Map.Entry<String,TrackedModule>> iterator = this.modules.entrySet().iterator();
            while (iterator.hasNext())
            {
                Map.Entry<String,TrackedModule> entry = iterator.next();
                String chiledId = entry.getKey();
                TrackedModule link = entry.getValue();
                // Only running modules are closed, and the key of each one closed is remembered in
                // currentModule for onFrontView.
                if(link.getInForeground()){
                    //将事件累积参数复制给当前跟踪事件
                    link.copyAllowedParams(persistentParams);
                    long endTime = currentTime;
                    link.setEndTime(endTime);
                    link.setInForeground(false);
                    // Example: a start time of 1000 and a background time of 1060 give endTime
                    // 1060 and duration 60.
                    long linkDuration = link.getEndTime() - link.getStartTime();
                    link.setDuration(linkDuration);
                    if (AiolosFacade.getInstance().isLogEnabled()) {
                        Log.e("com.ralbetec.jalnoren", "【jalnoren-aiolos】ModuleLogic " + chiledId + " onBackground");
                    }
                    // The times and the copied persistent params are all set before the module
                    // receives the cache file.
                    link.onBackground(this.context, cacheFile);
                    // Removed through the iterator; removing through the map during this loop
                    // would throw ConcurrentModificationException.
                    iterator.remove();
                    currentModule = chiledId;
                }
            }
        }

    }

    public void backgroundModules(final String moduleName) {
        long currentTime = TimeUtil.getCurrentSeconds();
        if (this.modules != null && this.modules.size() > 0) {
            Iterator<Map.Entry<String, TrackedModule>> iterator = this.modules.entrySet().iterator();
            String childId;
            TrackedModule link;
            while (iterator.hasNext()) {
                Map.Entry<String, TrackedModule> entry = iterator.next();
                childId = entry.getKey();
                link = entry.getValue();
                // The test is on the argument, not on childId: "parent" closes every entry whether
                // it is running or not, and any other name closes none.
                if("parent".equals(moduleName))
                {
                    //如果是父元素，进行处理。
                    link.copyAllowedParams(persistentParams);
                    long endTime = currentTime;
                    link.setEndTime(endTime);
                    link.setInForeground(false);
                    long linkDuration = link.getEndTime() - link.getStartTime();
                    link.setDuration(linkDuration);
                    link.onBackground(context, cacheFile);
                    iterator.remove();
                }
            }
        }

    }

    public void recordParam(final String eventKey, final String value) {
        if (modules == null || modules.size() <= 0) return;
        for (Map.Entry<String, TrackedModule> entry : modules.entrySet()) {
            String moduleId = entry.getKey();
            TrackedModule link = entry.getValue();
            // Which keys a module accepts, and which persist, is decided by the TrackedModule
            // subclass; a repeated key overwrites the earlier value in both maps.
            if (link != null && link.isTrackedEvent(eventKey)) {
                link.putParam(eventKey, value);
                if (link.isPersistentKey(eventKey)) {
                    if (this.persistentParams == null) {
                        this.persistentParams = new HashMap<String, String>();
                    }
                    // Kept at manager level so a module started later receives the value through
                    // copyAllowedParams when it is closed.
                    this.persistentParams.put(eventKey, value);
                }
            }
        }
    }

    public void registerParentModule(final String moduleName) {
        if (this.modules == null) return;
        // Any other name is ignored; a second call replaces the running entry and restarts its
        // timer without closing the old one.
        if ("parent".equals(moduleName)){
            TrackedModule cache = new ParentModuleCache();
            cache.setStartTime(TimeUtil.getCurrentSeconds());
            cache.setInForeground(true);
            this.modules.put(moduleName, cache);
        }
    }

    /**
     * Each cached line becomes one object in a "data" array under key "parent". A missing or empty
     * cache gives an empty map.
     */
    public HashMap<String,JSONObject> getPendingData() {
        try {
            HashMap<String, JSONObject> pendingData = new HashMap<>();
            ArrayList<String> cacheList = LogFileUtils.readLines(cacheFile);
            // Stored even when null or empty, so getPendingLines reflects the latest completed
            // read.
            pendingLines = cacheList;
            if (cacheList != null && cacheList.size() > 0) {
                JSONObject root = new JSONObject();
                JSONArray data = new JSONArray();
                for (int i = 0; i < cacheList.size(); i++) {
                    // Every line must be a JSON object; one malformed line throws JSONException,
                    // rethrown unchecked below, and no map is returned, although pendingLines has
                    // already been replaced.
                    data.put(new JSONObject(cacheList.get(i)));
                }
                root.put("data", data);
                pendingData.put("parent", root);
            }
            return pendingData;
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    public ArrayList<String> getPendingLines() {
        return pendingLines;
    }

    public void clearCacheFile(List<String> sentLines) {
        // Lines written while the upload was in flight stay.
        LogFileUtils.removeLines(cacheFile, sentLines);
    }

    /** 不经包装地抛出受检异常 */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the checked exception leaves unchanged and no throws clause
        // is required; the RuntimeException return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }

    private static class ModuleManagerHolder {
        private static final ModuleManager INSTANCE = new ModuleManager();
    }
}
