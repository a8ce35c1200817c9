/*
 * On each move to the background, turns this module's current parameters into a JSON record and
 * appends it to the cache file passed in. The current parameters are compared with the last stored
 * snapshot, and the record keeps only new or changed keys plus start time, session id, duration
 * and the persistent keys uco, uct and ret. Three AiolosPrefs entries carry state between calls:
 * the last snapshot, a merged candidate snapshot, and the record to append. After the append, the
 * candidate becomes the last snapshot and the parameters are cleared through the base class.
 */
package com.jalnoren.aiolos;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家长信息缓存
 */
class ParentModuleCache extends TrackedModule {

    /**
     * lastUserKey holds the snapshot that comparisons run against. userKey holds the merged
     * candidate, or "" when nothing changed. postUserKey holds the record string to append.
     */
    private String lastUserKey = "module_parent_last_user";
    private String userKey = "module_parent_user";
    private String postUserKey = "module_parent_post_user";

    @Override
    protected boolean isTrackedEvent(String eventId) {
        // Returns true for exactly these seventeen ids and false for any other.
        switch (eventId) {
            case "uco":
            case "uct":
            case "ret":
            case "eut":
            case "ert":
            case "nst":
            case "net":
            case "cls":
            case "pow":
            case "pho":
            case "sex":
            case "bym":
            case "bna":
            case "bsx":
            case "pay":
            case "pat":
            case "pap":
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onBackground(Context context, File cacheFile) {
        // Order matters: saveParentState writes postUserKey, which the append reads, and userKey,
        // which promoteUserCache copies. Any JSON or file exception is printed and skips the
        // remaining steps, including clearParams.
        try {
            // 计算变化参数并保存
            saveParentState(context);
            // 待上报数据追加到缓存文件
            String sendString = AiolosPrefs.getString(context, postUserKey, "");
            if (!"".equals(sendString)) {
                LogFileUtils.appendLine(cacheFile, sendString, true);
            }
            promoteUserCache(context);
            clearParams();
            if (AiolosFacade.getInstance().isLogEnabled()) {
                Log.e("com.ralbetec.jalnoren", "\u3010babybus-aiolos\u3011ParentBean writeModuleCache success!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveParentState(Context context) throws JSONException {
        // Trace: last {"sex":"1","uco":"a"} and now {"sex":"2","uco":"a"} give a diff of
        // {"sex":"2"}. The record becomes {"sex":"2","eva":…,"eud":…,"eex":…,"uco":"a"}, and
        // userKey gets {"sex":"2","uco":"a"}.
        JSONObject nowParentParams = buildCurrentParams();
        String lastUserString = AiolosPrefs.getString(context, lastUserKey, "");
        boolean needUpdate = false;
        JSONObject lastParentParams = null;
        if (!"".equals(lastUserString)) {
            lastParentParams = new JSONObject(lastUserString);
        }
        JSONObject differentParams = diffParams(lastParentParams, nowParentParams);
        // A non-null diff, even an empty one, marks an update. uco, uct and ret are copied from
        // the current params whether or not they changed.
        if (differentParams != null) {
            needUpdate = true;
            differentParams.put("eva", getStartTime());
            differentParams.put("eud", AppGlobals.sessionId);
            differentParams.put("eex", getDuration());
            if (nowParentParams != null && nowParentParams.has("uco")) {
                differentParams.put("uco", nowParentParams.get("uco"));
            }
            if (nowParentParams != null && nowParentParams.has("uct")) {
                differentParams.put("uct", nowParentParams.get("uct"));
            }
            if (nowParentParams != null && nowParentParams.has("ret")) {
                differentParams.put("ret", nowParentParams.get("ret"));
            }
        } else {
            // No current params, or the same values as last time: a record with only the session
            // fields and the persistent keys is still stored.
            differentParams = new JSONObject();
            differentParams.put("eva", getStartTime());
            differentParams.put("eud", AppGlobals.sessionId);
            differentParams.put("eex", getDuration());
            if (nowParentParams != null && nowParentParams.has("uco")) {
                differentParams.put("uco", nowParentParams.get("uco"));
            }
            if (nowParentParams != null && nowParentParams.has("uct")) {
                differentParams.put("uct", nowParentParams.get("uct"));
            }
            if (nowParentParams != null && nowParentParams.has("ret")) {
                differentParams.put("ret", nowParentParams.get("ret"));
            }
        }
        String sendString = differentParams.toString();
        AiolosPrefs.putString(context, postUserKey, sendString);
        if (needUpdate) {
            // needUpdate implies the current params are non-null and differ from the last
            // snapshot, so mergeNewKeys returns a non-null object here.
            JSONObject newParams = mergeNewKeys(lastParentParams, nowParentParams);
            String newParamsString = newParams.toString();
            AiolosPrefs.putString(context, userKey, newParamsString);
        } else {
            // An empty candidate makes promoteUserCache keep the previous last snapshot unchanged.
            AiolosPrefs.putString(context, userKey, "");
        }
    }

    private void promoteUserCache(Context context) {
        // userKey is copied only when non-empty and is not cleared here; the next saveParentState
        // overwrites it.
        String currentUserString = AiolosPrefs.getString(context, userKey, "");
        if (!"".equals(currentUserString)) {
            AiolosPrefs.putString(context, lastUserKey, currentUserString);
        }
    }

    /**
     * Returns null rather than an empty object when params is null or empty, and callers treat
     * null as having no current values.
     */
    private JSONObject buildCurrentParams() throws JSONException {
        JSONObject nowParentParams = null;
        if (params != null && params.size() > 0) {
            nowParentParams = new JSONObject();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                nowParentParams.put(entry.getKey(), entry.getValue());
            }
        }
        return nowParentParams;
    }

    /**
     * Keys found only in the last snapshot are added to the current object itself, which is then
     * returned. For example, last {"pho":"x","sex":"1"} and now {"sex":"2"} give
     * {"sex":"2","pho":"x"}. Returns null when the current params are null or equal to the last
     * snapshot.
     */
    private JSONObject mergeNewKeys(JSONObject lastParentParams, JSONObject nowParentParams) throws JSONException {
        JSONObject newParentParams = nowParentParams;
        if (lastParentParams != null) {
            if (newParentParams == null || isSameParams(lastParentParams, newParentParams)) {
                newParentParams = null;
            } else {
                Iterator<String> iterator = lastParentParams.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (!newParentParams.has(key)) {
                        newParentParams.put(key, lastParentParams.get(key));
                    }
                }
            }
        }
        return newParentParams;
    }

    /**
     * Returns null when the current params are null or equal to the last snapshot. Without a last
     * snapshot, every current key is copied. Otherwise only keys that are new or changed are kept,
     * and keys found only in the last snapshot are ignored. So last {"a":"1","b":"2"} and now
     * {"a":"1"} give an empty, non-null object.
     */
    private JSONObject diffParams(JSONObject lastParentParams, JSONObject nowParentParams) throws JSONException {
        JSONObject differentParams = null;
        if (lastParentParams == null) {
            if (nowParentParams != null) {
                differentParams = new JSONObject();
                Iterator<String> iterator = nowParentParams.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    differentParams.put(key, nowParentParams.getString(key));
                }
            }
        } else if (nowParentParams != null && !isSameParams(lastParentParams, nowParentParams)) {
            differentParams = new JSONObject();
            Iterator<String> iterator = nowParentParams.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (lastParentParams.has(key)) {
                    String nowValue = nowParentParams.getString(key);
                    if (!nowValue.equals(lastParentParams.getString(key))) {
                        differentParams.put(key, nowValue);
                    }
                } else {
                    differentParams.put(key, nowParentParams.getString(key));
                }
            }
        }
        return differentParams;
    }

    /**
     * True only when both objects have the same key count and every key of the first maps to an
     * equal string in the second. For example, {"a":"1"} against {"a":"2"} is false.
     */
    private boolean isSameParams(JSONObject parentParams1, JSONObject parentParams2) throws JSONException {
        boolean isSame = false;
        if (parentParams1.length() == parentParams2.length()) {
            int count = 0;
            Iterator<String> iterator = parentParams1.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (parentParams2.has(key) && parentParams1.getString(key).equals(parentParams2.getString(key))) {
                    count++;
                }
            }
            if (count == parentParams1.length()) {
                isSame = true;
            }
        }
        return isSame;
    }

    @Override
    protected boolean isPersistentKey(String key) {
        // Returns true only for uco, uct and ret, the same keys saveParentState copies into every
        // record.
        switch (key) {
            case "uco":
            case "uct":
            case "ret":
                return true;
            default:
                return false;
        }
    }
}
