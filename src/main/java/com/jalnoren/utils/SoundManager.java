/*
 * Plays one asset at a time through a single MediaPlayer held by a shared instance. init must run
 * before play, because play opens assets through the stored application context. play releases any
 * earlier player first, and pause, resume and release do nothing when there is no player.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 背景音乐:用 MediaPlayer 播放 assets 中的音乐
 */
public class SoundManager {

    private static final SoundManager INSTANCE = new SoundManager();

    private Context context;
    private MediaPlayer player;

    public static SoundManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is kept, so holding it does not retain an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * 播放 assets 中的 assetName,之前的音乐先停掉
     */
    public void play(String assetName, boolean loop) throws IOException {
        release();
        AssetFileDescriptor afd = context.getAssets().openFd(assetName);
        player = new MediaPlayer();
        try {
            // An asset has no path of its own, so the player reads a slice of the APK given by
            // offset and length. The descriptor may be closed once setDataSource returns.
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        } finally {
            afd.close();
        }
        player.setLooping(loop);
        // prepare() blocks until the player is ready. If it throws, player stays set, and the next
        // play or release frees it.
        player.prepare();
        player.start();
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        // start() also restarts a player that finished without looping, playing it from the
        // beginning.
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
