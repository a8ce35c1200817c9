/*
 * Plays videos in two player activities: a local file in NormalVideoActivity, and a "box" movie in
 * BoxVideoActivity. The box movie prefers a per-language cached file on external storage over the
 * supplied default and refreshes that file in the background. playBoxMovie promotes a finished
 * download (mov2.mp4) to the played file (mov.mp4), plays it, and may start a HandlerThread. On
 * that thread BoxMovieHandler asks the server for the current movie and, when timestamps differ,
 * downloads it to mov2.tmp and renames it to mov2.mp4 for the next call. Shared SpUtil keys hold
 * the server timestamp, the installed movie's timestamp and the last check time; onActivityResult
 * resets player state after a box video.
 */
package com.jalnoren.plugin.videoview;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.managers.PlayerStateManager;
import com.jalnoren.interfaces.plugins.IVideoPlugin;
import com.jalnoren.utils.ActivityHelper;
import com.jalnoren.utils.AppUtil;
import com.jalnoren.utils.ChannelUtils;
import com.jalnoren.utils.FileUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetworkUtil;
import com.jalnoren.utils.PermissionUtils;
import com.jalnoren.utils.PreloadUtils;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UrlConfig;
import com.jalnoren.utils.net.BaseCallback;
import com.jalnoren.plugin.videoview.activity.BoxVideoActivity;
import com.jalnoren.plugin.videoview.activity.NormalVideoActivity;
import com.jalnoren.plugin.videoview.download.VideoApiHolder;
import com.jalnoren.plugin.videoview.download.VideoBean;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

public class PluginVideoView extends BasePlugin implements IVideoPlugin {
    /**
     * Prefix of the SpUtil key holding the last update-check time in milliseconds.
     */
    public static final String PRESTR = "cbbpv_p_";
    /**
     * Suffix after the language code for the last stored server timestamp of the box movie.
     */
    public static final String kc_key_webTime = "pvvwtbm_t";
    /**
     * Suffix after the language code for the timestamp of the movie currently installed as
     * mov.mp4.
     */
    public static final String kc_key_curTime = "pvvctbm_t";

