/*
 * Drives PlatformSystem's static sound, recording, mute-listen, camera and album calls the way the
 * engine would, on Robolectric shadows of MediaPlayer, AudioRecord, Camera and the content
 * resolver. setUp makes a fresh activity the app's main screen, fixes every shadow MediaPlayer's
 * length at 500 ms and records each player as it is created, so tests can reach the newest one
 * with the last list entry. The helpers voice, recorded and showPreview feed the microphone, wait
 * for a WAV file to finish and raise the camera's preview surface. tearDown stops everything so
 * that no recording, listener, sound or camera carries into the next test.
 */
package com.jalnoren.bbmodule.system.jni;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.plugin.main.activity.FrameworkActivity;
import com.jalnoren.plugins.bridge.CameraBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sound, recording, camera and album as the engine calls them through PlatformSystem.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformMediaTest {

    private static final String SOUND = "res/snd/g/boxbg.ogg";

    /**
     * Shared application singleton; its mainActivity field decides which screen PlatformSystem
     * adds views to and starts activities from.
     */
    private final App app = App.getInstance();
    /**
     * Every MediaPlayer built during a test, in creation order, filled by the create listener set
     * in setUp.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private Activity main;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(Activity.class).setup().get();
        app.mainActivity = main;
        // Every data source reports a 500 ms duration, so soundDuration returns 0.5 seconds and a
        // non-looped sound ends within the 1 s idles below.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void tearDown() {
        PlatformSystem.stopRecord();
        PlatformSystem.stopMuteListen();
        PlatformSystem.stopAllSound();
        PlatformSystem.closeCamera();
    }

    @Test
    public void soundsPlayByIdAndEndUnlessLooped() {
        // 500 ms from the media info provider, returned in seconds.
        assertEquals(0.5f, PlatformSystem.soundDuration(SOUND), 0.001);
        int once = PlatformSystem.playSound(SOUND, false);
        int loop = PlatformSystem.playSound(SOUND, true);
        // The looped sound was the last player created, so it is the final entry in players.
        MediaPlayer looped = players.get(players.size() - 1);
        assertTrue(PlatformSystem.londSoundIsPlaying(once) && PlatformSystem.londSoundIsPlaying(loop));
        // The id is passed with spaces around it and is still accepted, so the id string is
        // trimmed before parsing.
        PlatformSystem.changeAudioVolume(" " + loop + " ", 0.25f);
        assertEquals(0.25f, shadowOf(looped).getLeftVolume(), 0);

        // a sound paused alone stays paused when all sounds resume
        PlatformSystem.pauseSound(once);
        PlatformSystem.pauseAllSound();
        assertFalse(PlatformSystem.londSoundIsPlaying(loop));
        PlatformSystem.resumeAllSound();
        assertTrue(PlatformSystem.londSoundIsPlaying(loop));
        // resumeAllSound restarts only what pauseAllSound paused, not a sound the engine paused by
        // itself.
        assertFalse(PlatformSystem.londSoundIsPlaying(once));

        PlatformSystem.resumeSound(once);
        // After resuming, the 500 ms non-looped sound runs to its end within the 1 s of idling,
        // while the looped one keeps going.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(PlatformSystem.londSoundIsPlaying(once));
        assertTrue(PlatformSystem.londSoundIsPlaying(loop));
        PlatformSystem.stopSound(loop);
        // Stopping by id takes the player all the way to END, that is released, rather than just
        // pausing it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(looped).getState());

        int other = PlatformSystem.playSound(SOUND, true);
        PlatformSystem.stopAllSound();
        assertFalse(PlatformSystem.londSoundIsPlaying(other));
        // A path that cannot be played gives -1 instead of an id.
        assertEquals(-1, PlatformSystem.playSound("res/snd/missing.ogg", false));
    }

    @Test
    public void changeAudioVolumeWithANonNumberThrows() {
        int id = PlatformSystem.playSound(SOUND, false);
        PlatformSystem.changeAudioVolume(String.valueOf(id), 0.5f);
        assertThrows(NumberFormatException.class, () -> PlatformSystem.changeAudioVolume("loud", 0.1f));
        // A blank id still throws after trimming, and neither failed call changes the volume or
        // stops the sound.
        assertThrows(NumberFormatException.class, () -> PlatformSystem.changeAudioVolume(" ", 0.1f));
        assertEquals(0.5f, shadowOf(players.get(0)).getLeftVolume(), 0);
        assertTrue(PlatformSystem.londSoundIsPlaying(id));
    }

    @Test
    public void recordingStopsOnSilenceOrTimeoutAndTheLastOnePlaysOnce() throws Exception {
        // canRecord needs both the microphone feature and the RECORD_AUDIO permission; denying the
        // permission alone turns it false.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(PlatformSystem.canRecord());
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        assertFalse(PlatformSystem.canRecord());

        // loud for half a second, then quiet: 0.3 s of quiet ends it
        File first = new File(app.getFilesDir(), "rec/first.wav");
        voice(8000);
        PlatformSystem.startRecord(first.getPath(), 0, 0, 0.1f, 0.3f, 10);
        // At 16 kHz mono 16-bit, 8000 loud samples are 0.5 s and 0.3 s of quiet is 4800 samples,
        // so the data is (8000 + 4800) × 2 = 25600 bytes.
        assertEquals((8000 + 4800) * 2, recorded(first));
        // loud all the time: the 1 s timeout ends it
        File last = new File(app.getFilesDir(), "rec/last.wav");
        voice(Integer.MAX_VALUE);
        PlatformSystem.startRecord(last.getPath(), 0, 0, 0.1f, 0.3f, 1);
        // With the voice never going quiet, the 1 s timeout cuts it at 16000 samples × 2 bytes =
        // 32000 bytes.
        assertEquals(16000 * 2, recorded(last));

        // playRecord plays the most recent recording, here last.wav, and the 500 ms duration lets
        // it finish and be released within 1 s.
        PlatformSystem.playRecord("onPlayEnd");
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(last.getPath()), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

        PlatformSystem.playRecord("onPlayEnd");
        // Stopping playback before it ends also releases the player.
        PlatformSystem.stopPlayRecord();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(players.size() - 1)).getState());
    }

    @Test
    public void muteListenHearsTheMicAndPausesSoundsUntilStopped() throws Exception {
        voice(Integer.MAX_VALUE);
        int id = PlatformSystem.playSound(SOUND, true);
        PlatformSystem.startMuteListen();
        assertTrue(PlatformSystem.isMuteListen());
        // Starting mute listening pauses playing sounds.
        assertFalse(PlatformSystem.londSoundIsPlaying(id));
        // The level is measured off the main thread, so this polls up to 100 × 20 ms for the first
        // nonzero reading.
        for (int i = 0; i < 100 && PlatformSystem.recordAveragePower() == 0; i++) {
            Thread.sleep(20);
        }
        // A steady sample of 8000 is reported as 8000 / 32768 ≈ 0.244 of full scale.
        assertEquals(8000 / 32768f, PlatformSystem.recordAveragePower(), 0.001);

        // Switching to mic-only listening keeps listening but resumes the sounds that mute
        // listening paused.
        PlatformSystem.onlyMicVolumeListen();
        assertTrue(PlatformSystem.isMuteListen());
        assertTrue(PlatformSystem.londSoundIsPlaying(id));
        PlatformSystem.startMuteListen();
        PlatformSystem.stopMuteListen();
        assertFalse(PlatformSystem.isMuteListen());
        assertTrue(PlatformSystem.londSoundIsPlaying(id));
        // Stopping resets the reported level to 0 and leaves sounds playing.
        assertEquals(0, PlatformSystem.recordAveragePower(), 0);
    }

    @Test
    public void cameraPreviewsOnTheMainScreenSwitchesAndSavesPhotos() {
        // With no camera info registered, hasCamera is false and openCamera leaves the camera
        // closed.
        ShadowCamera.clearCameraInfo();
        assertFalse(PlatformSystem.hasCamera());
        PlatformSystem.openCamera(7, 640, 480);
        assertFalse(PlatformSystem.isCameraOpen());
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        assertTrue(PlatformSystem.hasCamera());
        // Switching needs a second camera; one back camera alone is not enough.
        assertFalse(PlatformSystem.canSwitchCamera());
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        assertTrue(PlatformSystem.canSwitchCamera());

        ViewGroup content = main.findViewById(android.R.id.content);
        int views = content.getChildCount();
        // The first argument is the task id that names the saved photo, photo_7.jpg below; camera
        // id 0, the back one, is opened.
        PlatformSystem.openCamera(7, 640, 480);
        assertTrue(PlatformSystem.isCameraOpen());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        Camera back = showPreview(content, views);

        PlatformSystem.switchCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, PlatformSystem.getCamarePosition());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // Switching opens camera 1 and releases the camera it replaces before showing a new
        // preview.
        assertTrue(shadowOf(back).isReleased());
        Camera front = showPreview(content, views);

        PlatformSystem.photograph(1, 0, "");
        assertTrue(new File(app.getFilesDir(), "photo_7.jpg").exists());
        // Taking a photo writes it to the files directory and the preview keeps running
        // afterwards.
        assertTrue(shadowOf(front).isPreviewing());

        PlatformSystem.closeCamera();
        assertFalse(PlatformSystem.isCameraOpen());
        assertTrue(shadowOf(front).isReleased());
        // Closing removes the preview view, so the content view is back to its starting child
        // count.
        assertEquals(views, content.getChildCount());
        // Switching with no camera open must not throw.
        PlatformSystem.switchCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void albumIsPickedFromTheMainScreenAndImagesAreSavedToIt() throws Exception {
        PlatformSystem.openAlbum();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        assertEquals("image/*", pick.intent.getType());

        File png = new File(app.getFilesDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PlatformSystem.saveImageToAlbum(png.getPath());
        // A file that does not exist is not inserted, so only card.png reaches MediaStore.
        PlatformSystem.saveImageToAlbum(new File(app.getFilesDir(), "missing.png").getPath());
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        // The single insert goes to external images and uses the file's name as its display name.
        assertEquals(1, inserts.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        assertEquals("card.png", inserts.get(0).getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
    }

    @Test
    public void aPicturePickedFromTheAlbumIsReadAsTheCameraTasksPhotoAndACancelLeavesNone() throws Exception {
        // The pick is started from this FrameworkActivity's shadow, so its result is handled by
        // this screen.
        Activity screen = Robolectric.buildActivity(FrameworkActivity.class).setup().get();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        // Task id 9 names the file a picked picture is stored as, photo_9.jpg.
        PlatformSystem.openCamera(9, 640, 480);
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        File picked = new File(app.getCacheDir(), "picked.jpg");
        Files.write(picked.toPath(), bytes);

        PlatformSystem.openAlbum();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // A cancelled pick writes no photo, so reading it gives null.
        assertNull(PlatformSystem.readFromFilesDir("photo_9.jpg"));

        PlatformSystem.openAlbum();
        pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // On RESULT_OK the picked file's bytes are copied unchanged into the task's photo file.
        assertArrayEquals(bytes, PlatformSystem.readFromFilesDir("photo_9.jpg"));
    }

    /**
     * The microphone hears a steady level of 8000 for the first loudSamples samples, then nothing
     */
    private static void voice(final int loudSamples) {
        // Each read fills the whole requested range with one value, switching to silence once
        // loudSamples samples have been handed out; Integer.MAX_VALUE keeps it loud for good.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int heard;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                Arrays.fill(data, offset, offset + size, heard < loudSamples ? (short) 8000 : 0);
                heard += size;
                return size;
            }
        });
    }

    /**
     * Waits for the recording to end and returns the length of its WAV data
     */
    private static int recorded(File wav) throws Exception {
        // Polls up to 100 × 50 ms for a WAV of at least its 44-byte header that starts with RIFF,
        // meaning the recorder has finished writing it.
        for (int i = 0; i < 100 && !(wav.length() >= 44 && new String(Files.readAllBytes(wav.toPath()), 0, 4).equals("RIFF")); i++) {
            Thread.sleep(50);
        }
        PlatformSystem.stopRecord();
        ByteBuffer bytes = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // In a 44-byte PCM WAV header the little-endian int at offset 40 is the data size, which
        // must equal the bytes after the header.
        assertEquals(bytes.capacity() - 44, bytes.getInt(40));
        return bytes.getInt(40);
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        // Registers a camera so Camera.getNumberOfCameras and getCameraInfo report it.
        ShadowCamera.addCameraInfo(id, info);
    }

    /**
     * The preview's surface comes up and the camera previews on it
     */
    private static Camera showPreview(ViewGroup content, int views) {
        assertEquals(views + 1, content.getChildCount());
        SurfaceView preview = (SurfaceView) content.getChildAt(views);
        // Robolectric never creates a real surface, so each callback is told by hand that the
        // surface exists, which is what starts the preview.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // Reads the camera currently held by CameraBridge from its static field.
        Camera camera = ReflectionHelpers.getStaticField(CameraBridge.class, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        return camera;
    }
}
