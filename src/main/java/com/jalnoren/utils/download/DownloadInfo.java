/*
 * Holds one download's target and progress. The address and file location are fixed at
 * construction, while the volatile counters and flags let a value written on one thread be seen on
 * another.
 */
package com.jalnoren.utils.download;

/**
 * 一个下载:把地址 url 存为 path 目录中的 fileName,以及它的进度
 */
public class DownloadInfo {

    public final String url;
    public final String fileName;
    public final String path;
    /**
     * 下载完成后是否安装(apk)
     */
    public boolean install;
    /**
     * 已下载的字节数和总字节数,总数未知时为 -1
     */
    public volatile long done;
    public volatile long total = -1;
    public volatile boolean paused;
    public volatile boolean cancelled;
    public volatile boolean finished;
    public volatile boolean failed;

    public DownloadInfo(String url, String fileName, String path) {
        this.url = url;
        this.fileName = fileName;
        this.path = path;
    }

    /**
     * 进度的百分数 "0" 到 "100",下载失败时为 "-1"
     */
    public String getProgress() {
        if (failed) {
            return "-1";
        }
        if (finished) {
            return "100";
        }
        // Example: done 512 of total 2048 gives "25"; integer division truncates, so 2047 of 2048
        // gives "99".
        return total > 0 ? String.valueOf(done * 100 / total) : "0";
    }
}