    @Override
    public void playLocalVideo(String videoPath) {
        // A null or empty path does nothing.
        if (!TextUtils.isEmpty(videoPath)) {
            Bundle mBundle = new Bundle();
            mBundle.putString("VIDEO_PATH", videoPath);
            LogUtil.log("plugin videoPath:" + videoPath);
            Intent intent = new Intent(App.getInstance(), NormalVideoActivity.class);
            intent.putExtras(mBundle);
            App.getInstance().mainActivity.startActivity(intent);
            App.getInstance().mainActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }


    @Override
    public void playBoxMovie(String defaultVideo) {
        LogUtil.log("PluginVideoView playBoxMovie");
        // Without write permission, or when AppUtil.isBlocked is true, the cached files are left
        // alone and only the default video plays.
        if (PermissionUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                !AppUtil.isBlocked()) {
            String lang = ActivityHelper.getLanguage();
            // Three files per language: mov.mp4 is played, mov2.mp4 is a finished download, and
            // mov2.tmp is a download still in progress.
            String localMoviePath = ChannelUtils.getSdCardPath() + "com.ralbetec.jalnoren/mov/"
                    + lang + "/mov.mp4";
            String downloadedMoviePath = ChannelUtils.getSdCardPath() + "com.ralbetec.jalnoren/mov/"
                    + lang + "/mov2.mp4";
            String partialMoviePath = ChannelUtils.getSdCardPath() + "com.ralbetec.jalnoren/mov/"
                    + lang + "/mov2.tmp";//正在缓存中的文件
            // A leftover partial download is removed before any file is chosen.
            if (fileExists(partialMoviePath)) {
                deleteFile(partialMoviePath);
            }
            // A finished download replaces the played file, and the stored server time is recorded
            // as the installed movie's time for the handler's later comparison.
            if (fileExists(downloadedMoviePath)) {  //offline movie
                if (fileExists(localMoviePath)) {
                    deleteFile(localMoviePath);
                }
                new File(downloadedMoviePath).renameTo(new File(localMoviePath));
                long webTime = getWebTime();
                SpUtil.getInstance().put(lang + kc_key_curTime, webTime + "");
            }
            if (fileExists(localMoviePath)) {  //local movie
                startBoxVideoForResult(localMoviePath);
                // The cached movie plays at once; a refresh is started at most once per hour.
                if (shouldUpdateBoxMovie()) {
                    startDownloadBoxMovie();
                }
            } else {  //there is no local movie
                // With no local movie, the web time is reset to "0" so the handler's webTime == 0
                // check forces a download.
                if (getWebTime() != 0) {
                    SpUtil.getInstance().put(lang + kc_key_webTime, "0");
                }
                // The default plays while a download starts, without the hourly limit.
                startBoxVideo(defaultVideo);
                startDownloadBoxMovie();
            }
        } else {
            startBoxVideo(defaultVideo);
        }
    }

    private void startBoxVideo(String videoPath) {
        // Strips "assets/" so, for example, "assets/box.mp4" becomes "box.mp4"; a null path is
        // passed on unchanged.
        if (videoPath != null && !"".equals(videoPath)) {
            videoPath = StringUtils.replace(videoPath, "assets/", "");
        }

        Bundle mBundle = new Bundle();
        mBundle.putString("VIDEO_PATH", videoPath);
        LogUtil.log("plugin videoPath:" + videoPath);
        Intent intent = new Intent(App.getInstance(), BoxVideoActivity.class);
        intent.putExtras(mBundle);
        // Request code 8462 is what onActivityResult checks before resetting player state.
        App.getInstance().mainActivity.startActivityForResult(intent, 8462);
        App.getInstance().mainActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }

    private void startBoxVideoForResult(String videoPath) {
        if (!TextUtils.isEmpty(videoPath)) {
            videoPath = StringUtils.replace(videoPath, "assets/", "");
        }

        Bundle mBundle = new Bundle();
        mBundle.putString("VIDEO_PATH", videoPath);
        Intent intent = new Intent(App.getInstance(), BoxVideoActivity.class);
        intent.putExtras(mBundle);
        // Same bundle as startBoxVideo, but launched through ActivityHelper with the same request
        // code 8462.
        ActivityHelper.startActivityForResult(intent, 8462);
    }

    private boolean fileExists(String path) {
        return ChannelUtils.exists(path);
    }

    private void deleteFile(String path) {
        ChannelUtils.deleteFile(path);
    }

    private long getWebTime() {
        String lang = ActivityHelper.getLanguage();
        String boxmovTime = SpUtil.getInstance().get(lang + kc_key_webTime);
        // An empty stored value counts as 0.
        return Long.parseLong("".equals(boxmovTime) ? "0" : boxmovTime);
    }

    private boolean shouldUpdateBoxMovie() {
        boolean shouldUpdate = false;
        //距上次检查超过一小时才更新
        long lastCheckTime = getTimeFromCache(PRESTR + "box");
        long now = System.currentTimeMillis();
        // For example, a last check at 1,000,000 ms and now 4,700,000 ms gives 3,700,000, which is
        // above 3,600,000, so an update is due.
        long elapsed = now - lastCheckTime;
        // The check time is saved only when an update is due.
        if (elapsed > 60 * 60 * 1000) {
            shouldUpdate = true;
            SpUtil.getInstance().put(PRESTR + "box", now + "");
        }
        return shouldUpdate;
    }

    private long getTimeFromCache(String key) {
        String value = SpUtil.getInstance().get(key);
        // A missing or empty value gives 0, so on the first call the elapsed time exceeds an hour
        // and an update is due.
        return Long.parseLong(value == null || "".equals(value) ? "0" : value);
    }

    private void startDownloadBoxMovie() {
        if (NetworkUtil.isNetworkAvailable()) {
            // Each call creates a new HandlerThread, and its single message runs handleMessage off
            // the calling thread.
            HandlerThread ht = new HandlerThread("BoxMovieDownloadHandler");
            ht.start();
            new BoxMovieHandler(ht.getLooper()).sendEmptyMessage(0);
        }
    }

    private class BoxMovieHandler extends Handler {
        public BoxMovieHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // For language "en" the request ends in "api.php?s=/Init/show_video/lang/en".
            String url = UrlConfig.getBaseUrl() + "api.php?s=/Init/show_video/lang/" + ActivityHelper.getLanguage();
            VideoApiHolder.getVideoApi().getVideo(url).enqueue(new BaseCallback<VideoBean>() {
                @Override
                public void onSuccess(Call<VideoBean> call, Response<VideoBean> response) {
                    try {
                        // A null body or data, or a non-numeric timestamp, throws into the catch
                        // below and the response is dropped.
                        int status = response.body().getStatus();
                        if (status == 1) {
                            VideoBean.DataBean data = response.body().getData();
                            String timestmp = data.getTimestmp();

                            // The response key is stored on FileUtil first, then the anim field is
                            // decoded into the download URL.
                            FileUtil.key = data.getKey();
                            String movURL = FileUtil.decodeUrl(data.getAnim());
                            // cacheTime is the installed movie's timestamp; webTime is the last
                            // stored server timestamp.
                            long cacheTime = getCachedTime();
                            long webTime = getWebTime();
                            if (!TextUtils.isEmpty(movURL)) {
                                // A download starts when no web time is recorded or the cached
                                // time differs from the server's. The server timestamp is stored
                                // either way, without waiting for the download to finish.
                                if (webTime == 0 || cacheTime != Long.parseLong(timestmp)) {
                                    downloadBoxMovie(timestmp, movURL);
                                }
                                SpUtil.getInstance().put(ActivityHelper.getLanguage() + kc_key_webTime, timestmp);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String error) {

                }
            });
            // The request is queued, so this one-message thread ends.
            getLooper().quit();
        }

        /**
         * Reads the installed movie's timestamp for the current language; an empty value counts as
         * 0.
         */
        private long getCachedTime() {
            String lang = ActivityHelper.getLanguage();
            String boxmovTime = SpUtil.getInstance().get(lang + kc_key_curTime);
            return Long.parseLong("".equals(boxmovTime) ? "0" : boxmovTime);
        }

        private void downloadBoxMovie(String timestamp, final String url) throws Exception {
            final String lang = ActivityHelper.getLanguage();
            // A leftover mov2.tmp is deleted and the web time cleared before a fresh empty tmp
            // file is created.
            if (ChannelUtils.exists(ChannelUtils.getSdCardPath() + "com.ralbetec.jalnoren/mov/"
                    + lang + "/", "mov2.tmp")) {
                ChannelUtils.deleteFile(ChannelUtils.getSdCardPath() + "com.ralbetec.jalnoren/mov/"
                        + lang + "/", "mov2.tmp");
                SpUtil.getInstance().put(lang + kc_key_webTime, "");
            }
            ChannelUtils.createFile(ChannelUtils.getSdCardPath() + "com.ralbetec.jalnoren/mov/" + lang + "/", "mov2.tmp");
            final File tmpFile = new File(ChannelUtils.getSdCardPath() + "com.ralbetec.jalnoren/mov/" + lang + "/", "mov2.tmp");
            // The download runs on its own thread, so handleMessage returns and its looper can
            // quit.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        // The file is downloaded only when the connection's read timeout is at
                        // most 8; otherwise the connection is closed and a toast is shown.
                        if (connection.getReadTimeout() > 8) {
                            connection.disconnect();
                            Toast.makeText(App.getInstance(), "There are some problems int network", Toast.LENGTH_SHORT).show();
                        } else {
                            PreloadUtils.downloadFile(new URL(url), tmpFile);
                            // Writing under the tmp name keeps a partial file out of
                            // playBoxMovie's mov2.mp4 check until the download has completed.
                            tmpFile.renameTo(new File(ChannelUtils.getSdCardPath() + "com.ralbetec.jalnoren/mov/"
                                    + lang + "/", "mov2.mp4"));
                            String ver = FileUtil.getVersion(url);
                            // Stores the version that FileUtil derives from the download URL under
                            // "boxmov".
                            SpUtil.getInstance().put("boxmov", ver);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 8462, which both box launchers use, resets player state.
        if (requestCode == 8462) {
            PlayerStateManager.getInstance().reset();
        }
    }
}
