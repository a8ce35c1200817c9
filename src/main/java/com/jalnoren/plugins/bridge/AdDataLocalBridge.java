/*
 * Serves ad data read from the ads directory and keeps show times per position as one JSON object
 * in preferences. Ad data and default data are plain file reads, with the file named by position
 * or by type. writeShowTime and getShowTime both go through getRecord and are synchronized on the
 * class, so one read-modify-write of the record cannot interleave with another. addAdWebView reads
 * a position's data, takes its pre-paster URL and hands a full-screen WebView to AdManager on the
 * main activity's UI thread.
 */
package com.jalnoren.plugins.bridge;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalnoren.app.App;
import com.jalnoren.app.AppConstants;
import com.jalnoren.manager.AdManager;
import com.jalnoren.utils.FileUtil;
import com.jalnoren.utils.PreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * 本地的广告数据:广告目录中的文件(由 assets/ads 预置),广告位 position 的数据为 position.json,
 * 类型 type 的默认数据为 default_type.json;展示时间记在 ad_time_record 中
 */
public class AdDataLocalBridge {

    /**
     * 广告位的数据,没有时为空
     */
    public static String getAdData(int position) {
        // The file name is the position plus the json suffix; position 3 reads "3" plus the suffix
        // in the ads directory.
        return FileUtil.readFile(new File(AppConstants.StoragePaths.adsDir, position + AppConstants.FileSuffix.jsonSuffix));
    }

    public static String getDefaultData(int type) {
        // Type 2 reads "default_2" plus the json suffix.
        return FileUtil.readFile(new File(AppConstants.StoragePaths.adsDir, "default_" + type + AppConstants.FileSuffix.jsonSuffix));
    }

    /**
     * 记下广告位上应用 pkg 的展示时间 date
     */
    public static synchronized void writeShowTime(String position, String pkg, String date) {
        try {
            // The record has the shape {position: {pkg: date}}, and a position with no entry yet
            // gets a fresh inner object.
            JSONObject record = getRecord();
            JSONObject times = record.optJSONObject(position);
            if (times == null) {
                times = new JSONObject();
            }
            // JSONObject.put returns the same object, so this sets the pkg entry and stores the
            // inner object under position in one step; a repeated pkg overwrites its earlier date.
            record.put(position, times.put(pkg, date));
            // The whole record is written back on every call.
            PreferenceHelper.putString(AppConstants.PreferenceKeys.adTimeRecordKey, record.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告位上各应用的展示时间,JSON 对象 {pkg: date};没有记录时为空
     */
    public static synchronized String getShowTime(String position) {
        // A position with no record gives "" rather than "{}".
        JSONObject times = getRecord().optJSONObject(position);
        return times == null ? "" : times.toString();
    }

    /**
     * 前贴片广告:广告位数据中 pre_paster 的网页,铺满主界面;removeAd 时删掉
     */
    public static void addAdWebView(int position) {
        String data = getAdData(position);
        final String url;
        try {
            // Data that is not a JSON object makes the constructor throw, and nothing is shown;
            // optString gives "" for a missing key, which the next check catches.
            url = new JSONObject(data).optString(AppConstants.PasterKeys.prePaster);
        } catch (JSONException e) {
            return;
        }
        if (url.isEmpty()) {
            return;
        }
        final Activity activity = App.getInstance().mainActivity;
        // Views must be created and attached on the UI thread, so only the file read and parsing
        // run on the caller's thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebView webView = new WebView(activity);
                webView.loadUrl(url);
                AdManager.get().addAdView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
    }

    private static JSONObject getRecord() {
        try {
            // With nothing stored, the default "{}" gives an empty record; stored text that fails
            // to parse also gives an empty one, which the next write replaces.
            return new JSONObject(PreferenceHelper.getString(AppConstants.PreferenceKeys.adTimeRecordKey, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
