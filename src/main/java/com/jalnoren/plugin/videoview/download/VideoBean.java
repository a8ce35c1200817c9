/*
 * Parsed reply of the video endpoint. It holds a status code and a nested data object with three
 * string fields, timestmp, anim and key. The fields are read only through getters and stay null
 * when absent from the reply.
 */
package com.jalnoren.plugin.videoview.download;

/**
 * Describe:视频接口的返回:status 为 1 时 data 中是盒子视频的时间戳、编码后的地址(anim)和解码用的 key
 */
public class VideoBean {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String timestmp;
        private String anim;
        private String key;

        public String getTimestmp() {
            return timestmp;
        }

        public String getAnim() {
            return anim;
        }

        public String getKey() {
            return key;
        }
    }
}
