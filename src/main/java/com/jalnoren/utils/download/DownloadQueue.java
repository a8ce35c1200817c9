/*
 * Runs downloads one at a time, in the order added, on a single background thread that hands each
 * DownloadInfo to FileDownloader.INSTANCE.run.
 */
package com.jalnoren.utils.download;

import com.jalnoren.utils.FileDownloader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载队列:加入的下载在一个后台线程中一个接一个地进行
 */
public class DownloadQueue {

    private static final DownloadQueue INSTANCE = new DownloadQueue();

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static DownloadQueue get() {
        return INSTANCE;
    }

    public void add(final DownloadInfo info) {
        // add returns at once; the download starts after the earlier ones have finished.
        worker.execute(new Runnable() {
            @Override
            public void run() {
                FileDownloader.INSTANCE.run(info);
            }
        });
    }
}
