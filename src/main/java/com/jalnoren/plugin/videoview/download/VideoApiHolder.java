/*
 * Lazily creates one VideoApi proxy from the shared Retrofit and returns it to all callers.
 */
package com.jalnoren.plugin.videoview.download;

import com.jalnoren.utils.network.RetrofitProvider;

/**
 * Describe:视频入口API
 */
public class VideoApiHolder {
    private static volatile VideoApi videoApi;

    public static VideoApi getVideoApi() {
        if (videoApi == null) {
            synchronized (VideoApiHolder.class) {
                // Rechecked under the lock so that two racing threads don't both create the proxy.
                if (videoApi == null) {
                    videoApi = RetrofitProvider.getRetrofit().create(VideoApi.class);
                }
            }
        }
        return videoApi;
    }
}
