/*
 * Retrofit GET endpoint that loads a VideoBean from a full URL given by the caller.
 */
package com.jalnoren.plugin.videoview.download;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Describe:视频数据相关API
 */
public interface VideoApi {

    @GET
    Call<VideoBean> getVideo(@Url String url);

}
