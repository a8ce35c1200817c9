/*
 * Records microphone audio into WAV files, plays back the last recording and reports a live volume
 * level. One Mic thread at a time reads the microphone: with a file it records and can stop itself
 * on silence or timeout, with a null file it only updates averagePower. Public methods are
 * synchronized on the class and stop the old Mic through stopMic, which clears running and joins,
 * before starting a new one, so two threads never read the microphone together. Mute listening
 * also pauses SoundBridge sounds and records that in muted, so they are resumed only once.
 */
package com.jalnoren.plugins.bridge;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Process;

import com.jalnoren.app.App;
import com.jalnoren.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 用户录音:AudioRecord 从麦克风录成 WAV(16kHz 单声道 16 位),安静够久或超时就停;MediaPlayer 播放最后一次录音。
 * 音量(平均功率)是每 0.1 秒声音的均方根,0 到 1。静音监听只听麦克风音量,不写文件。
 */
public class RecordBridge {

    /**
     * Samples per second; one read takes a tenth of this, 1600 samples.
     */
    private static final int SAMPLE_RATE = 16000;

    /**
     * Written by the Mic thread and read from any thread; set back to 0 when a Mic ends.
     */
    private static volatile float averagePower;
    /**
     * Set by the Mic thread only after the WAV header is written, so it names a complete file;
     * null until the first recording finishes.
     */
    private static volatile String lastRecord;
    /**
     * The current Mic or null; changed only under the class lock.
     */
    private static Mic mic;
    private static MediaPlayer player;

    /**
     * startMuteListen 暂停了游戏音效
     */
    private static boolean muted;

