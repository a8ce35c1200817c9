/*
 * Video plugin contract: play a file by path, or play the box movie.
 */
package com.jalnoren.interfaces.plugins;

/**
 * 视频插件的接口
 */
public interface IVideoPlugin {

    void playLocalVideo(String videoPath);

    void playBoxMovie(String defaultVideo);
}
