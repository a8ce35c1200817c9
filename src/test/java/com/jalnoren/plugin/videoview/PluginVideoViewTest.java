/*
 * Exercises the video plug-in from PluginManager against a server started once per class, with a
 * plain Activity as App's main screen so that started intents can be read from its shadow. setUp
 * grants storage permission, reports a connected Wi-Fi network, deletes mov.mp4, mov2.mp4 and
 * mov2.tmp from the "en" movie folder, and has the server offer version 100. Each test then
 * adjusts files, SpUtil times and network state before calling playBoxMovie or playLocalVideo.
 * Server results arrive later than the call returns, so await polls SpUtil until the expected
 * values appear.
 */
package com.jalnoren.plugin.videoview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.interfaces.plugins.IVideoPlugin;
import com.jalnoren.manager.PluginManager;
import com.jalnoren.plugin.videoview.activity.BoxVideoActivity;
import com.jalnoren.plugin.videoview.activity.NormalVideoActivity;
import com.jalnoren.server.StandInServer;
import com.jalnoren.utils.ChannelUtils;
import com.jalnoren.utils.SpUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video plug-in as the app runs it: PluginManager hands out PluginVideoView, which opens the
 * video screens from the main screen (a plain Activity here) and fetches the box movie from the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginVideoViewTest {

    /**
     * Started intents carry this asset path without its leading "assets/", as video/default.mp4.
     */
    private static final String DEFAULT = "assets/video/default.mp4";
    /**
     * SpUtil key holding the server's movie time for the language "en".
     */
    private static final String WEB_TIME = "en" + PluginVideoView.kc_key_webTime;
    /**
     * SpUtil key holding the millisecond time of the last server check for the box movie.
     */
    private static final String CHECK_TIME = PluginVideoView.PRESTR + "box";
    private static StandInServer server;
    private App app;
    private Activity main;
    private IVideoPlugin plugin;
    /** The box movie folder for the language "en". */
    private File movies;
    /**
     * Folder the server reads files from; the relative paths given to setVideo are resolved inside
     * it.
     */
    private File served;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        app = App.getInstance();
        main = Robolectric.buildActivity(Activity.class).setup().get();
        app.mainActivity = main;
        plugin = PluginManager.get().getPlugin(IVideoPlugin.class);
        // The default MediaInfo gives each data source a 1000 ms clip that the shadow MediaPlayer
        // can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        network(NetworkInfo.DetailedState.CONNECTED);
        // Box movies live under the SD card path in mov/<language>. mov2.mp4 is where a download
        // ends up and mov2.tmp is its unfinished form, so deleting all three leaves each test with
        // no local movie.
        movies = new File(ChannelUtils.getSdCardPath() + "com.ralbetec.jalnoren/mov/en");
        for (String name : new String[]{"mov.mp4", "mov2.mp4", "mov2.tmp"}) {
            new File(movies, name).delete();
        }
        served = new File(app.getCacheDir(), "served");
        server.serveFiles(served);
        // By default version 100 for "en" is offered, pointing at the file written just below.
        // Tests that need another version or language call setVideo again.
        server.setVideo("en", "100", "mov/en/100.mp4", "k3y");
        write(new File(served, "mov/en/100.mp4"), "movie 100");
    }

    @Test
    public void playLocalVideoOpensTheVideoScreenWhichPlaysTheFileToItsEnd() throws Exception {
        // An empty path starts no screen.
        plugin.playLocalVideo("");
        assertNull(shadowOf(main).getNextStartedActivity());

        File video = write(new File(app.getFilesDir(), "MP4/song.mp4"), "song");
        // Going through PlatformSystem instead of the plug-in checks that this static entry
        // reaches the same plug-in and starts from the main screen.
        PlatformSystem.playLocalVideo(video.getPath());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NormalVideoActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<NormalVideoActivity> screen = Robolectric.buildActivity(NormalVideoActivity.class, intent).setup();
        MediaPlayer player = player(screen.get());
        assertEquals(DataSource.toDataSource(video.getPath()), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        // left for a while and back, it goes on to the end; the next play starts from the beginning
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Leaving and coming back must not stop playback. The clip lasts 1000 ms, so 400 ms before
        // leaving plus one second after returning carries it past its end and the screen finishes.
        screen.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.get().isFinishing());
        screen.pause().stop();
        // startPosition builds a fresh screen from the same intent. A position of 0 shows that
        // playing to the end cleared the saved position.
        assertEquals(0, startPosition(intent));
    }

    @Test
    public void withoutStoragePermissionOrWithTheNetworkBlockedOnlyTheDefaultPlays() throws Exception {
        // Two local movies exist, but neither a denied permission nor a BLOCKED network lets them
        // be used. Both files are left as they were: mov.mp4 keeps its content and mov2.mp4 is not
        // moved over it.
        write(new File(movies, "mov.mp4"), "movie 50");
        write(new File(movies, "mov2.mp4"), "movie 100");
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The first call goes through PlatformSystem and the second through the plug-in; both must
        // start the box screen with the asset path.
        PlatformSystem.playBoxMovie(DEFAULT);
        startedBoxVideo("video/default.mp4");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        network(NetworkInfo.DetailedState.BLOCKED);
        plugin.playBoxMovie(DEFAULT);
        Intent intent = startedBoxVideo("video/default.mp4");
        assertEquals("movie 50", read(new File(movies, "mov.mp4")));
        assertTrue(new File(movies, "mov2.mp4").exists());

        // the default plays from the assets; back closes it
        Activity screen = Robolectric.buildActivity(BoxVideoActivity.class, intent).setup().get();
        assertTrue(player(screen).isPlaying());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withNoLocalMovieTheDefaultPlaysAndTheServersMovieIsDownloaded() throws Exception {
        // times left from a movie that is gone no longer count
        SpUtil.getInstance().put(WEB_TIME, "100");
        SpUtil.getInstance().put("en" + PluginVideoView.kc_key_curTime, "100");
        // With no mov.mp4 the default starts at once while the server check goes on. await allows
        // up to 200 x 50 ms = 10 s for both boxmov and WEB_TIME to read 100.
        plugin.playBoxMovie(DEFAULT);
        startedBoxVideo("video/default.mp4");
        await(() -> "100".equals(SpUtil.getInstance().get("boxmov")) && "100".equals(SpUtil.getInstance().get(WEB_TIME)));
        assertEquals("movie 100", read(new File(movies, "mov2.mp4")));
        // A finished download ends up as mov2.mp4 with no mov2.tmp left behind.
        assertFalse(new File(movies, "mov2.tmp").exists());
    }

    @Test
    public void aFinishedDownloadReplacesTheLocalMovieAndPlaysAndAStaleTmpIsRemoved() throws Exception {
        // mov2.mp4 is a finished download matching WEB_TIME 100, and CHECK_TIME is now, so the
        // server is not asked. Playing moves mov2.mp4 over mov.mp4, deletes the leftover mov2.tmp
        // and records 100 as the current time.
        write(new File(movies, "mov.mp4"), "movie 50");
        write(new File(movies, "mov2.mp4"), "movie 100");
        write(new File(movies, "mov2.tmp"), "part");
        SpUtil.getInstance().put(WEB_TIME, "100");
        SpUtil.getInstance().put(CHECK_TIME, String.valueOf(System.currentTimeMillis()));
        plugin.playBoxMovie(DEFAULT);
        startedBoxVideo(new File(movies, "mov.mp4").getPath());
        assertEquals("movie 100", read(new File(movies, "mov.mp4")));
        assertFalse(new File(movies, "mov2.mp4").exists() || new File(movies, "mov2.tmp").exists());
        assertEquals("100", SpUtil.getInstance().get("en" + PluginVideoView.kc_key_curTime));
    }

    @Test
    public void theServerIsAskedAtMostHourlyAndANewerMovieIsDownloaded() throws Exception {
        // Current and server times are both 100 and the last check was one second ago, well inside
        // the hour, so the first play neither asks the server nor changes CHECK_TIME.
        write(new File(movies, "mov.mp4"), "movie 100");
        SpUtil.getInstance().put(WEB_TIME, "100");
        SpUtil.getInstance().put("en" + PluginVideoView.kc_key_curTime, "100");
        String recent = String.valueOf(System.currentTimeMillis() - 1000);
        SpUtil.getInstance().put(CHECK_TIME, recent);
        server.setVideo("en", "200", "mov/en/200.mp4", "another key");
        write(new File(served, "mov/en/200.mp4"), "movie 200");

        plugin.playBoxMovie(DEFAULT);
        startedBoxVideo(new File(movies, "mov.mp4").getPath());
        assertEquals(recent, SpUtil.getInstance().get(CHECK_TIME));

        // an hour later the server is asked, its newer time noted and its movie downloaded
        SpUtil.getInstance().put(CHECK_TIME, String.valueOf(System.currentTimeMillis() - 3601000));
        // CHECK_TIME set 3601000 ms back (3600 s + 1 s) puts the last check just over an hour ago.
        plugin.playBoxMovie(DEFAULT);
        // Version 200, with its different key, is noted in WEB_TIME and boxmov, and its file lands
        // as mov2.mp4.
        await(() -> "200".equals(SpUtil.getInstance().get(WEB_TIME)) && "200".equals(SpUtil.getInstance().get("boxmov")));
        assertEquals("movie 200", read(new File(movies, "mov2.mp4")));
    }

    @Test
    public void aServerErrorLeavesTheDefaultAndDownloadsNothing() throws Exception {
        // Only "fr" is offered, so the "en" request fails. After a one-second wait WEB_TIME still
        // reads empty and neither a partial nor a finished file exists.
        server.setVideo("fr", "100", "mov/en/100.mp4", "k3y");
        plugin.playBoxMovie(DEFAULT);
        startedBoxVideo("video/default.mp4");
        Thread.sleep(1000);
        assertEquals("", SpUtil.getInstance().get(WEB_TIME));
        assertFalse(new File(movies, "mov2.tmp").exists() || new File(movies, "mov2.mp4").exists());
    }

    @Test
    public void theBoxVideoResumesWhereItWasLeftUntilItsResultResetsThePlayerState() throws Exception {
        File video = write(new File(movies, "mov.mp4"), "movie 100");
        // The screen is built directly with a VIDEO_PATH extra, without going through the plug-in.
        Intent intent = new Intent(app, BoxVideoActivity.class).putExtra("VIDEO_PATH", video.getPath());
        ActivityController<BoxVideoActivity> screen = Robolectric.buildActivity(BoxVideoActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        screen.pause().stop();
        // After 400 ms of play and leaving the screen, a new screen from the same intent starts at
        // 400, so the position is kept.
        assertEquals(400, startPosition(intent));
        // A result for request code 1 leaves the kept position alone. Only 8462, the code the box
        // screen is started with (see startedBoxVideo), resets it to 0.
        PluginManager.get().onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(400, startPosition(intent));
        PluginManager.get().onActivityResult(8462, Activity.RESULT_OK, null);
        assertEquals(0, startPosition(intent));
    }

    /**
     * Takes the next startActivityForResult made from the main screen, checks that it is the box
     * screen with code 8462 and the expected path, and returns its intent so a test can build that
     * screen.
     */
    private Intent startedBoxVideo(String path) {
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(8462, started.requestCode);
        assertEquals(BoxVideoActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(path, started.intent.getStringExtra("VIDEO_PATH"));
        return started.intent;
    }

    /**
     * Each call sets up a new box screen, so the position it reports is where a new play would
     * start.
     */
    private static int startPosition(Intent intent) {
        return player(Robolectric.buildActivity(BoxVideoActivity.class, intent).setup().get()).getCurrentPosition();
    }

    /**
     * Both video screens keep their MediaPlayer in a private field named player, read here by
     * reflection.
     */
    private static MediaPlayer player(Activity screen) {
        return ReflectionHelpers.getField(screen, "player");
    }

    /**
     * Only CONNECTED is reported as State.CONNECTED. Any other detailed state, such as BLOCKED,
     * still reports Wi-Fi and available but disconnected.
     */
    private void network(NetworkInfo.DetailedState state) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true,
                state == NetworkInfo.DetailedState.CONNECTED ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    private static File write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Polls up to 200 times with 50 ms sleeps (about 10 s), then asserts once more, so a timeout
     * fails with the condition still false.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }
}
