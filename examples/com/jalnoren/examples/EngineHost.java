package com.jalnoren.examples;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugin.main.activity.FrameworkActivity;
import com.jalnoren.server.StandInServer;
import com.jalnoren.utils.UrlConfig;
import com.umeng.analytics.MobclickAgent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the game engine's part: with App and the main screen up (and the stand-in server running),
 * it calls PlatformSystem as the engine would, a call or two for a job of each group, and prints what came
 * back or what the app did.
 * Run: mvn -q test -Dtest=EngineHost -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w2340dp-h1080dp-land-mdpi")
public class EngineHost {

    private static StandInServer server;

    /** The stand-in server starts before App does, so App's own requests reach it too. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    @Test
    public void run() throws Exception {
        // This folder becomes the root the server serves. level1.txt is fetched later by
        // downloadFile, and ads/1.json is placed under the same root.
        File site = Files.createTempDirectory("site").toFile();
        Files.write(new File(site, "level1.txt").toPath(), "level one".getBytes("UTF-8"));
        new File(site, "ads").mkdir();
        Files.write(new File(site, "ads/1.json").toPath(), "{\"image\":\"banner.png\"}".getBytes("UTF-8"));
        server.serveFiles(site);
        // setup() takes the activity through create, start and resume, so the main screen exists
        // before any PlatformSystem call.
        FrameworkActivity main = Robolectric.buildActivity(FrameworkActivity.class).setup().get();
        App app = App.getInstance();

        System.out.println("== Analytics");
        PlatformSystem.sendEventUMeng("level_start", "1");
        PlatformSystem.onPageStart("home");
        System.out.println("Umeng got        " + MobclickAgent.records);

        System.out.println("== Game log and storage");
        PlatformSystem.addGameLog("score", "10", 1);
        PlatformSystem.setKeyChain("player", "Lulu");
        System.out.println("keychain player  " + PlatformSystem.getKeyChain("player"));
        PlatformSystem.writeRealTime("progress", "3/10");
        System.out.println("real time        " + PlatformSystem.readRealTime("progress"));

        System.out.println("== Device and app info");
        System.out.println("package/version  " + PlatformSystem.getPackageName() + " " + PlatformSystem.getVersionName());
        System.out.println("language/group   " + PlatformSystem.getLanguage() + " / " + PlatformSystem.getLangGroup());
        System.out.println("model, tablet    " + PlatformSystem.getDeviceModel() + ", " + PlatformSystem.isTablet());
        System.out.println("APP_AGE, debug   " + PlatformSystem.getAppAge() + ", " + PlatformSystem.getDebug());

        System.out.println("== Files");
        System.out.println("asset exists     " + PlatformSystem.existsAssets("res/snd/g/boxbg.ogg"));
        File dir = new File(app.getFilesDir(), "dl");
        PlatformSystem.downloadFile(UrlConfig.getBaseUrl() + "level1.txt", "level1.txt", dir.getPath());
        // Polls for the downloaded file up to 50 times with a 100 ms sleep each, about 5 seconds
        // in all. Each round idles the main looper so tasks posted to it can run. The loop stops
        // as soon as the file exists.
        for (int i = 0; i < 50 && !new File(dir, "level1.txt").exists(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // dl/level1.txt names the same file as dir and level1.txt above, given relative to the
        // app's files directory.
        System.out.println("downloaded       " + new String(PlatformSystem.readFromFilesDir("dl/level1.txt"), "UTF-8"));
        // level1.txt holds plain text, not a zip archive, so this prints what unzip returns for a
        // file that is not one.
        System.out.println("unzip bad file   " + PlatformSystem.unzip(new File(dir, "level1.txt").getPath(), dir.getPath()));

        System.out.println("== Sound and recording");
        // Robolectric's media player plays nothing: it is told how long each sound is
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // The provider set above reports every source as 2000 ms long with no preparation delay.
        // The id returned here is then passed to londSoundIsPlaying.
        int sound = PlatformSystem.playSound("res/snd/g/boxbg.ogg", true);
        System.out.println("sound id         " + sound + " playing " + PlatformSystem.londSoundIsPlaying(sound));
        PlatformSystem.stopAllSound();
        System.out.println("can record       " + PlatformSystem.canRecord() + ", camera " + PlatformSystem.hasCamera());

        System.out.println("== Markets, dialogs and screens");
        System.out.println("Xiaomi market    " + PlatformSystem.checkXiaoMiMarket());
        PlatformSystem.showToast("hello from the engine");
        PlatformSystem.showDialogQuitConfirm();
        // Runs every task already posted to the main looper before the next call is made.
        ShadowLooper.idleMainLooper();
        PlatformSystem.openWebNavigator("", 1);
        // getNextStartedActivity removes and returns the oldest intent started from main. The two
        // prints therefore read the started intents in order, and if none is left it returns null.
        System.out.println("screen opened    " + shadowOf(main).getNextStartedActivity().getComponent().getShortClassName());
        PlatformSystem.playLocalVideo("/sdcard/a.mp4");
        System.out.println("screen opened    " + shadowOf(main).getNextStartedActivity().getComponent().getShortClassName());

        System.out.println("== Ads and plug-ins");
        System.out.println("ad data (pos 1)  '" + PlatformSystem.getADData(1) + "'");
        System.out.println("Gdt plug-in      " + PlatformSystem.gdtIsExits());
        // The server is stopped at the end of run, after the last call that may reach it.
        server.stop();
    }
}
