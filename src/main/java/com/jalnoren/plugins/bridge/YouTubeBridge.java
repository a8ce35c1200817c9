/*
 * Opens YouTube playlists and the channel page in the YouTube app when that package is installed,
 * and otherwise in any app that handles ACTION_VIEW for the URL. A toast is shown when no such app
 * exists.
 */
package com.jalnoren.plugins.bridge;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.jalnoren.app.App;
import com.jalnoren.utils.AppUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;

/**
 * YouTube:装有 YouTube 时在 YouTube 中打开,否则在浏览器中打开
 */
public class YouTubeBridge {

    private static final String YOUTUBE_PACKAGE = "com.google.android.youtube";
    private static final String LIST_URL = "https://www.youtube.com/playlist?list=";
    /**
     * 官方频道;代码中没有真实的频道地址,这里是占位
     */
    private static final String CHANNEL_URL = "https://www.youtube.com/@kidsapp.example";

    /**
     * 播放 watchID 这个列表
     */
    public static void playList(String watchID) {
        // watchID is appended as-is to the playlist query parameter.
        open(LIST_URL + watchID);
    }

    public static boolean isInstalled() {
        return AppUtil.isInstalled(YOUTUBE_PACKAGE);
    }

    /**
     * 打开官方频道
     */
    public static void jumpChannel() {
        open(CHANNEL_URL);
    }

    /**
     * Setting the package restricts the intent to the YouTube app. Without it, the system picks
     * any viewer, such as a browser.
     */
    private static void open(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (isInstalled()) {
            intent.setPackage(YOUTUBE_PACKAGE);
        }
        try {
            App.getInstance().mainActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(UIUtil.getString("bb_network_not_available"));
        }
    }
}
