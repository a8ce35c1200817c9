/*
 * Manages resumable HTTP downloads keyed by url, inside a singleton enum. infos maps each url to
 * its DownloadInfo. That object's paused, cancelled, finished and failed flags are set by pause,
 * cancel and the download loop, and register reads them to decide whether a url is still being
 * downloaded. start registers the info and spawns a thread that calls run. run registers again,
 * streams into a temp file and renames it on success, then posts installation to the main thread
 * if the info asks for it.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;
import com.jalnoren.app.AppConstants;
import com.jalnoren.utils.download.ApkInstaller;
import com.jalnoren.utils.download.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 文件下载:用 HttpURLConnection 在后台线程中把 url 下载为 filePath 目录中的 fileName。
 * 下载中的数据写在同一目录中以 url 的散列命名的 .temp 文件里,下载完才改名为 fileName;暂停后再
 * 下载同一个 url 时,用 Range 从已有的数据之后接着下载,取消时删掉这些数据。同一个 url 同时只有
 * 一个下载
 */
public enum FileDownloader {

    INSTANCE;

    /**
     * A concurrent map, because download threads and callers use it at the same time. register
     * adds a synchronized check-then-put on top of it.
     */
    private final Map<String, DownloadInfo> infos = new ConcurrentHashMap<String, DownloadInfo>();

    public void download(String url, String fileName, String filePath) {
        start(new DownloadInfo(url, fileName, filePath));
    }

    public void pause(String url) {
        DownloadInfo info = infos.get(url);
        if (info != null) {
            // Only sets a flag. The loop sees it after its next read and stops, leaving the temp
            // file in place for a later resume.
            info.paused = true;
        }
    }

    /**
     * 停止 url 的下载,删掉它在 filePath 目录中已下载的数据
     */
    public void cancel(String url, String filePath) {
        // Removing the entry first lets a new download of the same url register at once.
        DownloadInfo info = infos.remove(url);
        if (info != null) {
            info.cancelled = true;
        }
        // The temp file is deleted whether or not a download was registered for the url.
        partFile(url, filePath).delete();
    }

    /**
     * 在新的后台线程中下载
     */
    public void start(final DownloadInfo info) {
        // Registering before spawning stops a duplicate from starting a thread. run then registers
        // the same info again, which succeeds because old == info.
        if (!register(info)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileDownloader.this.run(info);
            }
        }).start();
    }

    /**
     * 在当前线程中下载,直到下载完、暂停、取消或出错
     */
    public void run(DownloadInfo info) {
        // run may be called directly on the caller's thread, so it repeats the duplicate check.
        if (!register(info)) {
            return;
        }
        File part = partFile(info.url, info.path);
        try {
            part.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(info.url).openConnection();
            // The bytes already in the temp file mark where to resume. For example, 1000 saved
            // bytes send "Range: bytes=1000-".
            long start = part.length();
            if (start > 0) {
                connection.setRequestProperty("Range", "bytes=" + start + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code);
            }
            // A 206 means the server honoured the Range, so counting continues from start. A 200
            // means the server sent the whole file, so counting restarts at 0 and the file is
            // overwritten, since append is false.
            info.done = code == HttpURLConnection.HTTP_PARTIAL ? start : 0;
            int length = connection.getContentLength();
            // An unknown length of -1 leaves total at -1. Otherwise done plus Content-Length gives
            // the total, for example 1000 + 4000 = 5000.
            info.total = length < 0 ? -1 : info.done + length;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part, info.done > 0);
            byte[] buffer = new byte[8192];
            int count;
            // The flags are checked after each read, so a pause or cancel stops the loop at the
            // next buffer.
            while ((count = in.read(buffer)) != -1 && !info.paused && !info.cancelled) {
                out.write(buffer, 0, count);
                info.done += count;
            }
            out.close();
            connection.disconnect();
        } catch (IOException e) {
            LogUtil.debug("download " + info.url + ": " + e);
            // Any network or file error marks the download failed and leaves the temp file for a
            // later resume.
            info.failed = true;
            return;
        }
        // A paused or cancelled download keeps its temp file and is not renamed.
        if (info.paused || info.cancelled) {
            return;
        }
        final File file = new File(info.path, info.fileName);
        // Any existing file with the target name is deleted first, so the finished download
        // replaces it.
        file.delete();
        if (!part.renameTo(file)) {
            info.failed = true;
            return;
        }
        info.finished = true;
        if (info.install) {
            // Installation is posted to the main handler because this method runs on a download
            // thread.
            App.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ApkInstaller.get().install(file.getPath(), null);
                }
            });
        }
    }

    /**
     * 记下 info;同一个 url 已有别的下载在进行时返回 false
     */
    private synchronized boolean register(DownloadInfo info) {
        DownloadInfo old = infos.get(info.url);
        // Only a live download blocks a new one. An entry that is paused, cancelled, finished or
        // failed, or is this same info, gets replaced.
        if (old != null && old != info && !old.paused && !old.cancelled && !old.finished && !old.failed) {
            return false;
        }
        infos.put(info.url, info);
        return true;
    }

    public DownloadInfo getInfo(String url) {
        return infos.get(url);
    }

    public Collection<DownloadInfo> getInfos() {
        // Returns the map's live view, so entries may change while a caller iterates over them.
        return infos.values();
    }

    /**
     * url 下载中的数据所在的文件
     */
    private static File partFile(String url, String filePath) {
        // The temp name depends only on the url's hashCode (its hex form plus tempSuffix), so a
        // resumed download finds the same file again.
        return new File(filePath, Integer.toHexString(url.hashCode()) + AppConstants.FileSuffix.tempSuffix);
    }
}
