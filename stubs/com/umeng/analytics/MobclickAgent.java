package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Umeng analytics SDK, which is not served here. Nothing is sent anywhere: each
 * call is kept as a line ("event:<id>", "pageStart:<name>", ...) in {@link #records}, so that the
 * app's own code can be run and looked at.
 */
public class MobclickAgent {

    public static final List<String> records = new ArrayList<String>();

    private static synchronized void record(String line) {
        records.add(line);
    }

    public static void onEvent(Context context, String eventId) {
        record("event:" + eventId);
    }

    public static void onPageStart(String pageName) {
        record("pageStart:" + pageName);
    }

    public static void onPageEnd(String pageName) {
        record("pageEnd:" + pageName);
    }

    public static void onResume(Context context) {
        record("resume:" + context.getClass().getName());
    }

    public static void onPause(Context context) {
        record("pause:" + context.getClass().getName());
    }

    public static void onKillProcess(Context context) {
        record("killProcess");
    }

    public static void onEvent(Context context, String eventId, String label) {
        record("event:" + eventId + ":" + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        record("event:" + eventId + ":" + map);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int du) {
        record("eventValue:" + eventId + ":" + map + ":" + du);
    }
}
