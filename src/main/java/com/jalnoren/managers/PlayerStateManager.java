/*
 * Keeps one saved playback point, a path and a position in milliseconds, shared across activity
 * instances. Each save replaces it, and reset clears it.
 */
package com.jalnoren.managers;

/**
 * 视频播放的进度:视频界面进入后台时记下,回到前台时从这里接着播放;视频关闭后清除
 */
public class PlayerStateManager {

    private static final PlayerStateManager INSTANCE = new PlayerStateManager();

    private String path;
    private int position;

    public static PlayerStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized void save(String path, int position) {
        this.path = path;
        this.position = position;
    }

    /**
     * 记下的进度(毫秒);记下的不是 path 这个视频时为 0
     */
    public synchronized int getPosition(String path) {
        // A null path or another video's path gives 0, so that video starts from the beginning.
        return path != null && path.equals(this.path) ? position : 0;
    }

    public synchronized void reset() {
        path = null;
        position = 0;
    }
}