    /**
     * 有录音权限和麦克风才能录音
     */
    public static boolean canRecord() {
        Context context = App.getInstance();
        // Checks the runtime grant for this process and the device feature; both must hold.
        return context.checkPermission(Manifest.permission.RECORD_AUDIO, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
    }

    /**
     * 录音到 path,之前的录音或监听先停掉
     *
     * @param aimactive  音量到这个值(0 到 1)算有声音
     * @param silentTime 连续这么多秒没有声音就停,0 为不限
     * @param timeout    录到这么多秒就停,0 为不限
     */
    public static synchronized void startRecord(String path, float aimactive, float silentTime, float timeout) {
        // stopMic blocks until the old thread exits, so a previous recording's header is written
        // before the new file is opened.
        stopMic();
        mic = new Mic(new File(path), aimactive, silentTime, timeout);
        mic.start();
    }

    public static synchronized void stopRecord() {
        // Stopping a recording Mic still finishes its file and sets lastRecord.
        stopMic();
    }

    /**
     * 播放最后一次录音,只播一次
     *
     * @param funString 引擎的回调名;引擎是替身,这里不回调
     */
    public static synchronized void playRecord(String funString) {
        // Any earlier playback is released first, so each call plays from the start.
        stopPlayRecord();
        if (lastRecord == null) {
            return;
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(lastRecord);
            // prepare is synchronous and blocks the caller until the file is ready.
            player.prepare();
        } catch (IOException e) {
            LogUtil.e("playRecord " + e);
            stopPlayRecord();
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Releasing on completion means each call plays the recording once.
                stopPlayRecord();
            }
        });
        player.start();
    }

    public static synchronized void stopPlayRecord() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public static float getAveragePower() {
        return averagePower;
    }

    /**
     * 监听麦克风音量,同时暂停游戏音效
     */
    public static synchronized void startMuteListen() {
        // An already running listen-only Mic is kept; a recording is stopped and replaced by one.
        listen();
        // muted makes repeated calls pause the sounds once and lets unmute resume them once.
        if (!muted) {
            SoundBridge.pauseAllSound();
            muted = true;
        }
    }

    public static synchronized boolean isMuteListen() {
        // Listen mode is a Mic with no file; isAlive turns false once the thread exits, for
        // example after a read error, and listen then starts a new one.
        return mic != null && mic.file == null && mic.isAlive();
    }

    /**
     * 只监听麦克风音量,游戏音效照常
     */
    public static synchronized void onlyMicVolumeListen() {
        // Uses the same listen-only Mic as mute listening, so isMuteListen is true here too; only
        // the sounds differ.
        listen();
        unmute();
    }

    public static synchronized void stopMuteListen() {
        // Only a listen-only Mic is stopped; a recording in progress keeps running, though sounds
        // are still resumed.
        if (isMuteListen()) {
            stopMic();
        }
        unmute();
    }

    private static void listen() {
        if (!isMuteListen()) {
            stopMic();
            mic = new Mic(null, 0, 0, 0);
            mic.start();
        }
    }

    private static void unmute() {
        if (muted) {
            SoundBridge.resumeAllSound();
            muted = false;
        }
    }

    private static void stopMic() {
        if (mic != null) {
            // The thread ends after its current read, at most about 0.1 s of audio, and finishes
            // its file before join returns. If interrupted, the flag is restored and the reference
            // dropped anyway.
            mic.running = false;
            try {
                mic.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mic = null;
        }
    }

    /**
     * 读麦克风的线程;file 为 null 时只算音量
     */
    private static class Mic extends Thread {

        final File file;
        final float aimactive;
        /**
         * Seconds converted to samples: silentTime 2 gives 32000, timeout 0 gives 0, meaning no
         * limit.
         */
        final long silentSamples;
        final long timeoutSamples;
        volatile boolean running = true;

        Mic(File file, float aimactive, float silentTime, float timeout) {
            this.file = file;
            this.aimactive = aimactive;
            this.silentSamples = (long) (silentTime * SAMPLE_RATE);
            this.timeoutSamples = (long) (timeout * SAMPLE_RATE);
        }

        @Override
        public void run() {
            // 1600 samples, 0.1 s of audio per read.
            short[] buffer = new short[SAMPLE_RATE / 10];
            // bufferSize is in bytes: buffer.length * 4 is 6400 bytes, twice the 3200 bytes of one
            // read, unless the device minimum is larger.
            int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), buffer.length * 4);
            AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            RandomAccessFile out = null;
            try {
                if (file != null) {
                    file.getAbsoluteFile().getParentFile().mkdirs();
                    // setLength(0) drops an old file's content; the 44 zero bytes reserve room for
                    // the header, written at the end once the data length is known.
                    out = new RandomAccessFile(file, "rw");
                    out.setLength(0);
                    out.write(new byte[44]);
                }
                // If the AudioRecord failed to initialise, startRecording throws
                // IllegalStateException, which is caught below.
                record.startRecording();
                long samples = 0;
                long lastActive = 0;
                while (running) {
                    int n = record.read(buffer, 0, buffer.length);
                    // 0 or a negative error code ends the loop.
                    if (n <= 0) {
                        break;
                    }
                    double sum = 0;
                    for (int i = 0; i < n; i++) {
                        // Each square is at most 32768 * 32768 = 1073741824, which fits in an int
                        // before being added to the double.
                        sum += buffer[i] * buffer[i];
                    }
                    // Root mean square divided by 32768: silence gives 0, every sample at plus or
                    // minus 16384 gives 0.5.
                    averagePower = (float) (Math.sqrt(sum / n) / 32768);
                    samples += n;
                    if (averagePower >= aimactive) {
                        // lastActive is the sample count at the end of the last chunk at or above
                        // aimactive; it starts at 0, so silence from the start counts too.
                        lastActive = samples;
                    }
                    if (out != null) {
                        // WAV data is little-endian, two bytes per sample.
                        ByteBuffer bytes = ByteBuffer.allocate(n * 2).order(ByteOrder.LITTLE_ENDIAN);
                        bytes.asShortBuffer().put(buffer, 0, n);
                        out.write(bytes.array());
                        // Checked only when writing a file, so a listen-only Mic runs until
                        // stopped. With silentTime 1 (16000 samples) the recording stops after ten
                        // quiet chunks following the last loud one; timeout 3 stops at 48000
                        // samples.
                        if (silentSamples > 0 && samples - lastActive >= silentSamples
                                || timeoutSamples > 0 && samples >= timeoutSamples) {
                            break;
                        }
                    }
                }
                record.stop();
                if (out != null) {
                    // Data length in bytes is samples * 2, so 3 s gives 96000; lastRecord is set
                    // only when this point is reached without an exception.
                    writeHeader(out, (int) (samples * 2));
                    lastRecord = file.getPath();
                }
            } catch (IOException | IllegalStateException e) {
                LogUtil.e("record " + e);
            } finally {
                // The volume reads 0 whenever no Mic is running.
                averagePower = 0;
                record.release();
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        LogUtil.e("record " + e);
                    }
                }
            }
        }

        private static void writeHeader(RandomAccessFile out, int dataLength) throws IOException {
            ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
            // Canonical 44-byte PCM header: RIFF size 36 + data length (file size minus 8), fmt
            // chunk of 16 bytes, format 1, 1 channel, 16000 Hz, byte rate 32000, block align 2, 16
            // bits, then the data chunk size.
            header.put("RIFF".getBytes()).putInt(36 + dataLength).put("WAVEfmt ".getBytes()).putInt(16)
                    .putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2)
                    .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(dataLength);
            // Seeks back to overwrite the 44 reserved bytes at the start of the file.
            out.seek(0);
            out.write(header.array());
        }
    }
}
