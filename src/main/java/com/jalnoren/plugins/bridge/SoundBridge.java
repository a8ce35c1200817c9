/*
 * Plays asset sounds, giving each call its own prepared MediaPlayer stored under an increasing
 * integer ID. All operations that touch the players map or the pausedByAll set are synchronized on
 * the class, including the completion callback, which goes through stopSound. pauseAllSound
 * records which sounds it paused so that resumeAllSound restarts only those. pauseSound,
 * resumeSound and stopSound all drop an ID from that record, so a sound handled one by one is not
 * resumed by resumeAllSound.
 */
package com.jalnoren.plugins.bridge;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.jalnoren.app.App;
import com.jalnoren.utils.LogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 游戏音效:每次播放一个 MediaPlayer,播放 assets 中的文件;playSound 返回的 ID 用来暂停、恢复、停止、调音量。
 * 不循环的音效播完后自行释放。
 */
public class SoundBridge {

    /**
     * Holds only live players, each one started and not yet released. stopSound and stopAllSound
     * remove entries and release them.
     */
    private static final Map<Integer, MediaPlayer> players = new HashMap<>();

    /**
     * pauseAllSound 暂停的音效,resumeAllSound 只恢复这些
     */
    private static final Set<Integer> pausedByAll = new HashSet<>();

    /**
     * IDs start at 1 and only grow, so -1 can never collide with a real ID.
     */
    private static int nextId = 1;

    /**
     * @return 播放 ID;文件打不开时返回 -1
     */
    public static synchronized int playSound(String filename, boolean loop) {
        try {
            MediaPlayer player = open(filename);
            final int id = nextId++;
            player.setLooping(loop);
            // A non-looping sound releases itself here when it ends. MediaPlayer does not signal
            // completion while looping, so looping sounds stay until they are stopped.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopSound(id);
                }
            });
            player.start();
            // The player is registered only after start succeeds, and the ID is returned to the
            // caller for later calls.
            players.put(id, player);
            return id;
        } catch (IOException e) {
            LogUtil.e("playSound " + filename + ": " + e);
            return -1;
        }
    }

    /**
     * @return 时长,单位秒;文件打不开时返回 0
     */
    public static float getDuration(String filename) {
        try {
            MediaPlayer player = open(filename);
            // This uses a separate throwaway player that is released at once. Milliseconds become
            // seconds, so 2500 gives 2.5.
            float duration = player.getDuration() / 1000f;
            player.release();
            return duration;
        } catch (IOException e) {
            LogUtil.e("soundDuration " + filename + ": " + e);
            return 0;
        }
    }

    public static synchronized void pauseSound(int id) {
        MediaPlayer player = players.get(id);
        // Unknown or already stopped IDs are ignored, and pausing something that is not playing
        // does nothing.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        pausedByAll.remove(id);
    }

    public static synchronized void resumeSound(int id) {
        MediaPlayer player = players.get(id);
        if (player != null && !player.isPlaying()) {
            player.start();
        }
        pausedByAll.remove(id);
    }

    public static synchronized void stopSound(int id) {
        // Removing before release keeps released players out of the map. This call is also safe on
        // an unknown ID, which is what happens when a completion arrives for a sound that was
        // already stopped.
        MediaPlayer player = players.remove(id);
        pausedByAll.remove(id);
        if (player != null) {
            player.release();
        }
    }

    public static synchronized void pauseAllSound() {
        for (Map.Entry<Integer, MediaPlayer> entry : players.entrySet()) {
            if (entry.getValue().isPlaying()) {
                entry.getValue().pause();
                pausedByAll.add(entry.getKey());
            }
        }
    }

    public static synchronized void resumeAllSound() {
        // Every ID here is still in players, because each path that removes a player also removes
        // its ID from pausedByAll.
        for (int id : pausedByAll) {
            players.get(id).start();
        }
        pausedByAll.clear();
    }

    public static synchronized void stopAllSound() {
        for (MediaPlayer player : players.values()) {
            player.release();
        }
        players.clear();
        pausedByAll.clear();
    }

    public static synchronized void setVolume(int id, float volume) {
        MediaPlayer player = players.get(id);
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    public static synchronized boolean isPlaying(int id) {
        MediaPlayer player = players.get(id);
        return player != null && player.isPlaying();
    }

    /**
     * 打开 assets 中的文件并准备好
     */
    private static MediaPlayer open(String filename) throws IOException {
        MediaPlayer player = new MediaPlayer();
        // Assets are stored inside the apk, so the player needs the descriptor's offset and
        // length. try-with-resources closes the descriptor once prepare has read it.
        try (AssetFileDescriptor afd = App.getInstance().getAssets().openFd(filename)) {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.prepare();
            return player;
        } catch (IOException e) {
            // The half-built player is released before rethrowing, so a failed open leaves no
            // native player behind.
            player.release();
            throw e;
        }
    }
}
